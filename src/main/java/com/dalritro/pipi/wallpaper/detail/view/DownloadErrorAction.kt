/*
 * Runs when a download fails: it shows a short toast, then hides the adapter's download progress
 * so the progress does not stay on screen.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.ToastUtils
import unnamed.StringCipher

/**
 * 下载错误动作
 */
class DownloadErrorAction(
    private val adapter: BaseDetailAdapter
) : () -> Unit {
    override fun invoke() {
        ToastUtils.showShort(StringCipher.decrypt(""))
        BaseDetailAdapter.callHideDownloadProgress(adapter)
    }
}
