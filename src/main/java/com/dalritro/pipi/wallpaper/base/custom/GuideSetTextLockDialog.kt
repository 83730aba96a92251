/*
 * Full-screen guide popup for the text lock that reports through an optional callback whether the
 * user confirmed. Tapping the image sets closeState to 1, calls onConfirm and dismisses. Any other
 * tap dismisses with closeState at 0. onDismiss always forwards the state.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView

class GuideSetTextLockDialog(context: Context, var callback: TextLockCallback? = null) :
    BaseFullScreenPopupView(context) {
    interface TextLockCallback {
        fun onCloseStateChanged(state: Int)
        fun onConfirm()
    }

    // 1 once the user has tapped the confirm button
    var closeState = 0
    var mContext: Context = context

    override fun getImplLayoutId(): Int {
        return R.layout.guide_set_text_lock
    }

    override fun onCreate() {
        super.onCreate()
        popupImplView.setOnClickListener { dismiss() }
        popupImplView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            // Set before dismiss() so that onDismiss reports 1.
            closeState = 1
            callback?.onConfirm()
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        callback?.onCloseStateChanged(closeState)
    }
}
