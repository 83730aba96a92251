/*
 * Counts successful set actions in local preferences and tells the caller whether to show an
 * ignore hint. tryRecordSuccess first checks the CodeCache marker and the scene. It then reads a
 * cap and a threshold from remote config, falling back to local defaults, and increments the
 * stored counter only while the counter is below the cap. prefetchConfig asks AppConfigMgr to
 * fetch its primary configs and logs two of the returned entries. The persisted counter is the
 * only state shared between calls.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.appconfig.AppConfigMgr
import unnamed.CodeCache
import unnamed.Logger2
import unnamed.StringCipher

/**
 * 设置成功计数 / 分支 AB 助手。
 *
 *  - 允许的场景每次设置成功时在本地 [SPUtils] 中累计一次次数；累计次数达到上限
 *    （云端配置值大于 0 时使用云端值，否则为 [DEFAULT_SET_SUCCESS_COUNT_LIMIT]）后不再计数。
 *  - 累计次数达到阈值（云端配置值大于 0 时使用云端值，否则为 [DEFAULT_THRESHOLD]）时返回需要显示忽略提示。
 *  - [CodeCache.isMarkedOne] 为 false 或场景为装饰壁纸时直接返回 [SetSuccessResult.NONE]。
 */
object SetSuccessAbHelper {

    /**
     * Result of one recording attempt; NONE (both flags false) is returned whenever nothing was
     * counted.
     */
    data class SetSuccessResult(
        val useNew: Boolean,
        val showIgnoreHint: Boolean
    ) {
        companion object {
            val NONE = SetSuccessResult(false, false)
        }
    }

    /**
     * Count from which showIgnoreHint turns true when the remote threshold is missing or not
     * positive.
     */
    private const val DEFAULT_THRESHOLD = 4

    /**
     * Cap on the stored counter when the remote limit is missing or not positive; once the counter
     * reaches it, calls stop counting.
     */
    private const val DEFAULT_SET_SUCCESS_COUNT_LIMIT = 5

    private const val ENABLED: Boolean = true

    /**
     * SharedPreferences key，存储本地累计次数。
     */
    private val prefKey: String = StringCipher.decrypt("")

    private val logTag: String = StringCipher.decrypt("")

    /**
     * Only the decorate-wallpaper scene is excluded; every other scene is counted.
     */
    private fun isAllowedScene(scene: SetSuccessScene): Boolean {
        return scene != SetSuccessScene.DECORATE_WALLPAPER
    }

    /**
     * 当前最大允许累计次数（默认 [DEFAULT_SET_SUCCESS_COUNT_LIMIT]，云端值大于 0 时覆盖）。
     */
    private fun readMaxCount(): Int {
        // A null or non-positive remote value falls back to the default, so 0 or -3 gives 5, while
        // 8 gives 8.
        val cloud = AppConfigMgr.getFieldValue(StringCipher.decrypt(""))
        if (cloud == null) return DEFAULT_SET_SUCCESS_COUNT_LIMIT
        return if (cloud > 0) cloud else DEFAULT_SET_SUCCESS_COUNT_LIMIT
    }

    /**
     * 当前阈值（默认 [DEFAULT_THRESHOLD]，云端值大于 0 时覆盖）。
     */
    private fun readThreshold(): Int {
        // Same fallback rule as readMaxCount: null, 0 or a negative value yields 4.
        val cloud = AppConfigMgr.getFieldValue(StringCipher.decrypt(""))
        if (cloud == null) return DEFAULT_THRESHOLD
        return if (cloud > 0) cloud else DEFAULT_THRESHOLD
    }

    /**
     * 尝试记录一次设置成功，命中时返回是否该走新 UI 分支。
     */
    fun tryRecordSuccess(scene: SetSuccessScene): SetSuccessResult {
        if (!CodeCache.isMarkedOne()) {
            Logger2.log(StringCipher.decrypt("") + scene.info + StringCipher.decrypt(""), logTag)
            return SetSuccessResult.NONE
        }
        if (!isAllowedScene(scene)) {
            Logger2.log(StringCipher.decrypt("") + scene.info + StringCipher.decrypt(""), logTag)
            return SetSuccessResult.NONE
        }
        // Both limits are read from AppConfigMgr on every call, so the latest remote values apply
        // to each new success.
        val sp = SPUtils.getInstance()
        val maxCount = readMaxCount()
        val threshold = readThreshold()
        val current = sp.getInt(prefKey, 0)
        // 纠错：累计次数达到上限后，不再走 AB 分支也不再计数
        if (current >= maxCount) {
            Logger2.log(StringCipher.decrypt("") + scene.info + StringCipher.decrypt("") + current + StringCipher.decrypt("") + maxCount + "]", logTag)
            return SetSuccessResult.NONE
        }
        val next = current + 1
        sp.put(prefKey, next)
        // With threshold 4 and cap 5, the calls that store 4 and 5 get the hint, and calls 1 to 3
        // do not. A remote threshold above the cap, such as 10 with cap 5, means the hint is never
        // shown.
        val useNew = next >= threshold
        Logger2.log(StringCipher.decrypt("") + scene.info + StringCipher.decrypt("") + next + StringCipher.decrypt("") + maxCount + StringCipher.decrypt("") + threshold + StringCipher.decrypt("") + useNew + "]", logTag)
        // Every call that passes the checks returns useNew true; only showIgnoreHint depends on
        // the threshold.
        return SetSuccessResult(useNew = true, showIgnoreHint = useNew)
    }

    /**
     * 拉取远程配置，并打印返回的相关配置字段。
     */
    fun prefetchConfig() {
        // ENABLED is a compile-time constant set to true, so this early return is not taken as
        // written.
        if (!ENABLED) return
        val prefetchPrefix = StringCipher.decrypt("")
        Logger2.log(StringCipher.decrypt(""), logTag)
        // the concatenated result is not used
        prefetchPrefix + Unit
        // The callback receives a map keyed by config name; either entry can be absent, so each
        // field is read with safe calls and is logged as null when missing.
        AppConfigMgr.fetchPrimaryConfigs { res ->
            val successAb = res[StringCipher.decrypt("")]
            val flowIgnore = res[StringCipher.decrypt("")]
            Logger2.log(StringBuilder()
                .append(StringCipher.decrypt(""))
                .append(successAb?.fieldValue).append(StringCipher.decrypt(""))
                .append(successAb?.disable).append(StringCipher.decrypt(""))
                .append(successAb?.configJson).append(StringCipher.decrypt(""))
                .append(flowIgnore?.fieldValue).append(StringCipher.decrypt(""))
                .append(flowIgnore?.disable).append(StringCipher.decrypt(""))
                .append(flowIgnore?.configJson)
                .toString(), StringCipher.decrypt(""))
        }
    }

}
