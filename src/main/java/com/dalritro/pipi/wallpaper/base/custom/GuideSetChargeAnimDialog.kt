/*
 * Full-screen guide popup for the charging animation that logs analytics events and reports the
 * user's choice to an optional callback. Tapping the image logs a confirm event, sets closeState
 * to 1, calls onConfirm and dismisses. Tapping anywhere else on the popup only dismisses, so
 * closeState stays 0. onDismiss reads closeState to decide whether to log a close event, then
 * always forwards it to onCloseStateChanged.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.EventTracker
import unnamed.StringCipher

class GuideSetChargeAnimDialog(context: Context, var callback: ChargeAnimCallback? = null) :
    BaseFullScreenPopupView(context) {
    /**
     * onConfirm always fires before onCloseStateChanged, because the confirm handler calls it
     * before dismiss().
     */
    interface ChargeAnimCallback {
        fun onCloseStateChanged(state: Int)
        fun onConfirm()
    }

    // 1 once the user has tapped the confirm button
    var closeState = 0
    var mContext: Context = context

    override fun getImplLayoutId(): Int {
        return R.layout.guide_set_charge_anim
    }

    override fun onCreate() {
        super.onCreate()
        popupImplView.setOnClickListener { dismiss() }
        popupImplView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            EventTracker.onEvent(
                StringCipher.decrypt(""),
                EventTracker.mapOf(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            // Must be set before dismiss() so that onDismiss skips the close event and reports 1.
            closeState = 1
            callback?.onConfirm()
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker.onEvent(
            StringCipher.decrypt(""), EventTracker.mapOf(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                actionType = StringCipher.decrypt("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // The separate close event is logged only when the popup closes without confirmation.
        if (closeState != 1) {
            EventTracker.onEvent(
                StringCipher.decrypt(""),
                EventTracker.mapOf(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
        }
        // Called on every dismissal: 0 after a background tap, 1 after confirm.
        callback?.onCloseStateChanged(closeState)
    }
}
