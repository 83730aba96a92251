/*
 * Shows a centered popup meant to retain a VIP user, capped at 312 dp wide. The close icon and the
 * tvLook button behave the same way: each reports its own tracking event, calls the required
 * callback's onConfirm, then dismisses. So either tap ends in the same confirmation. onDismiss
 * reports a further event unconditionally, with no scene check.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_retain_vip.view.*
import unnamed.EventTracker
import unnamed.StringCipher

/**
 *  挽留会员弹窗
 */
class RetainVipDialog(activity: Activity, callback: RetainVipCallback) : BaseCenterPopupView(activity) {

    // 回调
    interface RetainVipCallback {
        fun onConfirm()
    }

    var activity = activity
    var callback = callback

    /**
     * ConvertUtils.dp2px scales by display density, so 312 dp becomes 936 px at a density of 3.
     */
    override fun getMaxWidth(): Int {
        return ConvertUtils.dp2px(312f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_vip
    }

    override fun onCreate() {
        super.onCreate()
        imgClose.setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode("")
                )
            )
            // Here the callback runs before dismiss, the reverse of the float-permission dialog,
            // which dismisses first.
            callback.onConfirm()
            dismiss()
        }
        contentView.tvLook.setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode("")
                )
            )
            callback.onConfirm()
            dismiss()
        }
    }

    // 弹窗关闭时上报事件
    override fun onDismiss() {
        super.onDismiss()
        // Unlike the float-permission dialog, this event is not gated on any scene value, so it is
        // reported every time onDismiss runs.
        EventTracker.track(
            StringCipher.decode(""), EventTracker.buildParams(
                StringCipher.decode(""),
                StringCipher.decode(""),
                actionType = StringCipher.decode("")
            )
        )
    }
}
