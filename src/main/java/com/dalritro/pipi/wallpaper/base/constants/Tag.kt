package com.dalritro.pipi.wallpaper.base.constants

import android.util.Log

/**
 * Log tags of the app's parts. Each tag writes debug lines to the Android log under its own name; the companion's
 * functions write under [DEFAULT] (or under the tag they are given).
 */
enum class Tag {
    DEFAULT,
    COMMON,
    THEME,
    WIDGET,
    TAG,
    DEFAULT_TAG,
    defaultTag;

    private val logTag: String
        get() = "Wallpaper-$name"

    fun log(message: Any?) {
        Log.d(logTag, message.toString())
    }

    fun log(message: Any?, extra: Any?) {
        Log.d(logTag, "$message $extra")
    }

    fun l(message: Any?) = log(message)

    companion object {
        private fun tagOf(tag: Any?): String = when (tag) {
            is Tag -> tag.logTag
            null -> DEFAULT.logTag
            else -> tag.toString()
        }

        fun log(message: Any?) = DEFAULT.log(message)

        /** Logs under the tag among the two (a [Tag]); where neither is one, both are logged under [DEFAULT]. */
        fun log(tag: Any?, message: Any?) {
            when {
                tag is Tag -> tag.log(message)
                message is Tag -> message.log(tag)
                else -> DEFAULT.log(tag, message)
            }
        }

        fun logD(tag: Any?, message: Any?) = log(tag, message)

        fun logI(tag: Any?, message: Any?) {
            Log.i(tagOf(tag), message.toString())
        }

        fun i(message: Any?) {
            Log.i(DEFAULT.logTag, message.toString())
        }

        fun info(message: Any?) = i(message)

        fun logInfo(message: Any?) = i(message)

        fun e(message: Any?) {
            Log.e(DEFAULT.logTag, message.toString())
        }

        fun logE(message: Any?) = e(message)

        fun print(message: Any?) = log(message)

        fun debug(message: Any?) = log(message)

        fun logDebug(message: Any?) = log(message)

        fun toLog(message: Any?) = log(message)

        fun report(message: Any?) = log(message)

        fun reportTag(message: Any?) = log(message)

        fun recordEvent(message: Any?) = log(message)

        /** "Send log". */
        fun 发送日志(message: Any?) = log(message)
    }
}
