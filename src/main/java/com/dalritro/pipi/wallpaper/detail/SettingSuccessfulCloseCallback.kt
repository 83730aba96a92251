/*
 * Runs when the setting-successful dialog closes and then hands the activity, scene and bean to
 * WallPaperModuleHelper.postSetSuccessEvent, so that call waits until the close.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity

import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog

import unnamed.ExecBean

internal class SettingSuccessfulCloseCallback(
    private val activity: Activity,
    private val scene: SetSuccessScene,
    private val bean: ExecBean
) : SettingSuccessfulDialog.CloseCallback {
    override fun close() {
        WallPaperModuleHelper.postSetSuccessEvent(activity, scene, bean)
    }
}
