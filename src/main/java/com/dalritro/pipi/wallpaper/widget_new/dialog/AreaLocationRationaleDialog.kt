/*
 * Shows a centered popup about area location access whose close icon and open button each report a
 * result code through resultCallback and then dismiss the popup.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_widget_area_location_rationale.view.*
import unnamed.Callback2

@SuppressLint("ViewConstructor")
class AreaLocationRationaleDialog(
    context: Context,
    private val resultCallback: Callback2<Int>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_widget_area_location_rationale
    }

    // 回调结果：0 = 关闭，1 = 开启
    override fun onCreate() {
        super.onCreate()
        ivClose.setOnClickListener {
            // The callback runs before dismiss() is requested, so the caller gets the choice
            // first, and each button reports exactly once per tap.
            resultCallback.call(0)
            dismiss()
        }
        tvOpen.setOnClickListener {
            resultCallback.call(1)
            dismiss()
        }
    }
}
