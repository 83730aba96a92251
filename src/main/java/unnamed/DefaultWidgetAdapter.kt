package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.app.PendingIntent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct

/**
 * A slot widget no saved widget is bound to (NewAppWidgetManager.refreshDefaultAppWidget) and any style without a
 * renderer: the slot's "add a widget" view; a tap opens AppWidgetSelectAct to fill this slot.
 */
class DefaultWidgetAdapter(widgetId: Int, widgetInfo: WidgetInfo) : BaseWidgetAdapter(widgetId, widgetInfo, false) {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        updateParams: WidgetUpdateParams,
        info: WidgetInfo
    ) {
        val layout = when (info.type) {
            "12" -> R.layout.new_widget_default_1_2
            "21" -> R.layout.new_widget_default_2_1
            "42" -> R.layout.new_widget_default_4_2
            "44" -> R.layout.new_widget_default_4_4
            "46" -> R.layout.new_widget_default_4_6
            else -> R.layout.new_widget_default_2_2
        }
        val remoteViews = createRemoteViews(context, layout)
        val intent = AppWidgetSelectAct.createIntent(context, widgetId, info.type)
        remoteViews.setOnClickPendingIntent(
            com.vellalia.bbmt.R.id.rootView,
            PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        )
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }
}
