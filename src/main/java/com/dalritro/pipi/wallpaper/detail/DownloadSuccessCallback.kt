/*
 * On success, shows a DownloadSuccessHintDialog built from the activity, type and wallpaper bean,
 * with cancelable set to false.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity

import com.dalritro.pipi.wallpaper.detail.elment.DownloadSuccessHintDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.CommonCallBack
import unnamed.DialogFactory

internal class DownloadSuccessCallback(
    private val activity: Activity,
    private val type: Int,
    private val bean: WallPaperBean
) : CommonCallBack {
    override fun onSuccess(any: Any?) {
        DialogFactory.DialogBuilder(activity)
            .setCancelable(false)
            .setDialog(DownloadSuccessHintDialog(activity, type, bean))
            .show()
    }

    /**
     * A failure shows no dialog and gives no other feedback.
     */
    override fun onFailed() {}
}
