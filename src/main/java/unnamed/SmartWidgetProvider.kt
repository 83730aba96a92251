/*
 * Renders one home-screen widget instance. onUpdate stores the Context, draws the widget once and
 * registers a weather request whose callback draws it again. An EventBus status event also
 * triggers a redraw. Each redraw inflates an ordinary layout, binds status and any cached weather
 * to it, and stores it as a bitmap in the RemoteViews background. It then attaches a click intent
 * to each icon and to the root, and pushes the result through AppWidgetManager. The stored context
 * links these paths, so nothing is drawn before onUpdate has run once.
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

class SmartWidgetProvider(
    widgetId: Int,
    widgetInfo: WidgetInfo,
) : BaseWidgetAdapter(widgetId, widgetInfo) {

    private val widgetViewHelper = StatusWidgetBinder()
    /**
     * Stays null until onUpdate sets it. Until then updateWidgetViews returns without drawing.
     */
    private var context: Context? = null

    private fun updateWidgetViews() {
        val context = context ?: return

        // View for bmp
        val dynamicView = LayoutInflater.from(context)
            .inflate(R.layout.view_super_widget_smart_purple_46_1, null)
        // Weather is bound only if WeatherQueryManager already holds a result for this widgetId.
        // Without one, the bitmap shows status alone until weatherCallback fires.
        dynamicView.let {
            widgetViewHelper.bindStatus(it)
            WeatherQueryManager.instance
                .getResult(widgetId)?.let { it1 -> widgetViewHelper.bindWeather(it, it1) }
        }

        // RemoteView for widget
        val remoteView =
            createRemoteViews(context, R.layout.layout_super_widget_smart_purple_46_1)

        // The inflated view is never attached to a window. captureViewForWidget draws it, using
        // widgetInfo, into the bitmap placed on ivBg. In the click setup below, the root passes
        // widgetId + 1000, while every icon passes widgetId.
        remoteView.setImageViewBitmap(
            R.id.ivBg, WidgetHelper.captureViewForWidget(dynamicView, widgetInfo)
        )
        // View点击事件
        WidgetHelper.setClickPendingIntent(
            remoteView,
            context,
            R.id.ivTaobao,
            widgetId,
            intent = WidgetHelper.getShortcutIntent(AppEnum.TAO_BAO.appPackage)
        )
        // View点击事件
        WidgetHelper.setClickPendingIntent(
            remoteView,
            context,
            R.id.ivWangyiyun,
            widgetId,
            intent = WidgetHelper.getShortcutIntent(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage)
        )
        // View点击事件
        WidgetHelper.setClickPendingIntent(
            remoteView,
            context,
            R.id.ivTel,
            widgetId,
            intent = WidgetHelper.getIntentForUri()
        )
        // View点击事件
        WidgetHelper.setClickPendingIntent(
            remoteView,
            context,
            R.id.ivWeibo,
            widgetId,
            intent = WidgetHelper.getShortcutIntent(AppEnum.WEI_BO.appPackage)
        )
        // View点击事件
        WidgetHelper.setClickPendingIntent(
            remoteView,
            context,
            R.id.ivXiaohongshu,
            widgetId,
            intent = WidgetHelper.getShortcutIntent(AppEnum.XIAO_HONG_SHU.appPackage)
        )
        // View点击事件
        WidgetHelper.setClickPendingIntent(
            remoteView,
            context,
            R.id.ivSms,
            widgetId,
            intent = WidgetHelper.getStoreIntent()
        )
        // View点击事件
        WidgetHelper.setClickPendingIntent(
            remoteView,
            context,
            R.id.ivWechat,
            widgetId,
            intent = WidgetHelper.buildComponentIntent()
        )
        // View点击事件
        WidgetHelper.setClickPendingIntent(
            remoteView,
            context,
            R.id.ivAlipay,
            widgetId,
            intent = WidgetHelper.getViewUriIntent()
        )
        // View点击事件
        WidgetHelper.setClickPendingIntent(
            remoteView,
            context,
            R.id.ivAlbum,
            widgetId,
            intent = WidgetHelper.getImageGalleryIntent()
        )
        // View点击事件
        WidgetHelper.setClickPendingIntent(
            remoteView,
            context,
            R.id.ivDouyin,
            widgetId,
            intent = WidgetHelper.getShortcutIntent(AppEnum.DOU_YIN.appPackage)
        )
        // View点击事件
        WidgetHelper.setClickPendingIntent(
            remoteView,
            context,
            R.id.rootView,
            widgetId + 1000,
            intent = WidgetHelper.getWidgetIntent()
        )

        // Replaces this widget's whole content with the RemoteViews built above, so it must come
        // after all the setters.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteView)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(msg: StatusChangeEvent) {
        // Redraws only when changeList contains all seven keys. An event that lacks any one of
        // them is ignored.
        if (!msg.changeList.containsAll(
                listOf(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                )
            )
        ) {
            return
        }

        updateWidgetViews()
    }

    /**
     * Kept as a field, so each addRequest call passes the same callback object.
     */
    private val weatherCallback = object : WeatherQueryManager.ResultCallback {
        override fun onResult(widgetId: Int, result: WeatherFetcher.LocationWeather) {
            // 1. 检查当前组件是否是请求的组件
            if (this@SmartWidgetProvider.widgetId != widgetId) {
                // Results that arrive for a different widget id cause no redraw.
                return
            }
            updateWidgetViews()
        }
    }

    override fun onUpdate(
        context: Context,
        manager: AppWidgetManager,
        updateParams: WidgetUpdateParams,
        widgetInfo: WidgetInfo,
    ) {
        // Saved before drawing, because updateWidgetViews reads this field and not the parameter.
        this.context = context
        updateWidgetViews()
        // The request is added after the first draw. The first bitmap therefore uses any cached
        // weather, and the callback redraws once a result for this widgetId comes in.
        WeatherQueryManager.instance.addRequest(widgetId, null, 3, weatherCallback)
    }
}
