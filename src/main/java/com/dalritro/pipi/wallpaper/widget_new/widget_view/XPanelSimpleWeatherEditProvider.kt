/*
 * Drives the edit preview of the simple weather widget. It keeps one config object, read from the
 * stored widget data or built as a default from the widget code. applyStyle must run after the
 * view is inflated: it gathers the text views into the logic helper, then replays the stored
 * background, alpha and text colour through the same update methods the editor calls. Each update
 * writes the new value into config and redraws through XPanelSimpleWeatherLogic, so
 * serializeConfig always returns the edited state.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSimpleWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelSimpleWeatherLogic
import unnamed.BaseEditProvider
import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.WidgetInfo

class XPanelSimpleWeatherEditProvider(widgetInfo: WidgetInfo) : BaseEditProvider(widgetInfo) {

    /**
     * Holds the text views gathered in applyStyle; updateTextColor passes it no view, so that
     * gathering must happen before any text colour update.
     */
    private val logic: XPanelSimpleWeatherLogic = XPanelSimpleWeatherLogic()

    /**
     * Read once on first access; when no stored config is found, a default keyed by
     * widgetInfo.code is used, and every later update mutates this same instance.
     */
    private val config: XPanelSimpleWeatherConfig by lazy {
        widgetInfo.readConfig(XPanelSimpleWeatherConfig::class.java)
            ?: XPanelSimpleWeatherConfig.createDefault(widgetInfo.code)
    }

    /**
     * Only the XPanel_Simple_Weather_42 type gets the 42 preview; any other type string, unknown
     * ones included, falls to the 22 layout.
     */
    override fun getLayoutId(widgetType: String): Int {
        return if (widgetType == WidgetType.XPanel_Simple_Weather_42.code) {
            R.layout.layout_widget_simple_weather_42_1_preview
        } else {
            R.layout.layout_widget_simple_weather_22_1_preview
        }
    }

    /**
     * The replay below writes each stored value back into config unchanged, so it only redraws the
     * preview.
     */
    override fun applyStyle(context: Context) {
        // 初始化 TextView 引用
        logic.collectTextViews(view)
        
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
        updateTextColor(config.textColor)
    }

    /**
     * customArea is the object config itself holds, so any change made through it lands in config;
     * the other three entries wrap the current values.
     */
    override fun getEditConfigs(): MutableList<EditConfig> {
        return mutableListOf(
            config.customArea,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor),
        )
    }

    override fun getDailyNum3(): Int {
        return config.customArea.dailyNum
    }

    override fun serializeConfig(): String {
        return GsonUtils.toJson(config)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        super.updateBackgroundColor(choose)
        config.backgroundColor = choose
        logic.updateBackgroundColor(view, choose, widgetInfo)
    }

    override fun updateAlpha(alpha: Int) {
        super.updateAlpha(alpha)
        config.alpha = alpha
        logic.updateBackgroundAlpha(view, alpha)
    }

    override fun updateTextColor(color: ColorBean) {
        super.updateTextColor(color)
        config.textColor = color
        logic.updateTextColor(color, widgetInfo)
    }

    /**
     * Sources 1, 2 and 3 each pick their own style label, and any other value, 0 included, takes
     * the last branch; a missing detail state or a released activity reference sends empty
     * strings.
     */
    override fun launchDetail() {
        super.launchDetail()
        val location = config.customArea.locationBean
        val action = when (location.source) {
            1 -> StringCipher.decrypt("")
            2 -> StringCipher.decrypt("")
            3 -> StringCipher.decrypt("")
            else -> StringCipher.decrypt("")
        }
        EventTracker.track(StringCipher.decrypt(""),params = EventTracker.buildParams(
            name_click_location = StringCipher.decrypt(""),
            name_click_location2 = StringCipher.decrypt(""),
            name_is_premium = StringCipher.decrypt(""),
            name_small_widget_save_size_type = StringCipher.decrypt(""),
            name_small_widget_save_two_city = location.city,
            name_action = WidgetDetailAct.currentState?.unlockWay ?: "",
            name_small_widget_save_type = WidgetDetailAct.currentState?.actRef?.get()?.getWidgetAction() ?: "",
            name_small_widget_save_style = action,
            name_small_widget_save_two_type = widgetInfo.widgetId,
        ))
    }

    /**
     * A null weatherData is passed on unchanged to both the base class and the logic helper.
     */
    override fun updateWeather(weatherData: WeatherFetcher.LocationWeather?) {
        super.updateWeather(weatherData)
        logic.updateWeather(view, widgetInfo, weatherData)
    }
}
