/*
 * Shows the remaining days in the year. It inflates a layout, sets its text to a decrypted prefix
 * plus the day count from MyAppWidgetHelper, and draws it to a bitmap sized for the widget. That
 * bitmap is pushed as the widget's background image. onUpdate stores the context and renders once.
 * A StatusChangeEvent whose change list holds the matching entry triggers a re-render.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MianchaoDahaiWidgetProvider(widgetId: Int, widgetInfo: WidgetInfo) :
    BaseWidgetAdapter(widgetId, widgetInfo) {
    /**
     * Stays null until onUpdate runs, so an event that arrives earlier makes renderSuperWidget
     * return without drawing.
     */
    private var appContext: Context? = null
    private fun renderSuperWidget() {
        val context = appContext ?: return
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_super_widget_mianchaodahai_46_1,
            null)
        var string = StringCipher.decrypt("")
        val days = MyAppWidgetHelper.getRemainingDaysInYear()
        val tvLeftDay = contentView.findViewById<TextView>(R.id.tvLeftDay)
        tvLeftDay.setText(string + days + "")
        val remoteViews = createRemoteViews(context, R.layout.layout_super_widget_mianchaodahai_46_1)
        // The view is measured and drawn at the first two values of this size array, so the bitmap
        // follows the widget's current size.
        val widgetSize = WidgetHelper.getWidgetSize(context, widgetInfo)
        val bitmap = WidgetHelper.measureAndDrawView(contentView, widgetSize[0], widgetSize[1])
        remoteViews.setImageViewBitmap(R.id.ivBg, bitmap)
        // A tap anywhere opens the intent from WidgetHelper.getWidgetIntent, using request code
        // widgetId + 1000 so each widget instance keeps its own PendingIntent.
        remoteViews.setOnClickPendingIntent(R.id.rootView,
            PendingIntent.getActivity(context,
                widgetId + 1000,
                WidgetHelper.getWidgetIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT))
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: StatusChangeEvent) {
        // Each matching entry triggers its own render, so a list holding the entry twice redraws
        // twice.
        for (str in event.changeList) {
            if (str == StringCipher.decrypt("")) {
                renderSuperWidget()
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        updateParams: WidgetUpdateParams,
        widgetInfo: WidgetInfo,
    ) {
        this.appContext = context
        renderSuperWidget()
    }
}
