/*
 * When the single-pay dialog fires its continue action, runs
 * WallPaperModuleHelper.checkVipAndContinue with the stored activity, event helper and pay
 * callback.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity

import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.dialog.SinglePayDialog

import unnamed.PayCallback

internal class VipContinueCallback(
    private val activity: Activity,
    private val helper: EventHelper,
    private val payCallback: PayCallback<Int, Int>
) : SinglePayDialog.CloseCallback {
    override fun onContinue() {
        WallPaperModuleHelper.checkVipAndContinue(activity, helper, payCallback)
    }
}
