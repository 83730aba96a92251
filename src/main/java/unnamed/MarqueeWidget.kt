/*
 * Renders a marquee-style widget as one captured bitmap, with tappable app icons on top.
 * updateWidget inflates the preview view, binds it through MarqueeLayoutBinder and stores its
 * snapshot in ivBg. It then attaches a click intent to each icon and to the root. onUpdate saves
 * the context and draws, and status events redraw when a changed item matches either watched key.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MarqueeWidget(widgetId: Int, widgetInfo: WidgetInfo) :
    BaseWidgetAdapter(widgetId, widgetInfo) {

    /**
     * Null until onUpdate runs; updateWidget returns without drawing before then.
     */
    private var appContext : Context ?= null

    /**
     * One binder is reused for every freshly inflated preview view.
     */
    private val previewHolder = MarqueeLayoutBinder()

    private fun updateWidget() {
        val context = appContext ?: return

        val content =
            LayoutInflater.from(context).inflate(R.layout.view_super_widget_marquee_46_1, null)

        previewHolder.bind(content)

        val remoteViews = createRemoteViews(context, R.layout.layout_super_widget_marquee_46_1)


        val bitmap = WidgetHelper.captureViewForWidget(content, widgetInfo)
        remoteViews.setImageViewBitmap(R.id.ivBg, bitmap)

        // All four icon clicks pass the plain widgetId as their id.
        WidgetHelper.setClickPendingIntent(
            remoteViews,
            context,
            R.id.ivWechat,
            widgetId,
            WidgetHelper.getAppIntent()
        )

        WidgetHelper.setClickPendingIntent(
            remoteViews,
            context,
            R.id.ivWangyiyun,
            widgetId,
            WidgetHelper.getShortcutIntent(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage)
        )

        WidgetHelper.setClickPendingIntent(
            remoteViews,
            context,
            R.id.ivWeibo,
            widgetId,
            WidgetHelper.getShortcutIntent(AppEnum.WEI_BO.appPackage)
        )

        WidgetHelper.setClickPendingIntent(
            remoteViews,
            context,
            R.id.ivKuaishou,
            widgetId,
            WidgetHelper.getShortcutIntent(AppEnum.KUAI_SHOU.appPackage)
        )

        // The offset id keeps the root tap apart from the icon taps, e.g. id 7 gives 1007.
        WidgetHelper.setClickPendingIntent(
            remoteViews,
            context,
            R.id.rootView,
            widgetId + 1000,
            WidgetHelper.getWidgetIntent()
        )

        val appWidgetManger = AppWidgetManager.getInstance(context)
        appWidgetManger.updateAppWidget(widgetId, remoteViews)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: StatusChangeEvent) {
        // Each matching entry triggers a full redraw, so an event listing both keys redraws twice,
        // and an event with no match leaves the widget as it is.
        event.changeList.forEach { skill ->
            if (skill == StringCipher.decrypt("") || skill == StringCipher.decrypt("")){
                updateWidget()
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        params: WidgetUpdateParams,
        widgetInfo: WidgetInfo
    ) {
        appContext = context
        updateWidget()
    }
}
