/*
 * Holds the latest TimeWidgetsInfo and, whenever updateInfo stores a new one, asks ActivityTracker
 * to redraw every placed AppWeekWidget. hasWidgetExtra checks an intent for the boolean flag under
 * widgetExtraKey and treats a missing extra as false.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo
import com.dalritro.pipi.wallpaper.widget.AppWeekWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

object WidgetRefresher {

    var currentInfo: TimeWidgetsInfo? = null
        private set

    @JvmField
    val widgetExtraKey: String = "".cipher()
    private fun refreshAllWidgets() {
        val context = MainApplication.instance
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(
                context,
                AppWeekWidget::class.java
            )
        )
        // Each placed id gets a fresh WidgetBean built from that id, with its code set before the
        // refresh.
        appWidgetIds?.forEach { widgetId ->
            ActivityTracker.refreshWidget(context, widgetId, WidgetBean(widgetId).apply {
                code = "".cipher()
            })
        }
    }

    fun updateInfo(info: TimeWidgetsInfo) {
        // Stored before refreshing, so currentInfo already holds the new value while the widgets
        // are redrawn.
        currentInfo = info
        refreshAllWidgets()
    }

    fun hasWidgetExtra(intent: Intent): Boolean {
        return intent.getBooleanExtra(widgetExtraKey, false)
    }
}
