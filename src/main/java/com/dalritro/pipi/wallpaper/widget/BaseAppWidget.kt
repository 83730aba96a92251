/*
 * Abstract provider that routes widget lifecycle to ActivityTracker. Subclasses supply the per-id
 * data through createWidgetBean. onEnabled starts the tracker's service when the first instance
 * appears, onUpdate sends a fresh bean for each id, and onDeleted removes each deleted id.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.ActivityTracker

abstract class BaseAppWidget : AppWidgetProvider() {
    abstract fun createWidgetBean(widgetId: Int): WidgetBean

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onEnabled(context: Context) {
        ActivityTracker.startService(context)
    }

    override fun onDisabled(context: Context) {

    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            ActivityTracker.removeWidget(context, it)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            // createWidgetBean runs once per id on every update, so subclasses build a new bean
            // each time.
            ActivityTracker.updateWidget(context, createWidgetBean(appWidgetId))
        }
    }
}
