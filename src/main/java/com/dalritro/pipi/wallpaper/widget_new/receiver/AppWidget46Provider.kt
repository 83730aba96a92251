/*
 * Gives BaseAppWidgetProvider the new_widget_default_4_6 layout and a tap action that opens
 * AppWidgetSelectAct for the tapped widget id. The base class draws it on every update.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.app.PendingIntent
import android.content.Context

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct

import unnamed.StringCipher

class AppWidget46Provider : BaseAppWidgetProvider() {
    override fun getLayoutId(): Int {
        return R.layout.new_widget_default_4_6
    }

    override fun getRootViewId(): Int {
        return com.vellalia.bbmt.R.id.rootView
    }

    override fun createPendingIntent(context: Context, appWidgetId: Int): PendingIntent {
        // The request code is appWidgetId + 1000 (widget 20 gives 1020), so each widget gets a
        // distinct PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of a matching one.
        return PendingIntent.getActivity(
            context,
            appWidgetId + 1000,
            AppWidgetSelectAct.createIntent(
                context,
                appWidgetId,
                StringCipher.decrypt("")
            ),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
