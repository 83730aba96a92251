/*
 * Draws an XPanel home-screen widget by inflating an ordinary layout offscreen, styling it,
 * capturing it as a bitmap and pushing that bitmap into RemoteViews through AppWidgetManager.
 * onUpdate stores the Context and starts a render, and the EventBus handler renders again when a
 * reported change key matters to this widget type. The widget code chooses the layout, the config
 * class and the click wiring.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelIOSStyleLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class XPanelWidgetProvider(
    widgetId: Int,
    widgetInfo: WidgetInfo
) : BaseWidgetAdapter(widgetId, widgetInfo) {

    /**
     * onUpdate stores this so that event-driven refreshes, which get no Context, can still render;
     * it stays null until the first onUpdate.
     */
    private var context: Context? = null
    private val styleLogic = XPanelIOSStyleLogic()

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetUpdateParams: WidgetUpdateParams,
        widgetInfo: WidgetInfo
    ) {
        this.context = context
        updateWidgetView()
    }

    private fun updateWidgetView() {
        // Nothing is drawn until onUpdate has supplied a Context.
        val context = this.context ?: return

        // The inflated view is never attached to a window and is only captured as a bitmap; codes
        // other than the two known ones fall back to the color layout.
        val configData = LayoutInflater.from(context)
            .inflate(
                if (widgetInfo.widgetCode == WidgetType.XPanel_Apple_Color_42.code) R.layout.view_widget_xpanel_color_42_1 else if (widgetInfo.widgetCode == WidgetType.XPanel_Dial_AppleWatch.code) R.layout.view_widget_xpanel_applewatch_22_1 else R.layout.view_widget_xpanel_color_42_1,
                null
            )
        // Color widgets load XPanelConfig and every other code loads XPanelAppleWatchConfig; if no
        // config is stored, a default instance is used.
        val config = (if (widgetInfo.widgetCode == WidgetType.XPanel_Apple_Color_42.code)
            widgetInfo.getConfig(XPanelConfig::class.java)
                ?: XPanelConfig.defaultConfig(widgetInfo.widgetCode) else widgetInfo.getConfig(
            XPanelAppleWatchConfig::class.java
        )
            ?: XPanelAppleWatchConfig())
        // These calls style the offscreen view before it is captured, so they decide what the
        // bitmap shows.
        styleLogic.bindView(configData)
        styleLogic.applyWidgetInfo(configData, widgetInfo)
        styleLogic.applyBackgroundColor(
            configData,
            config.backgroundColor,
            widgetInfo
        )
        styleLogic.applyAlpha(configData, config.alpha)
        styleLogic.applyTextColor(configData, config.textColor, widgetInfo)
        // A code that matches neither branch is styled, but nothing is pushed to AppWidgetManager.
        if (widgetInfo.widgetCode == WidgetType.XPanel_Apple_Color_42.code) {
            val viewResult =
                createRemoteViews(context, R.layout.layout_widget_xpanel_color_42_1)
            // The whole styled view becomes one bitmap in R.id.bg, so taps work only through the
            // click regions set next.
            viewResult.setImageViewBitmap(
                R.id.bg,
                WidgetHelper.captureViewBitmap(configData, widgetInfo)
            )
            // Each of the four click regions gets its own PendingIntent tied to this widgetId, and
            // the last two target app packages taken from AppEnum.
            WidgetHelper.setClickPendingIntent(
                viewResult,
                context,
                R.id.click1,
                widgetId,
                WidgetHelper.buildComponentIntent()
            )
            WidgetHelper.setClickPendingIntent(
                viewResult,
                context,
                R.id.click2,
                widgetId,
                WidgetHelper.getViewUriIntent()
            )
            WidgetHelper.setClickPendingIntent(
                viewResult,
                context,
                R.id.click3,
                widgetId,
                WidgetHelper.getShortcutIntent(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage)
            )
            WidgetHelper.setClickPendingIntent(
                viewResult,
                context,
                R.id.click4,
                widgetId,
                WidgetHelper.getShortcutIntent(AppEnum.DOU_YIN.appPackage)
            )
            viewResult.setOnClickPendingIntent(
                R.id.rootView,
                createPendingIntent(context, widgetId)
            )
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(widgetId, viewResult)
        } else if (widgetInfo.widgetCode == WidgetType.XPanel_Dial_AppleWatch.code) {
            // Only the dial type calls applyConfig, and it runs before the capture so the bitmap
            // reflects it.
            styleLogic.applyConfig(configData, config, widgetInfo)
            val view =
                createRemoteViews(context, R.layout.layout_widget_xpanel_applewatch_22_1)
            view.setImageViewBitmap(R.id.bg, WidgetHelper.captureViewBitmap(configData, widgetInfo))
            val textColor: Int
            // A disabled text color falls back to white, and the three clock text views are
            // colored directly on the RemoteViews, apart from the bitmap.
            textColor = if (!config.textColor.disable) {
                config.textColor.color
            } else {
                Color.WHITE
            }
            view.setTextColor(R.id.textClock1, textColor)
            view.setTextColor(R.id.textClock2, textColor)
            view.setTextColor(R.id.textClock3, textColor)
            view.setOnClickPendingIntent(
                R.id.rootView,
                createPendingIntent(context, widgetId)
            )
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(widgetId, view)
        }
    }

    /**
     * EventBus delivers this on the main thread once the instance is registered, and only the
     * change keys this widget type depends on cause a new render.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: StatusChangeEvent) {
        if (widgetInfo.widgetCode == WidgetType.XPanel_Apple_Color_42.code) {
            // Each matching key calls updateWidgetView again, so an event that lists several
            // matching keys renders the widget several times.
            for (str in event.changeList) {
                when (str) {
                    StringCipher.decrypt(
                        ""
                    ), StringCipher.decrypt(
                        ""
                    ), StringCipher.decrypt(
                        ""
                    ), StringCipher.decrypt(
                        ""
                    ), StringCipher.decrypt(
                        ""
                    ), StringCipher.decrypt(
                        ""
                    ) -> updateWidgetView()
                    else -> {}
                }
            }
            return
        }
        if (widgetInfo.widgetCode == WidgetType.XPanel_Dial_AppleWatch.code) {
            for (str2 in event.changeList) {
                when (str2) {
                    StringCipher.decrypt(""), StringCipher.decrypt(
                        ""
                    ) -> updateWidgetView()
                    else -> {}
                }
            }
        }
    }
}
