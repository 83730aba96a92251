/*
 * Centered popup shown before a system permission request, displaying the given title and message;
 * tapping tvKnow dismisses it and then invokes callback.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

/**
 * 申请系统权限之前弹出的弹框
 * */
class Before2RequestPermissionDialog(
    mContext: Context,
    val title: String = "",
    val message: String = "",
    var callback: (Boolean) -> Unit) :
    BaseCenterPopupView(mContext) {

    /**
     * Maximum width is the screen width minus 72dp; for example, a 1080px screen at 3x density
     * gives 1080 - 216 = 864px.
     */
    override fun getMaxWidth(): Int =
        ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(72f)

    override fun getImplLayoutId(): Int = R.layout.dialog_before_to_request_permission

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
            // This is the only place the class invokes callback, and it always passes true.
            callback(true)
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvInfo).text = message

    }
}
