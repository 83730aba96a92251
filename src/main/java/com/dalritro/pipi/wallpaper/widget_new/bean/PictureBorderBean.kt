/*
 * Describes a picture frame by two name strings and a drawable resource id; the companion supplies
 * the default frame both config factories use.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R

import unnamed.StringCipher

@Keep
data class PictureBorderBean(
    val borderName: String,
    val recordName: String,
    val resId: Int
) {
    companion object {
        @JvmField
        val DEFAULT_BORDER_NAME = StringCipher.decrypt("")

        /**
         * The default frame has an empty recordName and a new instance is built on every call.
         */
        fun createDefault() = PictureBorderBean(StringCipher.decrypt(""), "", R.mipmap.img_widget_detail_config_reduce)
    }
}
