/*
 * Shows a home-screen widget with the clock, date and weekday, battery level, free storage, the
 * Wi-Fi, mobile data and Bluetooth states, and the device maker and model. Every redraw goes
 * through updateWidget. It reads fresh values from MyAppWidgetHelper and the system, fills a new
 * RemoteViews for app_widget2, attaches the tap action and pushes the result to all placed
 * instances. The framework drives the rest: onEnabled and onDisabled register and unregister
 * number 2 with the helper, and onUpdate, dispatched through onReceive, triggers the redraw.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.TimeUtils
import com.vellalia.bbmt.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.StringCipher

class AppWidget2 : AppWidgetProvider() {
    companion object {
        @JvmField
        val TAG = StringCipher.decrypt("")

        /**
         * Binds the tap on rootView through the helper with this widget's number 2 and 10002;
         * AppWidget3 and AppWidget4 pass 3/10003 and 4/10004.
         */
        private fun setRootClick(context: Context, views: RemoteViews) {
            MyAppWidgetHelper.setOnClickIntent(
                context,
                2,
                StringCipher.decrypt(""),
                10002,
                views,
                R.id.rootView
            )
        }

        /**
         * 更新widget
         */
        fun updateWidget(context: Context) {
            // The view tree is rebuilt on every call, and updateAppWidget replaces the whole view
            // set, so a field not set here shows its layout default.
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget2)

            // Both formatters read the same now, so the time and date lines cannot straddle a
            // minute or midnight; they are made per call because SimpleDateFormat is not
            // thread-safe.
            val now = Date()
            val timeFormat = SimpleDateFormat(StringCipher.decrypt(""), Locale.CHINA)
            val dateFormat = SimpleDateFormat(StringCipher.decrypt(""), Locale.CHINA)
            val timeStr = timeFormat.format(now)
            val dateStr = dateFormat.format(now)

            val weekOfDate: String = TimeUtils.getChineseWeek(now)
            views.setTextViewText(R.id.tvTime, timeStr)
            views.setTextViewText(R.id.tvDate, "$dateStr $weekOfDate")

            val chargeBatteryLevel = MyAppWidgetHelper.getBatteryLevel()
            views.setTextViewText(
                R.id.tvChargeNum,
                StringCipher.decrypt("") + chargeBatteryLevel + "%"
            )
            // Max is 100, so the level acts as a percent: a level of 73 fills 73/100 of pbCharge
            // and the text ends in 73%.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, chargeBatteryLevel, false)

            val availableStorageSize = MyAppWidgetHelper.getAvailableStorageSize()
            views.setTextViewText(
                com.dalritro.pipi.wallpaper.R.id.tvStorageNum,
                StringCipher.decrypt("") + availableStorageSize
            )
            val storageUsagePercent = MyAppWidgetHelper.getStorageUsagePercent()
            // The bar uses the usage percent, while the text shows the available size, so a nearly
            // full disk pairs a long bar with a small free figure.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, storageUsagePercent, false)

            val isWifiEnabled = MyAppWidgetHelper.isWifiEnabled()
            val isMobileDataEnabled = MyAppWidgetHelper.isMobileDataAvailable()
            val isBluetoothEnabled = MyAppWidgetHelper.isBluetoothEnabled()

            views.setTextViewText(
                com.dalritro.pipi.wallpaper.R.id.tvWifiSwitch,
                if (isWifiEnabled) StringCipher.decrypt("") else StringCipher.decrypt("")
            )
            views.setTextViewText(
                com.dalritro.pipi.wallpaper.R.id.tvDataSwitch,
                if (isMobileDataEnabled) StringCipher.decrypt("") else StringCipher.decrypt("")
            )
            views.setTextViewText(
                com.dalritro.pipi.wallpaper.R.id.tv41,
                if (isBluetoothEnabled) StringCipher.decrypt("") else StringCipher.decrypt("")
            )

            val manufacturer = DeviceUtils.getManufacturer()
            val model = MyAppWidgetHelper.getDeviceModel()

            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvModel, "$manufacturer $model")
            // 事件
            setRootClick(context, views)

            // 更新widget
            val appWdiget = ComponentName(context, AppWidget2::class.java)
            val manager = AppWidgetManager.getInstance(context)
            // Updating by ComponentName sends the same views to every instance of this provider at
            // once.
            manager.updateAppWidget(appWdiget, views)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
        }
    }

    /**
     * The framework calls this after the last instance is removed, undoing the registration from
     * onEnabled.
     */
    override fun onDisabled(context: Context) {
        // 移除
        MyAppWidgetHelper.removeWidgetId(2)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onEnabled(context: Context) {
        // 添加
        MyAppWidgetHelper.addWidgetId(2)
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // updateWidget does not use widgetId and refreshes all instances, so every pass repeats
        // the same full update.
        for (widgetId in appWidgetIds) {
            updateWidget(context)
        }
    }

}
