/*
 * Widget provider that hands instance bookkeeping to Widget4DynamicWallpaperManager and logs each
 * lifecycle callback through Tag.log. On update, each id is registered with the manager. On
 * delete, each id's name is read and the id removed, and then a single tracking event is sent for
 * the whole batch.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.EventTracker
import unnamed.StringCipher

/**
 * Implementation of App Widget functionality.
 */
class AppWidgetDynamicWallpaper : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        Tag.log(StringCipher.decrypt(""))
        // 每个 widget 实例都会被自动访问并更新
        for (appWidgetId in appWidgetIds) {
            Tag.log(StringCipher.decrypt("") + appWidgetId)
            // This runs on every update broadcast, so the manager receives ids it has already
            // seen.
            Widget4DynamicWallpaperManager.addWidget(context, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {
        // 第一个实例 widget 创建
        Tag.log(StringCipher.decrypt(""))
    }

    override fun onDisabled(context: Context) {
        // 最后一个 widget 实例已被删除
        Tag.log(StringCipher.decrypt(""))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Tag.log(StringCipher.decrypt(""))
        super.onReceive(context, intent)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        Tag.log(StringCipher.decrypt(""))
        // Only the last id's name survives the loop. With an empty array it keeps this initial
        // value.
        var widgetName: String? = ""
        appWidgetIds.forEach {
            // The name is read before removeWidget so it is taken while the id is still
            // registered.
            widgetName = Widget4DynamicWallpaperManager.getWidgetName(it)
            Widget4DynamicWallpaperManager.removeWidget(it)
        }
        // One event per onDeleted call, not per id. toString turns a null name into the text
        // "null".
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""), StringCipher.decrypt(""), null, StringCipher.decrypt(""), widgetName.toString()
            )
        )
    }
}
