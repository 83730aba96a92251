/*
 * Renders one clock widget into RemoteViews and pushes it to the launcher in a single
 * updateAppWidget call at the end. onUpdate first resolves the stored ClockCustomConfig, falling
 * back to the default for the widget code. It then picks a layout by widget code and applies the
 * text colour, weekday image and time format. Last, it draws the configured background into an
 * off-screen ImageView, turns that into a bitmap with the configured alpha, and attaches it along
 * with a click intent.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import java.util.Calendar
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetAdapter
import unnamed.StringCipher
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetUpdateParams

class ClockVitalityAdapter(
    widgetId: Int,
    widgetInfo: WidgetInfo
) : BaseWidgetAdapter(widgetId, widgetInfo, false) {

    override fun onUpdate(context: Context, manager: AppWidgetManager, updateParams: WidgetUpdateParams, widgetInfo: WidgetInfo) {
        var clockCustomConfig: ClockCustomConfig? = widgetInfo.getConfig(ClockCustomConfig::class.java)
        if (clockCustomConfig == null) {
            clockCustomConfig = ClockCustomConfig.getDefaultConfig(widgetInfo.getWidgetCode())
        }
        // A separate default config is kept even when a stored config exists, so a disabled text
        // colour or a failed background load can still fall back to default values.
        val defaultClockConfig = ClockCustomConfig.getDefaultConfig(widgetInfo.getWidgetCode())
        val clockCustomConfigNotNull = clockCustomConfig ?: defaultClockConfig

        // Only the Clock_Vitality_42 code gets the 42 layout; every other code, Clock_Vitality_22
        // included, uses the 22 layout.
        val layoutId = if (widgetInfo.getWidgetCode() == WidgetType.Clock_Vitality_42.code) {
            R.layout.layout_widget_clock_vitality_42_1
        } else {
            R.layout.layout_widget_clock_vitality_22_1
        }
        val remoteViews = createRemoteViews(context, layoutId)

        //设置字体颜色
        val textColor = if (clockCustomConfigNotNull.textColor.disable) {
            defaultClockConfig.textColor
        } else {
            clockCustomConfigNotNull.textColor
        }

        // When the stored colour has disable set, the default config's colour is used here
        // instead, so the user's colour is ignored even if it is present.
        remoteViews.setTextColor(R.id.textClock1, textColor.color)
        remoteViews.setTextColor(R.id.textClock2, textColor.color)
        remoteViews.setTextColor(R.id.textClock3, textColor.color)
        if (widgetInfo.getWidgetCode() == WidgetType.Clock_Vitality_22.code) {
            remoteViews.setTextColor(R.id.textClock3, textColor.color)
        }
        //设置星期的资源
        val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // The resource name is a decrypted prefix plus the day number from Calendar (1 for Sunday
        // through 7 for Saturday), so Tuesday appends 3. getIdentifier returns 0 when no such
        // resource exists, and then the layout's own weekday image stays.
        context.resources.getIdentifier(StringCipher.decrypt("") + currentDay, StringCipher.decrypt(""), context.packageName).takeIf { it != 0 }?.also {
            remoteViews.setImageViewResource(R.id.ivWeekDay, it)
        }
        // The format string depends on both the widget code and the 24-hour flag, giving four
        // possible branches.
        val formatType = if (widgetInfo.getWidgetCode() == WidgetType.Clock_Vitality_22.code) {
            if (clockCustomConfigNotNull.is24HourFormat){
                StringCipher.decrypt("")
            } else {
                StringCipher.decrypt("")
            }
        } else {
            if (clockCustomConfigNotNull.is24HourFormat) {
                StringCipher.decrypt("")
            } else {
                StringCipher.decrypt("")
            }
        }
        remoteViews.setCharSequence(R.id.textClock2, StringCipher.decrypt(""), formatType)
        remoteViews.setCharSequence(R.id.textClock2, StringCipher.decrypt(""), formatType)

        // These params supply the pixel width and height used both for the off-screen view and for
        // the bitmap.
        val layoutParams = WidgetHelper.getWidgetLayoutParams(context, widgetInfo)

        // This view is never attached to a window; it exists only so the background can be drawn
        // into a bitmap.
        val backgroundView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            this.layoutParams = layoutParams
        }

        // The trailing lambda puts the default config's background resource on the view;
        // loadBackground decides when it runs.
        BackgroundColorHelper.loadBackground(context, backgroundView, clockCustomConfigNotNull.backgroundColor) {
            backgroundView.setImageResource(defaultClockConfig.backgroundColor.resId)
        }

        // Alpha is applied while the bitmap is created, so the RemoteViews receives an already
        // translucent image.
        val resultBitmap = WidgetHelper.createBitmap(
            backgroundView,
            layoutParams.width,
            layoutParams.height,
            alpha = clockCustomConfigNotNull.alpha
        )
        remoteViews.setImageViewBitmap(com.vellalia.bbmt.R.id.ivBg, resultBitmap)

        // 设置整体点击事件
        remoteViews.setOnClickPendingIntent(com.vellalia.bbmt.R.id.rootView, createPendingIntent(context, widgetId))
        // All RemoteViews changes must be made before this call, because it sends the finished set
        // for this widget id.
        manager.updateAppWidget(widgetId, remoteViews)
    }
}
