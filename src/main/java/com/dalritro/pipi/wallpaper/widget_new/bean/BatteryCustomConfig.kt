/*
 * Holds a battery widget's text colour, background and alpha, and builds the starting values for a
 * given widget code.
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
data class BatteryCustomConfig(
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int = 100,
) {

    companion object{
        /**
         * Both expression codes get white text on a transparent background. The milk tea bear code
         * gets its own text colour and mipmap background. Any other code gets its text colour on a
         * transparent background. No branch sets alpha, so it stays at 100.
         */
        fun create(widgetCode: String): BatteryCustomConfig {
            return when (widgetCode) {
                WidgetType.XPanel_Expression_12.code,
                WidgetType.XPanel_Expression_21.code -> BatteryCustomConfig(
                    textColor = ColorBean.fromColor(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.createWithResId(android.R.color.transparent)
                )
                // 奶茶熊电池
                WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> BatteryCustomConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(StringCipher.decode(""))),
                    backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_milk_tea_bear_22_1)
                )

                else -> BatteryCustomConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(StringCipher.decode(""))),
                    backgroundColor = BackgroundColorChoose.createWithResId(android.R.color.transparent)
                )
            }
        }
    }
}
