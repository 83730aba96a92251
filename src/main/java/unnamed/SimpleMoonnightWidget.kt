/*
 * A home-screen widget adapter that renders an inflated layout into a bitmap and pushes it to the
 * widget as RemoteViews. onUpdate stores the context, draws once, then registers a weather
 * request. After that, a weather result for this widget id triggers a redraw, and so does a
 * status-change event that lists all three watched keys. Each redraw binds the latest cached
 * weather if there is any, sets the background bitmap, attaches click intents for the app icons
 * and the root view, and updates the widget.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater

import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SimpleMoonnightWidget(widgetId: Int, widgetInfo: WidgetInfo) : BaseWidgetAdapter(widgetId, widgetInfo) {
    /**
     * Stays null until onUpdate runs, and drawWidget does nothing while it is null.
     */
    private var context: Context? = null
    private val moonnightRenderer = SimpleMoonLayoutBinder()

    private val weatherListener = object : WeatherQueryManager.ResultCallback {
        override fun onResult(id: Int, location: WeatherFetcher.LocationWeather) {
            // 只处理属于本组件的天气结果
            if (widgetId != id) {
                return
            }
            drawWidget()
        }
    }

    private fun drawWidget() {
        context?.let { ctx ->

            val view = LayoutInflater.from(ctx).inflate(
                R.layout.view_super_widget_simple_moonnight_46_1,
                null
            )
            moonnightRenderer.bindView(view)

            // On the first draw there may be no result yet. The view is then drawn without weather
            // until the listener triggers a redraw.
            WeatherQueryManager.instance.getResult(widgetId)?.let {
                moonnightRenderer.bindWeather(view, it)
            }

            val remoteViews =
                createRemoteViews(ctx, R.layout.layout_super_widget_simple_moonnight_46_1)
            // The whole inflated view is captured as a bitmap and shown through the single ivBg
            // image.
            remoteViews.setImageViewBitmap(R.id.ivBg, WidgetHelper.captureBitmap(view, widgetInfo))
            WidgetHelper.setClickPendingIntent(remoteViews, ctx, R.id.ivTel, widgetId, WidgetHelper.getIntentForUri())
            WidgetHelper.setClickPendingIntent(remoteViews, ctx, R.id.ivSms, widgetId, WidgetHelper.getStoreIntent())
            WidgetHelper.setClickPendingIntent(remoteViews, ctx, R.id.ivWechat, widgetId, WidgetHelper.buildComponentIntent())
            WidgetHelper.setClickPendingIntent(remoteViews, ctx, R.id.ivAlipay, widgetId, WidgetHelper.getViewUriIntent())
            WidgetHelper.setClickPendingIntent(
                remoteViews,
                ctx,
                R.id.ivWangyiyun,
                widgetId,
                WidgetHelper.getShortcutIntent(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage)
            )
            WidgetHelper.setClickPendingIntent(
                remoteViews,
                ctx,
                R.id.ivKuaishou,
                widgetId,
                WidgetHelper.getShortcutIntent(AppEnum.KUAI_SHOU.appPackage)
            )
            WidgetHelper.setClickPendingIntent(
                remoteViews,
                ctx,
                R.id.ivDouyin,
                widgetId,
                WidgetHelper.getShortcutIntent(AppEnum.DOU_YIN.appPackage)
            )

            // The root click passes widgetId + 1000 where the icon clicks pass widgetId. For
            // widget 5, that is 1005.
            WidgetHelper.setClickPendingIntent(
                remoteViews,
                ctx,
                R.id.rootView,
                widgetId + 1000,
                WidgetHelper.getWidgetIntent()
            )

            AppWidgetManager.getInstance(ctx)
                .updateAppWidget(widgetId, remoteViews)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(changeEvent: StatusChangeEvent) {
        // Redraws only if the change list contains all three decoded keys, not just some of them.
        if (changeEvent.changeList.containsAll(
                listOf(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
        ) {
            drawWidget()
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, params: WidgetUpdateParams, targetWidgetInfo: WidgetInfo) {
        this.context = context
        drawWidget()
        // Registered after the first draw, so the widget appears at once and is redrawn when
        // weather arrives.
        WeatherQueryManager.instance.addRequest(widgetId, null, 4, weatherListener)

    }
}
