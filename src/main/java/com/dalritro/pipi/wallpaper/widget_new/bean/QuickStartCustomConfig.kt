/*
 * Gives default styling to quick-start widgets that carry no app list. forWidgetType maps a widget
 * type code to a new QuickStartCustomConfig, which holds a text color, a StringCipher-derived
 * background choice and an alpha of 100.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.StringCipher

@Keep
data class QuickStartCustomConfig(var textColor: ColorBean,var backgroundColor: BackgroundColorChoose,var alpha:Int){
    companion object {
        fun forWidgetType(type: String): QuickStartCustomConfig {
            return when (type) {
                // Both groups of three codes start with white text. -0x1 is the ARGB int
                // 0xFFFFFFFF, which is opaque white.
                WidgetType.Quick_Start_Alipay_22.code, WidgetType.Quick_Start_Alipay_42.code, WidgetType.Quick_Start_Alipay_44.code -> {
                    QuickStartCustomConfig(ColorBean.fromColor( -0x1), BackgroundColorChoose.createWithColor( StringCipher.decode("")),100)
                }
                WidgetType.Quick_Start_WeChat_22.code, WidgetType.Quick_Start_WeChat_42.code, WidgetType.Quick_Start_WeChat_44.code -> {
                    QuickStartCustomConfig(ColorBean.fromColor( -0x1), BackgroundColorChoose.createWithColor(StringCipher.decode("")),100)
                }
                else -> {
                    // Any other code gets -0x1000000, which is 0xFF000000, or opaque black text.
                    QuickStartCustomConfig(ColorBean.fromColor( -0x1000000), BackgroundColorChoose.createWithColor( StringCipher.decode("")),100)
                }

            }
        }
    }
}
