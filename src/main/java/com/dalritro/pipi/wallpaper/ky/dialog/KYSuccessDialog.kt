/*
 * Shows a centered success popup that writes dayNum into tvNum and builds tvInfo from three
 * colored text runs, the middle one clickable to open a link through LinkOpener. Both buttons
 * dismiss it, and each dismissal then runs closeCallback.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import android.graphics.Color
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.LinkType
import unnamed.LinkOpener
import unnamed.StringCipher

class KYSuccessDialog(activity: Activity, var closeCallback: () -> Unit) :
    BaseCenterPopupView(activity) {
    var activity: Activity = activity
    /**
     * Read only in onCreate, so a value other than 7 must be set before the popup is first
     * created.
     */
    var dayNum: Int = 7

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(80f)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_ky_success

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvNum).text = dayNum.toString()
        // Each color or click span applies to the run appended just before it, so only the second
        // run reacts to taps; create() puts the finished text into tvInfo.
        SpanUtils.with(findViewById<TextView>(R.id.tvInfo))
            .append(StringCipher.decrypt(""))
            .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
            .append(StringCipher.decrypt(""))
            .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Opens from the stored Activity, not from the popup view's own context.
                    LinkOpener.open(activity, LinkType.QQ_CUSTOMER_SERVICES)
                }
            })
            .append(StringCipher.decrypt(""))
            .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
            .create()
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
