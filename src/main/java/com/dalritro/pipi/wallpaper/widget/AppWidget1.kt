package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.TimeUtils
import com.vellalia.bbmt.R
import unnamed.StringCipher
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Home-screen widget showing the time, the date with weekday and lunar date, battery level, and
 * storage use. refresh builds a new RemoteViews from app_widget1 and fills every view from the
 * clock and MyAppWidgetHelper. It then attaches the click intent and pushes the result to all
 * instances through the provider's ComponentName. onEnabled and onDisabled register and unregister
 * id 1 with MyAppWidgetHelper.
 */
class AppWidget1 : AppWidgetProvider() {
    companion object {
        @JvmField
        val EXTRA_REQUEST_CODE = StringCipher.decrypt("")

        @SuppressLint("UnspecifiedImmutableFlag")
        private fun bindClickIntent(context: Context, views: RemoteViews) {
            // This is called on every refresh because each refresh sends a freshly built view set,
            // so a click binding not set there would be lost.
            MyAppWidgetHelper.setOnClickIntent(
                context,
                1,
                StringCipher.decrypt(""),
                10001,
                views,
                R.id.rootView
            )
        }

        fun refresh(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget1)

            // 更新其他视图内容
            val date = Date()
            // Both formatters are fixed to Locale.CHINA, so the text follows Chinese conventions
            // regardless of the device locale.
            val dateFmt = SimpleDateFormat(StringCipher.decrypt(""), Locale.CHINA).format(date)
            val dateStr = SimpleDateFormat(StringCipher.decrypt(""), Locale.CHINA).format(date)
            val chineseWeek = TimeUtils.getChineseWeek(date)
            views.setTextViewText(
                R.id.tvTime,
                dateFmt
            )
            views.setTextViewText(
                R.id.tvDate,
                "${dateStr} ${chineseWeek} ${MyAppWidgetHelper.getLunarDate()}"
            )
            val batteryLevel = MyAppWidgetHelper.getBatteryLevel()
            views.setTextViewText(
                R.id.tvChargeNum,
                "${batteryLevel}%"
            )
            // The bar's max is 100, so batteryLevel is read as a percent. For example, 57 fills 57
            // of 100 and the label above reads 57%.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, batteryLevel, false)

            views.setTextViewText(
                com.dalritro.pipi.wallpaper.R.id.tvStorageNum,
                MyAppWidgetHelper.getAvailableStorageSize().toString()
            )
            // Storage usage is shown the same way, as a percent of a fixed max of 100, while the
            // label shows the available size.
            views.setProgressBar(
                com.dalritro.pipi.wallpaper.R.id.pbStorage,
                100,
                MyAppWidgetHelper.getStorageUsagePercent(),
                false
            )

            bindClickIntent(context, views)

            val componentName = ComponentName(context, AppWidget1::class.java)
            // Updating by ComponentName applies the same views to every placed instance of this
            // provider, not just to one id.
            AppWidgetManager.getInstance(context).updateAppWidget(componentName, views)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // 遍历所有的应用小部件并更新它们
        for (appWidgetId in appWidgetIds) {
            // refresh ignores appWidgetId and already updates all instances, so with three ids the
            // same full update runs three times.
            refresh(context)
        }
    }

    /**
     * Id 1 is the same fixed value passed as the widget id in bindClickIntent. It is removed again
     * only when the last instance goes, in onDisabled.
     */
    override fun onEnabled(context: Context) {
        // 当第一个小部件被添加时调用
        MyAppWidgetHelper.addWidgetId(1)
    }

    override fun onDisabled(context: Context) {
        // 当最后一个小部件被移除时调用
        MyAppWidgetHelper.removeWidgetId(1)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {

        }
    }
}
