/*
 * Draws a simple clock widget in three sizes, with an optional month-day line and a 12 or 24 hour
 * clock. onUpdate saves its Context and calls refresh. refresh rebuilds every view from the stored
 * ClockCustomConfig and pushes them through AppWidgetManager. The EventBus handler reuses the
 * saved Context to redraw on matching status events, and refresh returns early until onUpdate has
 * run once. Each call rebuilds the full view set rather than changing single views.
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

import java.util.Calendar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetAdapter
import unnamed.LunarCalendar
import unnamed.StatusChangeEvent
import unnamed.StringCipher
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetUpdateParams

class ClockSimpleAdapter(appWidgetId: Int, info: WidgetInfo) :
    BaseWidgetAdapter(appWidgetId, info, false) {

    /**
     * Null until onUpdate runs; it lets the event handler, which receives no Context, call
     * refresh.
     */
    private var updateContext: Context? = null

    private fun refresh() {
        val info = widgetInfo
        val context = updateContext ?: return
        // With no saved config, the custom config is built from the widget code and so matches the
        // default.
        val customConfig =
            info.getConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.fromCode(info.code)
        val defaultConfig = ClockCustomConfig.fromCode(info.code)
        // Clock_Simple_42 and Clock_Simple_44 each pick their own layout; any other code uses the
        // 22 layout.
        val views = createRemoteViews(
            context, if (info.code == WidgetType.Clock_Simple_42.code)
                R.layout.layout_widget_clock_simple_42_1 else if (info.code == WidgetType.Clock_Simple_44.code)
                R.layout.layout_widget_clock_simple_44_1 else R.layout.layout_widget_clock_simple_22_1
        )

        // A disabled custom color falls back to the default config's text color.
        val realTextColor =
            if (customConfig.textColor.disable) defaultConfig.textColor else customConfig.textColor
        //时钟
        val textColor = realTextColor.color
        views.setTextColor(R.id.textClock1, textColor)
        views.setTextColor(R.id.textClock2, textColor)
        views.setTextColor(R.id.textClock3, textColor)
        views.setTextColor(R.id.textClock4, textColor)
        //日期
        if (info.code != WidgetType.Clock_Simple_42.code) {
            views.setTextColor(R.id.text2, textColor)
            // Calendar.MONTH counts from zero, so March reads as 2 and adding one turns it into 3.
            val month: String = LunarCalendar.formatNumber(
                Calendar.getInstance().get(Calendar.MONTH) + 1
            )
            val day: String = LunarCalendar.formatNumber(
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            )
            // Month and day are joined with a separator that comes from StringCipher.decrypt.
            views.setTextViewText(
                R.id.text2,
                month + StringCipher.decrypt("") + day + ""
            )
        }

        // 是24小时
        val is24 = customConfig.is24HourFormat
        // is24HourFormat picks which decrypted pattern is applied to textClock3 below.
        val format = StringCipher.decrypt(if (is24) "" else "")

        views.setCharSequence(
            R.id.textClock3,
            StringCipher.decrypt(""),
            format
        )
        views.setCharSequence(
            R.id.textClock3,
            StringCipher.decrypt(""),
            format
        )


        val layoutParams: ViewGroup.LayoutParams =
            WidgetHelper.getWidgetLayoutParams(context, info)
        // A detached view used only as the source for the background bitmap, sized by the widget
        // layout params and drawn with the custom alpha.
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
        // getInstance is used because refresh is also reached from the event handler, which has no
        // manager.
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
        // Redraws only when the change list contains the decrypted key; EventBus invokes this on
        // the main thread.
        if (event.changeList.contains(StringCipher.decrypt(""))) {
            refresh()
        }
    }


}
