/*
 * Runs when the heads-up guide dialog closes and then hands the activity, scene and bean to
 * WallPaperModuleHelper.postSetSuccessEvent, so that call waits until the close.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity

import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.detail.elment.SetSuccessHeadsUpGuideDialog

import unnamed.ExecBean

internal class SetSuccessHeadsUpCloseCallback(
    private val activity: Activity,
    private val scene: SetSuccessScene,
    private val bean: ExecBean
) : SetSuccessHeadsUpGuideDialog.CloseCallback {
    override fun close() {
        WallPaperModuleHelper.postSetSuccessEvent(activity, scene, bean)
    }
}
