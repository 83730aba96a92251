/*
 * Gathers device and calendar readings for home-screen widgets and drives their refreshes from one
 * singleton. initialize stores the application context weakly. The timer refresh, storage-size and
 * battery readings read that context and skip work or fall back when it is gone.
 * updateAppWidgetByTimer posts to the main thread and dispatches each type from 1 to 8 to its
 * widget class. Widget ids persist as one JSON-serialized list in SPUtils, rewritten whole on each
 * add or remove, and click handling sends an intent with extras to MyLauncherActivity.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.text.format.Formatter
import android.widget.RemoteViews

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.TimeZone

import unnamed.LunarCalendar
import unnamed.StringCipher
import unnamed.WidgetIdList

/**
 * 桌面小部件更新助手 - 统一管理系统信息采集与小部件刷新
 */
object MyAppWidgetHelper {

    private val widgetIdsKey = StringCipher.decrypt("")
    /**
     * Holds the application context weakly; it stays null until initialize runs, so earlier
     * readers get no context.
     */
    var context: WeakReference<Context>? = null

    fun initialize(application: Application) {
        context = WeakReference<Context>(application)
        resetContext()
    }

    fun resetContext() {
        // Reads the stored context without further use.
        val reference = context
    }

    /**
     * A blank stored string gives a new empty WidgetIdList; otherwise the stored JSON is parsed
     * back into one.
     */
    private fun loadIdList(): WidgetIdList {
        val list = SPUtils.getInstance().getString(widgetIdsKey)
        return if (TextUtils.isEmpty(list))
            WidgetIdList()
        else
            GsonUtils.fromJson(list, WidgetIdList::class.java)
    }

    /**
     * Does nothing if initialize was never called or the context has been cleared.
     */
    fun updateAppWidgetByTimer() {
        postToMain {
            val ctx = context?.get() ?: return@postToMain
            Tag.log(StringCipher.decrypt(""))
            for (i in 1..8) updateAppWidget(ctx, i)
        }
    }

    /**
     * Types outside 1 to 8 are ignored; the order of the branches does not change which one
     * matches.
     */
    fun updateAppWidget(context: Context, type: Int) {
        when (type) {
            1 -> AppWidget1.refresh(context)
            2 -> AppWidget2.updateWidget(context)
            4 -> AppWidget4.updateWidget(context)
            5 -> AppWidget5.refresh(context)
            6 -> AppWidget6.refresh(context)
            7 -> AppWidget7.refresh(context)
            3 -> AppWidget3.updateWidget(context)
            8 -> AppWidget8.refresh(context)
            else -> Unit
        }
    }

    /**
     * Each call loads the whole stored list, changes it and writes the full JSON back under the
     * same key, as removeWidgetId does too.
     */
    fun addWidgetId(id: Int) {
        val list = loadIdList()
        list.ids.add(id)
        SPUtils.getInstance().put(widgetIdsKey, GsonUtils.toJson(list))
    }

    fun removeWidgetId(id: Int) {
        val list = loadIdList()
        list.ids.remove(id)
        SPUtils.getInstance().put(widgetIdsKey, GsonUtils.toJson(list))
    }

    fun getLunarDate(): String {
        val c = Calendar.getInstance()
        c.timeZone = TimeZone.getTimeZone(StringCipher.decrypt(""))
        val lunar = LunarCalendar.solarToLunar(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        return StringCipher.decrypt("") + LunarCalendar.getMonthName(lunar[1], false) + LunarCalendar.getDayName(lunar[2])
    }

    /**
     * Used share is total blocks minus free blocks, over total: 1000 blocks with 250 free gives
     * 75. Any exception yields 0.
     */
    fun getStorageUsagePercent(): Int = try {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        stat.blockSizeLong
        val total = stat.blockCountLong.toDouble()
        val used = total - stat.availableBlocksLong.toDouble()
        (used / total * 100).toInt()
    } catch (e: Exception) {
        0
    }

    fun setOnClickIntent(context: Context, type: Int, handleType: String, requestCode: Int, views: RemoteViews, viewId: Int) {
        val intent = Intent(context, MyLauncherActivity::class.java)
        intent.putExtra(StringCipher.decrypt(""), type)
        intent.putExtra(StringCipher.decrypt(""), handleType)
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so views needing different extras must use distinct request codes.
        views.setOnClickPendingIntent(viewId, PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT))
    }

    fun getAvailableStorageSize(): String? = try {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        // A missing context makes the !! throw, which the catch turns into an empty string.
        Formatter.formatFileSize(context?.get()!!, blockSize * availableBlocks)
    } catch (e: Exception) {
        ""
    }

    fun getBatteryLevel(): Int {
        // With a null receiver, registerReceiver registers nothing and only returns the current
        // sticky broadcast matching the filter.
        val batteryStatus: Intent? = context?.get()?.registerReceiver(null, IntentFilter(StringCipher.decrypt("")))
        // Level times 100, divided by scale in integer math: level 3 of scale 5 gives 60. With no
        // broadcast it is 0 * 100 / 100 = 0.
        return (batteryStatus?.getIntExtra(StringCipher.decrypt(""), 0) ?: 0) * 100 /
                (batteryStatus?.getIntExtra(StringCipher.decrypt(""), 100) ?: 100)
    }

    fun isWifiEnabled(): Boolean = NetworkUtils.getWifiEnabled()

    fun isBluetoothEnabled(): Boolean = BluetoothAdapter.getDefaultAdapter().isEnabled

    fun isMobileDataAvailable(): Boolean = PhoneUtils.isSimCardReady() && NetworkUtils.getMobileDataEnabled()

    /**
     * Counts lunar days left: the rest of the current lunar month plus every later month up to
     * month 12. Day 5 of a 30-day month 10 gives 25, then adds the lengths of months 11 and 12.
     */
    fun getRemainingDaysInYear(): Int {
        val c = Calendar.getInstance()
        c.timeZone = TimeZone.getTimeZone(StringCipher.decrypt(""))
        val lunar = LunarCalendar.solarToLunar(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        val year = lunar[0]
        val curMonth = lunar[1]
        val curDay = lunar[2]
        var days = LunarCalendar.getDaysInMonth(year, curMonth) - curDay
        for (m in curMonth + 1..12) days += LunarCalendar.getDaysInMonth(year, m)
        return days
    }

    fun getDeviceModel(): String = DeviceUtils.getModel()

    // Called in other forms by the widgets and the super-widget previews.
    val instance: MyAppWidgetHelper get() = this
    /**
     * Forwards unchanged to setOnClickIntent, giving callers a second name for it.
     */
    fun bindClickIntent(context: Context, type: Int, handleType: String, requestCode: Int, views: RemoteViews, viewId: Int) =
        setOnClickIntent(context, type, handleType, requestCode, views, viewId)
    fun remainingDaysInYear(): Int = getRemainingDaysInYear()

}
