package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.WidgetInfo

/**
 * Draws the iOS-style panels (Apple colour 4x2, Apple Watch dial 2x2) for the editor preview
 * (XPanelIOSStyleEditProvider) and the desktop renderer (XPanelWidgetProvider): background, transparency,
 * label colour and, on the watch, the chosen avatar.
 */
class XPanelIOSStyleLogic {

    private val textViews = mutableListOf<TextView>()

    fun bindViews(view: View) {
        textViews.clear()
        PanelViews.textViews(view, textViews)
    }

    fun bindView(view: View) = bindViews(view)

    /** The first drawing of the style from its default configuration. */
    fun updateAll(view: View, widgetInfo: WidgetInfo) {
        val default = XPanelConfig.forCode(widgetInfo.code)
        PanelViews.applyBackground(view.context, view, default.backgroundColor, null)
        PanelViews.applyAlpha(view, default.alpha)
        PanelViews.applyTextColor(textViews, default.textColor, default.textColor)
    }

    fun applyWidgetInfo(view: View, widgetInfo: WidgetInfo) = updateAll(view, widgetInfo)

    /** The watch's avatar (the colour panel has none). */
    fun applyConfig(view: View, config: XPanelConfig, widgetInfo: WidgetInfo) {
        if (config is XPanelAppleWatchConfig) {
            PanelViews.applyAvatar(view.findViewById<ImageView?>(com.dalritro.pipi.wallpaper.R.id.ivAvatar), config.avatar.customAvatarBean)
        }
    }

    fun updateBackgroundColor(view: View, choose: BackgroundColorChoose, widgetInfo: WidgetInfo) =
        PanelViews.applyBackground(view.context, view, choose, XPanelConfig.forCode(widgetInfo.code).backgroundColor)

    fun applyBackgroundColor(view: View, choose: BackgroundColorChoose, widgetInfo: WidgetInfo) =
        updateBackgroundColor(view, choose, widgetInfo)

    fun setBackgroundAlpha(view: View, alpha: Int) = PanelViews.applyAlpha(view, alpha)

    fun applyAlpha(view: View, alpha: Int) = PanelViews.applyAlpha(view, alpha)

    fun updateTextColor(view: View, color: ColorBean, widgetInfo: WidgetInfo) {
        if (textViews.isEmpty()) bindViews(view)
        PanelViews.applyTextColor(textViews, color, XPanelConfig.forCode(widgetInfo.code).textColor)
    }

    fun applyTextColor(view: View, color: ColorBean, widgetInfo: WidgetInfo) = updateTextColor(view, color, widgetInfo)
}
