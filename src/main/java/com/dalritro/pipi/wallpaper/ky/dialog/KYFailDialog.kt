/*
 * Shows a centered popup whose close icon and confirm text both call dismiss. Every dismissal, by
 * either button or any other path, runs closeCallback after the base class has finished its own
 * dismiss handling, so the caller hears once that the popup is gone.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

class KYFailDialog(activity: Activity, var closeCallback: () -> Unit) :
    BaseCenterPopupView(activity) {

    override fun getMaxWidth(): Int {
        // Leaves an 80dp total margin: on a 1080px-wide screen at density 3 the cap is 1080 - 240
        // = 840px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(80f)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_ky_fail

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(it) }
        findViewById<TextView>(R.id.tvSure).setOnClickListener { onSureClick(it) }
    }

    override fun onDismiss() {
        super.onDismiss()

        closeCallback.invoke()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSureClick(view: View) {
        dismiss()
    }

}
