/*
 * Adds a weather area choice to the shared panel settings, passing text colour, background and
 * alpha up to XPanelConfig. The factory starts the area from LocationBean.createAddLocation() in
 * every case. Only the 42 simple weather code also passes 4 as the area's second argument, while
 * any other code, or null, takes all the constructor defaults.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringCipher

@Keep
class XPanelSimpleWeatherConfig(
    var customArea: EditConfig.CustomAreaWeather = EditConfig.CustomAreaWeather(
        LocationBean.createAddLocation()
    ),
    textColor: ColorBean = ColorBean.createFontColor(-1),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.createWithColor(StringCipher.decode("")),
    alpha: Int = 100
) : XPanelConfig(textColor = textColor,
        backgroundColor = backgroundColor,
        alpha = alpha) {

    companion object {
        /**
         * Null becomes an empty string, so it is handled like any other code.
         */
        fun createDefault(code: String?): XPanelSimpleWeatherConfig = forWidgetCode(code ?: "")

        fun forWidgetCode(code: String): XPanelSimpleWeatherConfig {
            return when {
                // Only the customArea argument is given, so text colour, background and alpha
                // still come from the constructor defaults.
                code == WidgetType.XPanel_Simple_Weather_42.code -> XPanelSimpleWeatherConfig(EditConfig.CustomAreaWeather(
                    LocationBean.createAddLocation(),
                    4
                ))
                else -> XPanelSimpleWeatherConfig()
            }
        }

    }

}
