/*
 * Turns a view built in code into a home-screen widget image. onUpdate keeps the context, then
 * render builds the view through the factory each subclass passes, captures it as a bitmap into
 * the preview layout and pushes it with a tap that opens the widget page. The @Subscribe method
 * runs render again, on the main thread, when a status change reports changes, using the context
 * from the last onUpdate. Each subclass only picks the view, either a detail view class or an
 * inflated layout.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.dalritro.pipi.wallpaper.widget.custom.detail.CaihuiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.ColorfulDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.ComicStyleDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.GossipDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.KatongxiongDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.QuasiObjectDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.RobotWidgetDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.TaikongrenDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.YangyangyangDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.iOSQuasiObjectDetailView
import com.vellalia.bbmt.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A 4x6 super widget drawn from its detail view (the view the super widget screen shows, widget/custom/detail),
 * drawn at the widget's size into a bitmap; a tap opens the app's widget page, as the other super widgets do.
 * Redrawn when the device state changes (StatusChangeEvent), since the views show dates and device state.
 */
open class SuperDetailWidgetAdapter(
    widgetId: Int,
    widgetInfo: WidgetInfo,
    private val createView: (Context) -> View
) : BaseWidgetAdapter(widgetId, widgetInfo) {

    /**
     * Set by each onUpdate and read by render; while it is still null, a status event draws
     * nothing.
     */
    private var appContext: Context? = null

    /**
     * The update params and the info argument are not used; render works from the stored context
     * alone.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, updateParams: WidgetUpdateParams, info: WidgetInfo) {
        appContext = context
        render()
    }

    private fun render() {
        val context = appContext ?: return
        // A new view is built on every render, so the bitmap shows the state at that moment.
        val view = createView(context)
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_preview_bitmap)
        remoteViews.setImageViewBitmap(R.id.bg, WidgetHelper.captureViewForWidget(view, widgetInfo))
        // The request code widgetId + 1000 (widget 7 gives 1007) keeps one PendingIntent per
        // widget, and FLAG_UPDATE_CURRENT refreshes it on each render.
        remoteViews.setOnClickPendingIntent(
            R.id.rootView,
            PendingIntent.getActivity(context, widgetId + 1000, WidgetHelper.getWidgetIntent(), PendingIntent.FLAG_UPDATE_CURRENT)
        )
        // Sends the whole RemoteViews, replacing what the widget showed before.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: StatusChangeEvent) {
        // An event with an empty change list leaves the widget as it is.
        if (event.changeList.isNotEmpty()) render()
    }
}

/**
 * Each subclass differs only in its factory lambda, which gets the context that render took from
 * onUpdate.
 */
class SuperRobotAdapter(widgetId: Int, info: WidgetInfo) : SuperDetailWidgetAdapter(widgetId, info, { RobotWidgetDetailView(it) })
/**
 * The layout is inflated with a null root, so the layout params of its root element are not
 * applied.
 */
class SuperWeiniwuAdapter(widgetId: Int, info: WidgetInfo) : SuperDetailWidgetAdapter(widgetId, info, {
    LayoutInflater.from(it).inflate(R.layout.view_super_widget_weiniwu_46_1, null)
})
class SuperColorfulAdapter(widgetId: Int, info: WidgetInfo) : SuperDetailWidgetAdapter(widgetId, info, { ColorfulDetailView(it) })
class SuperCartoonbearAdapter(widgetId: Int, info: WidgetInfo) : SuperDetailWidgetAdapter(widgetId, info, { KatongxiongDetailView(it) })
class SuperYangyangyangAdapter(widgetId: Int, info: WidgetInfo) : SuperDetailWidgetAdapter(widgetId, info, { YangyangyangDetailView(it) })
class SuperCaihuiAdapter(widgetId: Int, info: WidgetInfo) : SuperDetailWidgetAdapter(widgetId, info, { CaihuiDetailView(it) })
class SuperTaikongrenAdapter(widgetId: Int, info: WidgetInfo) : SuperDetailWidgetAdapter(widgetId, info, { TaikongrenDetailView(it) })
class SuperQuasiObjectAdapter(widgetId: Int, info: WidgetInfo) : SuperDetailWidgetAdapter(widgetId, info, { QuasiObjectDetailView(it) })
class SuperComicStyleAdapter(widgetId: Int, info: WidgetInfo) : SuperDetailWidgetAdapter(widgetId, info, { ComicStyleDetailView(it) })
class SuperIosQuasiObjectAdapter(widgetId: Int, info: WidgetInfo) : SuperDetailWidgetAdapter(widgetId, info, { iOSQuasiObjectDetailView(it) })
class SuperGossipAdapter(widgetId: Int, info: WidgetInfo) : SuperDetailWidgetAdapter(widgetId, info, { GossipDetailView(it) })
