/*
 * Draws an app widget by inflating a layout, capturing it as a bitmap and sending RemoteViews with
 * click actions to AppWidgetManager. onUpdate stores the context that updateWidget needs. Until
 * onUpdate has run once, redraws from the EventBus subscriber do nothing. A matching status change
 * rebuilds the whole widget rather than patching it.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.vellalia.bbmt.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IosWidgetProvider(widgetId: Int, widgetInfo: WidgetInfo) : BaseWidgetProvider(widgetId, widgetInfo) {

    /**
     * Set only in onUpdate; while it is null, updateWidget returns without drawing.
     */
    private var mContext: Context? = null
    private val viewCapturer = ViewCapturer()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, data: WidgetUpdateParams, widgetInfo: WidgetInfo) {
        this.mContext = context
        updateWidget()
    }

    private fun updateWidget() {
        val context = this.mContext ?: return
        val view = LayoutInflater.from(context).inflate(R.layout.view_super_widget_ios_46_1, null)
        viewCapturer.setView(view)
        val r = createRemoteViews(context, R.layout.layout_super_widget_ios_46_1)
        // RemoteViews carries only the captured bitmap as the background, not the inflated view
        // itself.
        r.setImageViewBitmap(R.id.ivBg, WidgetHelper.captureViewForWidget(view, widgetInfo))
        WidgetHelper.setClickPendingIntent(r, context, R.id.ivAlbum, widgetId, WidgetHelper.getImageGalleryIntent())
        WidgetHelper.setClickPendingIntent(r, context, R.id.ivCamera, widgetId, WidgetHelper.getLauncherIntent())
        WidgetHelper.setClickPendingIntent(r, context, R.id.ivSetting, widgetId, WidgetHelper.getFallbackIntent())
        WidgetHelper.setClickPendingIntent(r, context, R.id.ivWechat, widgetId, WidgetHelper.buildComponentIntent())
        WidgetHelper.setClickPendingIntent(r, context, R.id.ivWechatScan, widgetId, WidgetHelper.getLauncherSettingsIntent())
        WidgetHelper.setClickPendingIntent(r, context, R.id.ivAlipayScan, widgetId, WidgetHelper.getAppIntent())
        // The root target uses widgetId + 1000 as its id, while the six icons share widgetId;
        // widget 7 gives 1007 here.
        WidgetHelper.setClickPendingIntent(r, context, R.id.rootView, widgetId+1000, WidgetHelper.getWidgetIntent())
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, r)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: StatusChangeEvent) {
        // Runs on the main thread. Each matching entry calls updateWidget again, so a list with
        // three matches rebuilds the widget three times. All four branches act the same.
        event.changeList.forEach {
            when (it) {
                StringCipher.decrypt("") -> updateWidget()
                StringCipher.decrypt("") -> updateWidget()
                StringCipher.decrypt("") -> updateWidget()
                StringCipher.decrypt("") -> updateWidget()
            }
        }
    }
}
