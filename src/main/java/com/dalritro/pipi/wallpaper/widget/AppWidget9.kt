/*
 * Provides a home-screen widget whose one behavior is that tapping its root view launches an
 * activity through a PendingIntent. updateWidget inflates the app_widget9 layout into RemoteViews,
 * has bindClickIntent attach the click intent, and pushes the views to every instance of this
 * provider through its ComponentName. onEnabled and onDisabled register and unregister the fixed
 * id 9 with MyAppWidgetHelper; the framework calls them only for the first instance added and
 * after the last one is removed.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.vellalia.bbmt.R
import unnamed.StringCipher

class AppWidget9 : AppWidgetProvider() {
    companion object {
        @JvmField
        val defaultLabel = StringCipher.decrypt("")

        private fun bindClickIntent(context: Context, views: RemoteViews) {
            val pkg  = StringCipher.decrypt("")
            val clsT = StringCipher.decrypt("")
            val key  = StringCipher.decrypt("")

            val start = Intent(StringCipher.decrypt("")).apply {
                setAction(StringCipher.decrypt(""))
                // The explicit component makes the intent target that single activity; the boolean
                // extra under key travels with it.
                setComponent(ComponentName(pkg, clsT))
                putExtra(key, true)
                // NEW_TASK is needed because the launch comes from a widget host rather than from
                // an activity of this app.
                setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            }
            // A fixed request code with FLAG_UPDATE_CURRENT means every call reuses one
            // PendingIntent and replaces its extras instead of creating a new one.
            val pendingIntent = PendingIntent.getActivity(
                context, 10009, start, PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        }


        fun updateWidget(context: Context) {
            val remoteViews =
                RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget9)
            bindClickIntent(context, remoteViews)
            val componentName = ComponentName(context, AppWidget9::class.java)
            AppWidgetManager.getInstance(context).updateAppWidget(
                componentName,
                remoteViews
            )
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }


    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.instance.addWidgetId(9)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (i in appWidgetIds) {
        }
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.instance.removeWidgetId(9)

    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each call refreshes every instance of this provider
        for (appWidgetId in appWidgetIds) {
            updateWidget(context)
        }
    }

}
