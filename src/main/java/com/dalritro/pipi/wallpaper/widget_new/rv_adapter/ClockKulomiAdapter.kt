/*
 * Renders a clock widget in one pass each time the widget host calls onUpdate. It reads the saved
 * ClockCustomConfig, or one built from the widget code. It then picks the 42 or 22 layout, colors
 * the text, sets the clock format and draws a background bitmap. The result goes out through the
 * AppWidgetManager passed in. No Context or other state is kept between calls, so nothing redraws
 * the widget outside onUpdate.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig

import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetAdapter
import unnamed.StringCipher
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetUpdateParams

/**
 * @des 时钟 酷乐米
 */
class ClockKulomiAdapter(appWidgetId: Int, info: WidgetInfo) :
    BaseWidgetAdapter(appWidgetId, info, false) {

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        updateParams: WidgetUpdateParams, info: WidgetInfo
    ) {
        val customConfig =
            info.getConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.fromCode(info.code)
        val defaultConfig = ClockCustomConfig.fromCode(info.code)
        // Clock_Kulomi_42 selects the wide layout; any other code gets the 22 layout.
        val views = createRemoteViews(
            context, if (info.code == WidgetType.Clock_Kulomi_42.code)
                R.layout.layout_widget_clock_kulomi_42_1 else R.layout.layout_widget_clock_kulomi_22_1
        )

        // Falls back to the default config's color when the custom color is flagged disabled.
        val realTextColor =
            if (customConfig.textColor.disable) defaultConfig.textColor else customConfig.textColor
        //时钟
        val textColor = realTextColor.color
        views.setTextColor(R.id.textClock1, textColor)
        //日期
        views.setTextColor(R.id.text1, textColor)
        views.setTextColor(R.id.text2, textColor)
        // The three extra text views are colored only for the Clock_Kulomi_42 code.
        if (info.code == WidgetType.Clock_Kulomi_42.code) {
            views.setTextColor(R.id.textClock2, textColor)
            views.setTextColor(R.id.textClock3, textColor)
            views.setTextColor(R.id.text3, textColor)
        }
        // 是24小时
        val is24 = customConfig.is24HourFormat
        // is24HourFormat chooses which decrypted pattern becomes the clock format string.
        val format = StringCipher.decrypt(if (is24) "" else "")

        // The format is applied to textClock1 through a setter whose method name comes from
        // StringCipher.decrypt.
        views.setCharSequence(
            R.id.textClock1,
            StringCipher.decrypt(""),
            format
        )
        views.setCharSequence(
            R.id.textClock1,
            StringCipher.decrypt(""),
            format
        )


        val layoutParams: ViewGroup.LayoutParams =
            WidgetHelper.getWidgetLayoutParams(context, info)
        // This view is never attached to a parent; it is only rendered into the background bitmap,
        // at the widget's layout-param size and with the custom alpha.
        val imageView = AppCompatImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = layoutParams
        //设置背景
        BackgroundColorHelper.applyBackground(
            context, imageView, customConfig.backgroundColor
        ) { //默认背景
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }

        val bmBgColor2 = WidgetHelper.createBackgroundBitmap(
            imageView, layoutParams.width, layoutParams.height,
            alpha = customConfig.alpha
        )
        views.setImageViewBitmap(com.vellalia.bbmt.R.id.ivBg, bmBgColor2)

        val pending: PendingIntent = createPendingIntent(context, widgetId)
        views.setOnClickPendingIntent(com.vellalia.bbmt.R.id.rootView, pending)
        // Uses the manager handed to onUpdate, since this adapter updates only from that callback.
        appWidgetManager.updateAppWidget(widgetId, views)
    }


}
