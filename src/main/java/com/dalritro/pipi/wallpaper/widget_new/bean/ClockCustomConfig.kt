/*
 * Describes a clock widget's editable look: text colour, background, alpha, and whether time is
 * shown in 24-hour form. The constructor defaults give black text on a colour background. The
 * class is open so other configs inherit these fields and defaults. The companion turns a style
 * code into a new default instance. Its three nullable entry points all delegate to forWidgetType,
 * which checks the Kulomi, Simple and Vitality codes in turn and otherwise falls back.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.StringCipher

@Keep
open class ClockCustomConfig(
    var textColor: ColorBean = ColorBean.fromColor(Color.BLACK),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.createWithColor(StringCipher.decrypt("")),
    var alpha: Int = 100,
    var is24HourFormat: Boolean = true
) {

    companion object {
        // The callers ask for the style's default under these names
        fun fromCode(widgetType: String?): ClockCustomConfig = forWidgetType(widgetType ?: "")
        fun getDefaultConfig(widgetType: String?): ClockCustomConfig = forWidgetType(widgetType ?: "")
        fun parse(widgetType: String?): ClockCustomConfig = forWidgetType(widgetType ?: "")

        /**
         * Branches compare codes by string equality and the first match wins. Styles that share a
         * branch share a text colour and differ only in the background image chosen by size code.
         */
        fun forWidgetType(widgetType: String): ClockCustomConfig {
            return if (widgetType == WidgetType.Clock_Kulomi_22.code) {
                ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_kulomi_clock_22_1),
                    alpha = 100
                )
            } else if (widgetType == WidgetType.Clock_Kulomi_42.code) {
                ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_kulomi_clock_42_1),
                    alpha = 100
                )
            } else if (widgetType == WidgetType.Clock_Simple_22.code
                || widgetType == WidgetType.Clock_Simple_42.code
                || widgetType == WidgetType.Clock_Simple_44.code
            ) {
                // The Simple family shares one text colour. The nested if gives 42 and 44 their
                // own images and sends everything else here (only Clock_Simple_22) to the 22
                // image, so Clock_Simple_44 gets bg_widget_simple_clock_44_1.
                ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(StringCipher.decrypt(""))),
                    backgroundColor = BackgroundColorChoose.createWithResId(
                        if (widgetType == WidgetType.Clock_Simple_42.code)
                            R.mipmap.bg_widget_simple_clock_42_1
                        else if (widgetType == WidgetType.Clock_Simple_44.code)
                            R.mipmap.bg_widget_simple_clock_44_1
                        else R.mipmap.bg_widget_simple_clock_22_1
                    ),
                    alpha = 100
                )
            } else if (widgetType == WidgetType.Clock_Vitality_22.code
                || widgetType == WidgetType.Clock_Vitality_42.code
            ) {
                // Same pattern for Vitality: white text, with 42 getting its own image and 22 the
                // other.
                ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.createWithResId(
                        if (widgetType == WidgetType.Clock_Vitality_42.code)
                            R.mipmap.bg_widget_vitality_clock_42_1
                        else R.mipmap.bg_widget_vitality_clock_22_1
                    ),
                    alpha = 100
                )
            } else {
                // Unmatched codes get the same values as the constructor defaults: black text, a
                // colour background and alpha 100.
                ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.BLACK),
                    backgroundColor = BackgroundColorChoose.createWithColor(StringCipher.decrypt("")),
                    alpha = 100
                )
            }
        }
    }
}
