/*
 * Draws the record-style widget by inflating an offscreen view, applying the configured background
 * color and alpha, and rendering it to a bitmap sized to the widget. That bitmap and three fixed
 * record image layers go into a RemoteViews, which is nested inside an animation container layout
 * before the update is pushed for this widget id. The stored config is used when present,
 * otherwise the default for the widget code.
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

/**
 * 创意-唱片 适配器
 *
 * 1. 显示唱片布局
 */
class CreativityRecordAdapter(widgetId: Int, widgetInfo: WidgetInfo) : BaseWidgetAdapter(widgetId, widgetInfo, false) {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetUpdateParams: WidgetUpdateParams,
        widgetInfo: WidgetInfo
    ) {
        // Inflated with a null parent because the view is only rendered into a bitmap and never
        // attached to a window.
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_record_22_1,null)
        view.findViewById<ImageView>(R.id.ivFanBase)?.setImageResource(R.mipmap.img_widget_creativity_record1_22_4)

        //配置
        val config =  widgetInfo.getConfig(CreativityConfig::class.java) ?: CreativityConfig.forWidgetType(widgetInfo.code)
        // Always the code's default, even when a stored config exists; its background resource is
        // what the block below sets on ivBg, and BackgroundColorHelper decides when that block
        // runs.
        val defaultConfig =  CreativityConfig.forWidgetType(widgetInfo.code)

        // 将背景图片加载到imageView内
        val ivBg = view.findViewById<ImageView>(com.vellalia.bbmt.R.id.ivBg)
        BackgroundColorHelper.applyBackgroundColor(context, ivBg,config.backgroundColor) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }

        //透明度
        AlphaHelper.applyAlpha(ivBg, config.alpha)
        
        // 加载背景
        val (widgetWidthPx, widgetHeightPx) = WidgetHelper.getWidgetSize(context, widgetInfo)
        // Rendering comes after color and alpha are applied so both are baked into the bitmap;
        // changes to view after this line would not appear on the widget.
        val bitmap = WidgetHelper.toBitmap(view, widgetWidthPx, widgetHeightPx)
        val remoteView = createRemoteViews(context, R.layout.layout_widget_creativity_record_22_1)
        remoteView.setImageViewBitmap(com.vellalia.bbmt.R.id.bg,bitmap)
        remoteView.setImageViewResource(R.id.ivRecordBase,R.mipmap.img_widget_creativity_record1_22_2)
        remoteView.setImageViewResource(R.id.ivRecord,R.mipmap.img_widget_creativity_record1_22_3)
        remoteView.setImageViewResource(R.id.ivRecordLayer,R.mipmap.img_widget_creativity_record1_22_4)

        // 设置点击事件
        remoteView.setOnClickPendingIntent(com.vellalia.bbmt.R.id.rootView,createPendingIntent(context, widgetId))

        // The record views are added as the only child of flAnimationContainer, and removeAllViews
        // runs first so the container never holds more than this one child.
        val animationRemoteViews = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        animationRemoteViews.removeAllViews(R.id.flAnimationContainer)
        animationRemoteViews.addView(R.id.flAnimationContainer, remoteView)

        // The container, not remoteView itself, is the root sent to the widget host.
        appWidgetManager.updateAppWidget(widgetId, animationRemoteViews)

    }
}
