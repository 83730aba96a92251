/*
 * Test widget provider that backs a stack view with GirdWidgetService and handles item taps
 * itself. onUpdate wires each widget id to a service intent and a shared click template. Taps come
 * back as broadcasts with ACTION_ITEM_CLICK, which onReceive turns into a toast showing the item
 * position before handing the intent to the base class.
 */
package com.dalritro.pipi.wallpaper.widget_new.test

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import android.widget.Toast
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCipher

class StackWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each id gets its own service intent carrying that id as an extra.
        for (i in appWidgetIds.indices) {
            val intent = Intent(context, GirdWidgetService::class.java)
            intent.putExtra(
                StringCipher.decrypt(""),
                appWidgetIds[i]
            )

            // 唯一标记当前小部件
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            val rv = RemoteViews(context.packageName, R.layout.test_widget_layout)
            // The stack view is filled from the factory that GirdWidgetService returns for this
            // intent. The empty view shows while it has no items.
            rv.setRemoteAdapter(appWidgetIds[i], R.id.stack_view, intent)
            //set empty view
            rv.setEmptyView(R.id.stack_view, R.id.empty_view)

            // 设置点击跳转的模板  PendingIntent 用来延期的意图对象
            val clickIntent = Intent(context, StackWidgetProvider::class.java)
            //设置一个专属的action
            clickIntent.action = ACTION_ITEM_CLICK
            clickIntent.putExtra(
                StringCipher.decrypt(""),
                appWidgetIds[i]
            )
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            // Request code 0 with FLAG_UPDATE_CURRENT means a matching existing PendingIntent
            // keeps its identity but has its extras replaced by this clickIntent's, so the id
            // written last wins.
            val clickPendingIntentTemplate = PendingIntent.getBroadcast(context, 0, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT)
            // Clicked items in the stack view fill in this template.
            rv.setPendingIntentTemplate(R.id.stack_view, clickPendingIntentTemplate)
            appWidgetManager.updateAppWidget(appWidgetIds[i], rv)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    //接受其他消息
    override fun onReceive(context: Context, intent: Intent) {
        AppWidgetManager.getInstance(context)
        // Only the item-click action is handled here. The position defaults to 0 when the extra is
        // missing.
        if (intent.action == ACTION_ITEM_CLICK) {
            intent.getIntExtra(StringCipher.decrypt(""), 0)
            val position = intent.getIntExtra(EXTRA_ITEM_POSITION, 0)
            Toast.makeText(context, StringCipher.decrypt("") + position, Toast.LENGTH_SHORT).show()
        }
        // Runs for every action, so standard widget broadcasts still reach onUpdate and the other
        // callbacks.
        super.onReceive(context, intent)
    }

    companion object {
        @JvmField
        val ACTION_ITEM_CLICK = StringCipher.decrypt("")
        @JvmField
        val EXTRA_ITEM_POSITION = StringCipher.decrypt("")
    }
}
