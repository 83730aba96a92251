/*
 * Renders the XPanel smart widget by inflating a layout off-screen, filling it from the widget's
 * stored config and the shared device status, capturing it as a bitmap and pushing that into a
 * RemoteViews for the widget id. onUpdate must run first to store the context. After that,
 * matching device-status events re-run the same refresh.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSmartConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.XPanelSmartView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetAdapter
import unnamed.StatusChangeEvent
import unnamed.StringCipher
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetUpdateParams

class XPanelSmartAdapter(widgetId: Int, widgetInfo: WidgetInfo) :
    BaseWidgetAdapter(widgetId, widgetInfo) {
    /**
     * Set by onUpdate and null until then, so refresh does nothing for status events that arrive
     * before the first update.
     */
    private var widgetContext: Context? = null

    private fun refresh() {
        val context = widgetContext ?: return
        val customView = LayoutInflater.from(context)
            .inflate(R.layout.view_widget_xpanel_smart_42_1, null)

        // A missing stored config falls back to defaults, which is what makes the later non-null
        // assertions hold.
        var config: XPanelSmartConfig? = widgetInfo.getConfig(XPanelSmartConfig::class.java)
        config ?: kotlin.run {
            config = XPanelSmartConfig.defaultConfig()
        }
        // Kept separately so the fallbacks (background resource, disabled text color) use default
        // values even when a stored config exists.
        val defaultConfig = XPanelSmartConfig.defaultConfig()

        //背景
        val bg = customView.findViewById<ImageView>(com.vellalia.bbmt.R.id.bg)
        // The lambda applies the default config's background resource. BackgroundColorHelper
        // decides when it runs.
        BackgroundColorHelper.setBackground(context, bg, config!!.backgroundColor) {
            bg.setImageResource(defaultConfig.backgroundColor.resId)
        }
        AlphaHelper.applyAlpha(bg, config!!.alpha)

        val smartView = customView.findViewById<XPanelSmartView>(R.id.smartView)

        // Shared status held by NewAppWidgetManager; its cacheMode drives the battery display.
        val cacheConfig = NewAppWidgetManager.deviceStatus

        smartView.setAvatar(config!!.avatar.customAvatarBean)
        smartView.setBattery(cacheConfig.cacheMode)
        smartView.setText(config!!.text.text)

        // When the custom color is disabled, the default config's color replaces the stored one.
        if (config!!.textColor.disable) {
            smartView.setTextColor(defaultConfig.textColor.color)
        } else {
            smartView.setTextColor(config!!.textColor.color)
        }
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_custom_remote_temple_42)

        // The whole inflated view goes in as one bitmap in the template's bg image, because
        // RemoteViews cannot host a custom view such as XPanelSmartView.
        remoteViews.setImageViewBitmap(
            com.vellalia.bbmt.R.id.bg,
            WidgetHelper.captureBitmap(customView, widgetInfo)
        )

        // A tap anywhere on the root fires the intent built for this widget id. The finished views
        // are then pushed to the widget.
        remoteViews.setOnClickPendingIntent(com.vellalia.bbmt.R.id.rootView, createPendingIntent(context, widgetId))
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(message: StatusChangeEvent) {
        // Each entry of changeList that matches one of the three names triggers a full refresh, so
        // several matching entries in one event redraw several times.
        message.changeList.forEach {
            when (it) {
                StringCipher.decrypt("") -> {
                    refresh()
                }
                StringCipher.decrypt("") -> {
                    refresh()
                }
                StringCipher.decrypt("") -> {
                    refresh()
                }
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        updateParams: WidgetUpdateParams,
        info: WidgetInfo
    ) {
        // Must come before refresh, which reads the context only from this field.
        this.widgetContext = context
        refresh()
    }
}
