/*
 * Builds a home-screen widget showing the current time, the date with weekday and lunar date,
 * battery level and storage figures, then pushes it to every placed instance of this provider.
 * refresh makes a new RemoteViews on each call, fills it from the clock and MyAppWidgetHelper,
 * attaches the root click binding and hands it to AppWidgetManager. onUpdate drives refresh.
 * onEnabled and onDisabled register and unregister index 5 with MyAppWidgetHelper, so the index is
 * held there while at least one instance is placed.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.TimeUtils
import com.vellalia.bbmt.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.StringCipher

class AppWidget5 : AppWidgetProvider() {

    companion object {
        @JvmField
        val TAG = StringCipher.decrypt("")

        /**
         * 绑定根布局点击事件
         */
        private fun bindRootClick(context: Context, views: RemoteViews) {
            // Index 5 goes with the number 10005, the same 10000-plus-index pairing the sibling
            // providers use; binding on rootView makes a tap anywhere on the widget fire it.
            MyAppWidgetHelper.bindClickIntent(context, 5, StringCipher.decrypt(""), 10005, views, R.id.rootView)
        }

        /**
         * 触发小部件更新
         */
        fun refresh(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget5)

            // A single Date feeds every formatter, so time, date and weekday describe the same
            // instant even if the minute rolls over during the call.
            val date = Date()

            val strTime = SimpleDateFormat(StringCipher.decrypt(""), Locale.CHINA).format(date)

            val strDate = SimpleDateFormat(StringCipher.decrypt(
                ""
            ), Locale.CHINA).format(date)

            //星期几
            val chineseWeek = TimeUtils.getChineseWeek(date)

            //时间
            views.setTextViewText(R.id.tvTime, strTime)
            // 日期
            views.setTextViewText(R.id.tvDate, "${strDate} ${chineseWeek} ${MyAppWidgetHelper.getLunarDate()}")

            //电量信息
            val level = MyAppWidgetHelper.getBatteryLevel()
            views.setTextViewText(R.id.tvChargeNum, "${level}%")
            // Max 100 in determinate mode treats the level as a percent; a level of 40 fills 40 of
            // 100 units, matching the "40%" text set just above.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, level, false)
            //内存信息
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum, "${MyAppWidgetHelper.getAvailableStorageSize()}")
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, MyAppWidgetHelper.getStorageUsagePercent(), false)

            // 设置根布局点击事件
            bindRootClick(context, views)

            // 更新小部件
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Updating by ComponentName rather than by widget id replaces the views of every
            // instance of this provider at once.
            appWidgetManager.updateAppWidget(
                ComponentName(context, AppWidget5::class.java),
                views
            )
        }
    }

    /**
     * 工作流程：
     * 当小部件被添加或者满足AppWidgetProviderInfo中的android:updatePeriodMillis规则时，
     * 系统都会调用这个方法。参数appWidgetIds是一个数组，里面存放的是当前所有的可用小部件的id。
     * */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each pass calls refresh, which already updates all instances through the provider's
        // ComponentName.
        appWidgetIds.forEach { appWidgetId ->
            //触发每个MAppWidget的更新操作
            refresh(context)
        }
    }

    /**
     * 当小部件被添加时调用
     * */
    override fun onEnabled(context: Context) {
        //当添加第一个小部件的时候执行，
        // 即如果用户往手机添加了两个当前的小部件，这个方法只会在第一个小部件
        // 被添加的时候执行，第二个小部件被添加的时候并不会执行。
        MyAppWidgetHelper.addWidgetId(5)
    }

    /**
     * 当桌面从此程序中的小部件中移去时调用
     * */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
        }
    }

    /**
     * 当最后一个桌面部件被移除时调用
     * */
    override fun onDisabled(context: Context) {
        //当删除所有的当前的小部件的时候，这个方法会被执行。
        MyAppWidgetHelper.removeWidgetId(5)
    }

    /**
     * 接收到广播的时候会调用
     * */
    override fun onReceive(context: Context?, intent: Intent?) {
        // The base AppWidgetProvider turns update, enabled, deleted and disabled broadcasts into
        // the matching callbacks, so calling super keeps those hooks working.
        super.onReceive(context, intent)
    }
}
