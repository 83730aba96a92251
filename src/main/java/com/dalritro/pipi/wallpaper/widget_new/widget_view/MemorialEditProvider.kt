/*
 * Drives the edit screen of a memorial-day widget. It lazily loads one MemorialDayConfig from the
 * widget info, or builds a default for its widget code. MemorialDayViewLogic draws that config
 * onto previewView. Each apply method first changes a config field and then has the view logic
 * redraw only that part. The same config object is serialized by getConfigJson and read by
 * submitConfig to build a tracking event.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.MemorialDayViewLogic
import unnamed.BaseEditProvider
import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.WidgetInfo

/**
 * Memorial Day widget edit provider - 纪念日小组件编辑Provider
 * 
 * 封装纪念日小组件编辑窗口的专属业务逻辑
 */
class MemorialEditProvider(data: WidgetInfo) : BaseEditProvider(data) {

    /**
     * The config is parsed only on first access. If parsing returns null, the default for this
     * widget code is used. Every edit method shares this single instance, so changes made by the
     * apply methods carry into getConfigJson.
     */
    private val configLazy = lazy {
        widgetInfo.parseConfig(MemorialDayConfig::class.java)
            ?: MemorialDayConfig.createDefault(widgetInfo.widgetCode)
    }
    
    private val config by configLazy
    private val viewLogic = MemorialDayViewLogic()

    override fun bindViews(context: Context) {
        // A fresh default config is built on each bind and passed to updateBackground alongside
        // the current config.
        val defaultConfig = MemorialDayConfig.createDefault(widgetInfo.widgetCode)
        val dynamicView = previewView
        
        viewLogic.refreshContent(dynamicView, context, config)
        viewLogic.updateBackground(dynamicView, context, config, defaultConfig)
        viewLogic.updateTextColor(dynamicView, context, config)
        viewLogic.updateAlpha(dynamicView, context, config)
    }

    /**
     * Redraws only the content, using the same call as refreshLayout. Alpha, text colour and
     * background are left as they last were.
     */
    override fun refreshPreview() {
        viewLogic.refreshContent(previewView, previewView.context, config)
    }

    override fun refreshLayout() {
        viewLogic.refreshContent(previewView, previewView.context, config)
    }

    /**
     * The value is stored before the redraw because updateAlpha receives only the config, not the
     * argument.
     */
    override fun applyAlpha(value: Int) {
        config.alpha = value
        viewLogic.updateAlpha(previewView, previewView.context, config)
    }

    override fun applyTextColor(colorBean: ColorBean) {
        config.textColor = colorBean
        viewLogic.updateTextColor(previewView, previewView.context, config)
    }

    override fun submitConfig() {
        // cycleTime values 1, 2 and 3 each pick their own label. Any other value, including 0,
        // takes the else branch.
        val refreshTime = when(config.memorialSetting.cycleTime) {
            1 -> StringCipher.decrypt("")
            2 -> StringCipher.decrypt("")
            3 -> StringCipher.decrypt("")
            else -> StringCipher.decrypt("")
        }
        // clickTime is only filled when cycleTime is 0, where the label depends on whether
        // viewLogic.daysLeft is positive. For example, a daysLeft of 0 picks the second label.
        val zeroClickTime = if (config.memorialSetting.cycleTime == 0) {
            if (viewLogic.daysLeft > 0) StringCipher.decrypt("") else StringCipher.decrypt("")
        } else ""

        EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(
            eventName = StringCipher.decrypt(""),
            eventNameSuffix = StringCipher.decrypt(""),
            eventLimit = StringCipher.decrypt(""),
            refreshTime = refreshTime, clickTime = zeroClickTime,
            id = WidgetDetailAct.actHolder?.actRef?.get()?.buildTrackId() ?: "",
            wallpaperWidgetTime = widgetInfo.widgetCode
        ))
    }

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }

    /**
     * Text and memorialSetting go into the list as they are, while background colour, alpha and
     * text colour are wrapped in EditConfig types.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.text,
            config.memorialSetting,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor)
        )
    }

    override fun getLayoutForType(type: String): Int {
        // An unrecognized type code falls back to the same layout as the first group.
        return when (type) {
            WidgetType.Memorial_Cute_Rabbit_22.code,
            WidgetType.Memorial_Love_22.code -> R.layout.view_widget_memorial_day_custom_22_1
            
            WidgetType.Memorial_Cute_Rabbit_42.code,
            WidgetType.Memorial_Love_42.code,
            WidgetType.Memorial_Birthday_42.code -> R.layout.view_widget_memorial_day_custom_42_1
            
            else -> R.layout.view_widget_memorial_day_custom_22_1
        }

    }
    
    /**
     * Like applyAlpha, the choice is stored on config first, because updateBackground reads it
     * from there.
     */
    override fun applyBackgroundColor(choose: com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose) {
        config.backgroundColor = choose
        
        // 创建默认配置
        val defaultConfig = MemorialDayConfig.createDefault(widgetInfo.widgetCode)
        
        // 在当前预览View上重新应用背景配置
        viewLogic.updateBackground(previewView, previewView.context, config, defaultConfig)
    }
}
