/*
 * Builds the RemoteViews for a calendar widget and pushes them to AppWidgetManager; the widget
 * shows the weekday, the lunar date and a rendered background. onUpdate saves the Context it
 * receives and calls refresh. refresh reads the saved configuration and rebuilds every view.
 * onDeviceStatusChangeMsg reuses that saved Context to redraw when a status event lists the
 * watched key. Until onUpdate has run once, refresh returns at once and the event handler does
 * nothing.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CalendarCustomConfig

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetAdapter
import unnamed.StatusChangeEvent
import unnamed.StringCipher
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetUpdateParams

class CalendarRegularAdapter(appWidgetId: Int, info: WidgetInfo) : BaseWidgetAdapter(appWidgetId, info, false) {

    /**
     * Saved by onUpdate so the event handler, which receives no Context, can still rebuild the
     * widget; it stays null until the first update.
     */
    private var updateContext: Context? = null

    private fun refresh() {
        val info = widgetInfo
        val context = updateContext ?: return
        // When no config has been saved, the custom config is built from the widget code, so it
        // matches the default config field for field.
        val customConfig =
            info.getConfig(CalendarCustomConfig::class.java) ?: CalendarCustomConfig.fromCode(info.code)
        val defaultConfig = CalendarCustomConfig.fromCode(info.code)
        // Calendar_Regular_1 gets the red layout; every other code falls back to the clouds
        // layout.
        val views = createRemoteViews(
            context,
            if (info.code == WidgetType.Calendar_Regular_1.code) R.layout.layout_widget_non_mainstream_red_22
            else R.layout.layout_widget_cute_clouds_22
        )
        // 星期几
        views.setTextViewText(R.id.textClock2, WidgetHelper.getWeekdayName())

        // 农历日期
        views.setTextViewText(
            R.id.textClock4, MyAppWidgetHelper.getLunarDate()
        )

        // If the custom text color is flagged disabled, the default config's color is used for all
        // four clock text views instead.
        val realTextColor =
            if (customConfig.textColor.disable) defaultConfig.textColor else customConfig.textColor
        val textColor: Int = realTextColor.color
        views.setTextColor(R.id.textClock1, textColor)
        views.setTextColor(R.id.textClock2, textColor)
        views.setTextColor(R.id.textClock3, textColor)
        views.setTextColor(R.id.textClock4, textColor)

        val layoutParams: ViewGroup.LayoutParams =
            WidgetHelper.getWidgetLayoutParams(context, info)
        // This image view is never added to a layout; it only serves as the drawing source for the
        // background bitmap.
        val imageView = AppCompatImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = layoutParams
        //设置背景
        BackgroundColorHelper.applyBackground(
            context, imageView, customConfig.backgroundColor
        ) { //默认背景
            // The default path given to applyBackground sets the default config's drawable
            // resource on the image view.
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }

        // Rendered at the width and height from the widget layout params and with the custom
        // alpha, then set on ivBg.
        val bmBgColor2 = WidgetHelper.createBackgroundBitmap(
            imageView, layoutParams.width, layoutParams.height,
            alpha = customConfig.alpha
        )
        views.setImageViewBitmap(com.vellalia.bbmt.R.id.ivBg, bmBgColor2)

        val pending: PendingIntent = createPendingIntent(context, widgetId)
        views.setOnClickPendingIntent(com.vellalia.bbmt.R.id.rootView, pending)
        // Uses getInstance rather than a manager passed in, because refresh is also reached from
        // the event handler, which has none.
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetId, views)
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        updateParams: WidgetUpdateParams, info: WidgetInfo
    ) {
        updateContext = context
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: StatusChangeEvent) {
        // Only events whose change list contains the key from StringCipher.decrypt trigger a
        // redraw; EventBus calls this on the main thread.
        if (event.changeList.contains(StringCipher.decrypt(""))) {
            refresh()
        }
    }

}
