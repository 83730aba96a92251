/*
 * Shared AppWidgetProvider that turns widget lifecycle broadcasts into calls on
 * NewAppWidgetManager; subclasses only supply a layout and a per-widget click PendingIntent. On
 * update it first draws each widget itself, then passes the ids on. Deletion goes to
 * deleteWidgets, removal of the last widget to onDisabled and the first addition to
 * startWidgetService. Every received intent also reaches dispatchIntent.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager

import unnamed.LogSink
import unnamed.StringCipher

abstract class BaseAppWidgetProvider : AppWidgetProvider() {

    private val TAG = StringCipher.decrypt("")+javaClass

    /**
     * Builds new RemoteViews for each id and replaces that widget's content, with the subclass's
     * PendingIntent on the root view. A null context skips everything, while null ids or a null
     * manager skip only the per-widget work, not the log line.
     */
    private fun updateWidgets(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        context ?: return
        appWidgetIds?.forEach { appWidgetId ->
            val rv = RemoteViews(context.packageName, getLayoutId())
            rv.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))
            appWidgetManager?.updateAppWidget(appWidgetId, rv)
        }
        LogSink.log(TAG, "${StringCipher.decrypt("")}${appWidgetIds?.joinToString(StringCipher.decrypt(""))}${StringCipher.decrypt("")}${appWidgetManager}")
    }

    abstract fun getLayoutId(): Int

    abstract fun getRootViewId(): Int

    abstract fun createPendingIntent(context: Context, appWidgetId: Int): PendingIntent

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        LogSink.log(TAG, StringCipher.decrypt(""))
        LogSink.log(TAG, "${StringCipher.decrypt("")}${appWidgetIds.joinToString(StringCipher.decrypt(""))}")
        NewAppWidgetManager.deleteWidgets(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        LogSink.log(TAG, StringCipher.decrypt(""))
        LogSink.log(TAG, StringCipher.decrypt(""))
        NewAppWidgetManager.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        LogSink.log(TAG, StringCipher.decrypt(""))
        LogSink.log(TAG, StringCipher.decrypt(""))
        NewAppWidgetManager.startWidgetService(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The super call runs first, so the platform routes the broadcast to onUpdate, onDeleted
        // and the other callbacks. Then every broadcast, including those already handled, also
        // reaches dispatchIntent; a null context or intent stops only that dispatch.
        super.onReceive(context, intent)
        context ?: return
        intent ?: return
        NewAppWidgetManager.dispatchIntent(context, intent)
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        LogSink.log(TAG, StringCipher.decrypt(""))
        LogSink.log(TAG, "${StringCipher.decrypt("")}${oldWidgetIds?.joinToString(StringCipher.decrypt(""))}${StringCipher.decrypt("")}${newWidgetIds?.joinToString(StringCipher.decrypt(""))}")
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        LogSink.log(TAG, StringCipher.decrypt(""))
        LogSink.log(TAG, StringCipher.decrypt("")+appWidgetIds?.joinToString(StringCipher.decrypt("")))
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The local redraw runs before NewAppWidgetManager.updateWidgets, so each widget has its
        // layout and tap action before the manager acts. A null context makes both steps return
        // without drawing.
        updateWidgets(context, appWidgetManager, appWidgetIds)
        context ?: return
        NewAppWidgetManager.updateWidgets(context, appWidgetManager, appWidgetIds)
    }
}
