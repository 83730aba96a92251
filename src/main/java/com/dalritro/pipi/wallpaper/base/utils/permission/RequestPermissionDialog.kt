/*
 * Centered popup with a title, a message and two buttons, built only through the companion show
 * because the constructor is private. tvSet marks the dialog confirmed before dismissing it.
 * onDismiss then reports onConfirm or onCancel from that flag. Any dismissal that reaches
 * onDismiss without a tap on tvSet therefore counts as a cancel.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.DialogFactory

class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: PermissionCallback
) :
    BaseCenterPopupView(context) {

    /**
     * Starts false and must be set before dismiss() so that onDismiss reads the right outcome.
     */
    private var confirmed = false

    override fun getMaxWidth(): Int {
        // Screen width minus 64dp; for example, a 1080px screen at 3x density gives 1080 - 192 =
        // 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_dialog
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            confirmed = true
            dismiss()
        }

        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info
    }

    override fun onDismiss() {
        super.onDismiss()

        // Exactly one of the two callback methods runs for each onDismiss call.
        if (confirmed) {
            callback.onConfirm();
        } else {
            callback.onCancel()
        }
    }

    companion object {
        /**
         * Wraps the dialog in a DialogFactory builder and shows it, which is the only way callers
         * can create one.
         */
        fun show(context: Context, title: String, info: String, callback: PermissionCallback) {
            DialogFactory.DialogBuilder(context)
                .asCustom(
                    RequestPermissionDialog(
                        context, title, info, callback
                    )
                ).show()
        }
    }

    /**
     * Receives the outcome from onDismiss: onConfirm after tvSet, onCancel otherwise.
     */
    interface PermissionCallback {
        fun onConfirm();

        fun onCancel();
    }
}
