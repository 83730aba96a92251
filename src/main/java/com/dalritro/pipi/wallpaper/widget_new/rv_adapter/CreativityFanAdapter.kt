/*
 * Builds a fan-themed creativity widget in two stages. First it inflates an ordinary view tree
 * off-screen, picks the fan base image by widget code, loads the configured background with its
 * alpha, and draws the whole tree into a bitmap at widget size. Then it puts that bitmap, plus fan
 * and fan-layer images chosen by the same code, into a RemoteViews layout. It nests that layout in
 * an animation container, and only the container is sent to AppWidgetManager. Fan3 and Fan2 codes
 * have their own images; any other code uses the fan1 set.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetAdapter
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetUpdateParams

class CreativityFanAdapter(
    widgetId: Int,
    widgetInfo: WidgetInfo
) : BaseWidgetAdapter(widgetId, widgetInfo, false) {

    override fun onUpdate(context: Context, manager: AppWidgetManager, updateParams: WidgetUpdateParams, widgetInfo: WidgetInfo) {
        // Inflated with a null parent, so this tree serves only as the source for the bitmap and
        // is never shown directly.
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_fan_22_1, null)
        // The safe call skips the image when the layout has no ivFanBase view.
        inflate.findViewById<ImageView>(R.id.ivFanBase)?.setImageResource(when (widgetInfo.getWidgetCode()) {
            WidgetType.Creativity_Fan3_22.code -> R.mipmap.img_widget_creativity_fan3_22_4
            WidgetType.Creativity_Fan2_22.code -> R.mipmap.img_widget_creativity_fan2_22_4
            else -> R.mipmap.img_widget_creativity_fan1_22_4
        })
        // A missing stored config falls back to the default for this widget code.
        var creativityConfig: CreativityConfig? = widgetInfo.getConfig(CreativityConfig::class.java)
        if (creativityConfig == null) {
            creativityConfig = CreativityConfig.getDefaultConfig(widgetInfo.getWidgetCode())
        }
        // The default is kept separately so the background fallback lambda always has a resource
        // to show.
        val defaultCreativityConfig = CreativityConfig.getDefaultConfig(widgetInfo.getWidgetCode())
        val ivBg = inflate.findViewById<ImageView>(com.vellalia.bbmt.R.id.ivBg)
        BackgroundColorHelper.loadBackground(context, ivBg, creativityConfig.backgroundColor) {
            ivBg.setImageResource(defaultCreativityConfig.backgroundColor.resId)
        }
        // Alpha is set on the background view alone, so the fan base drawn over it keeps full
        // opacity in the bitmap.
        AlphaHelper.applyAlpha(ivBg, creativityConfig.alpha)
        // The two entries are passed as width and height to createBitmap.
        val widgetSize = WidgetHelper.getWidgetSize(context, widgetInfo)
        val resultBitmap: Bitmap = WidgetHelper.createBitmap(inflate, widgetSize[0], widgetSize[1])

        // Only the Fan3 code uses the second layout; every other code uses the first.
        val remoteViews = createRemoteViews(
            context,
            if (widgetInfo.getWidgetCode() == WidgetType.Creativity_Fan3_22.code) {
                R.layout.layout_widget_creativity_fan_22_2
            } else {
                R.layout.layout_widget_creativity_fan_22_1
            }
        )
        // The rendered bitmap fills the inner layout's bg view, and the fan images below are set
        // as resources on separate views.
        remoteViews.setImageViewBitmap(com.vellalia.bbmt.R.id.bg, resultBitmap)

        //为BG赋值之后添加IV
        when (widgetInfo.getWidgetCode()) {
            WidgetType.Creativity_Fan3_22.code -> {
                remoteViews.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan3_22_3)
                remoteViews.setImageViewResource(R.id.ivFanLayer, R.mipmap.img_widget_creativity_fan3_22_2)
            }
            WidgetType.Creativity_Fan2_22.code -> {
                remoteViews.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan2_22_3)
                remoteViews.setImageViewResource(R.id.ivFanLayer, R.mipmap.img_widget_creativity_fan2_22_2)
            }
            else -> {
                remoteViews.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan1_22_3)
                remoteViews.setImageViewResource(R.id.ivFanLayer, R.mipmap.img_widget_creativity_fan1_22_2)
            }
        }

        //最外层的容器
        val containerViews = createRemoteViews(context, R.layout.layout_widget_anim_container_22).also {
            // Clearing first means the container holds exactly one child, this inner layout, even
            // if its XML already defines children.
            it.removeAllViews(R.id.flAnimationContainer)
            it.addView(R.id.flAnimationContainer, remoteViews)
        }

        // 设置整体点击事件
        remoteViews.setOnClickPendingIntent(com.vellalia.bbmt.R.id.rootView, createPendingIntent(context, widgetId))
        // The container, carrying the inner layout as its child, is what the launcher receives.
        manager.updateAppWidget(widgetId, containerViews)
    }
}
