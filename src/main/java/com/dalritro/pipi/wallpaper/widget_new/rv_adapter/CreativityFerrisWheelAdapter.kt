/*
 * Renders the ferris wheel creativity widget. It inflates a shared template view off-screen and
 * loads the configured background into its bg image. If that load fails, the default config's
 * resource is used. It then applies the configured alpha and turns the template into a bitmap via
 * createWidgetBitmap. That bitmap goes into the ferris wheel RemoteViews layout together with a
 * click intent before the single updateAppWidget call.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetAdapter
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetUpdateParams

class CreativityFerrisWheelAdapter(
    widgetId: Int,
    widgetInfo: WidgetInfo
) : BaseWidgetAdapter(widgetId, widgetInfo, false) {

    override fun onUpdate(context: Context, manager: AppWidgetManager, updateParams: WidgetUpdateParams, widgetInfo: WidgetInfo) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_22, null)
        // A missing stored config falls back to the default for this widget code.
        var creativityConfig: CreativityConfig? = widgetInfo.getConfig(CreativityConfig::class.java)
        if (creativityConfig == null) {
            creativityConfig = CreativityConfig.getDefaultConfig(widgetInfo.getWidgetCode())
        }

        // Fetched separately so the fallback lambda can show the default background resource.
        val defaultCreativityConfig = CreativityConfig.getDefaultConfig(widgetInfo.getWidgetCode())
        val bg = inflate.findViewById<ImageView>(com.vellalia.bbmt.R.id.bg)
        BackgroundColorHelper.loadBackground(context, bg, creativityConfig.backgroundColor) {
            bg.setImageResource(defaultCreativityConfig.backgroundColor.resId)
        }
        AlphaHelper.applyAlpha(bg, creativityConfig.alpha)
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_creativity_ferriswheel_22_1)
        // createWidgetBitmap sizes the bitmap from widgetInfo, so the inflated template never
        // needs explicit layout params.
        remoteViews.setImageViewBitmap(com.vellalia.bbmt.R.id.bg, WidgetHelper.createWidgetBitmap(inflate, widgetInfo))

        // 设置整体点击事件
        remoteViews.setOnClickPendingIntent(com.vellalia.bbmt.R.id.rootView, createPendingIntent(context, widgetId))
        // Sends the finished RemoteViews, so every setter above must run before this call.
        manager.updateAppWidget(widgetId, remoteViews)
    }
}
