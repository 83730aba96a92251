package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * The choice of how often the picture carousel turns (PicturePollingIntervalView): one row per interval; a tap
 * hands the chosen interval to [onSelected] and closes the sheet.
 */
class PicturePollingIntervalDialog(
    context: Context,
    private val onSelected: (PollingIntervalEnum) -> Unit
) : BottomPopupView(context) {

    /** The intervals offered, in milliseconds, with their labels. */
    enum class PollingIntervalEnum(val time: Long, val enumName: String) {
        ThreeSecond(3_000L, "3s"),
        FiveSecond(5_000L, "5s"),
        TenSecond(10_000L, "10s"),
        ThirtySecond(30_000L, "30s"),
        OneMinute(60_000L, "1min"),
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_picture_polling_interval

    override fun onCreate() {
        super.onCreate()
        val list = findViewById<LinearLayout>(R.id.llIntervals) ?: return
        PollingIntervalEnum.values().forEach { item ->
            list.addView(TextView(context).apply {
                text = item.enumName
                gravity = Gravity.CENTER
                textSize = 16f
                minHeight = SizeUtils.dp2px(48f)
                setOnClickListener {
                    onSelected(item)
                    dismiss()
                }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }
}
