/*
 * Stores the background and alpha for creativity-style widgets and provides a default for each
 * style. Both nullable entry points turn null into an empty string and defer to forWidgetType.
 * That method returns a new instance whose background is a resource picked by style code, while
 * alpha keeps the constructor's 100. The class is open so subclasses reuse these fields.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.StringCipher

@Keep
open class CreativityConfig(
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.createWithColor(StringCipher.decrypt("")),
    var alpha: Int = 100
) {

    companion object {
        // The callers ask for the style's default under these names
        fun getDefaultConfig(widgetType: String?): CreativityConfig = forWidgetType(widgetType ?: "")
        fun createDefault(widgetType: String?): CreativityConfig = forWidgetType(widgetType ?: "")
        fun forWidgetType(widgetType: String): CreativityConfig {
            return if (widgetType == WidgetType.Creativity_Fan3_22.code) {
                CreativityConfig(BackgroundColorChoose.createWithResId(R.mipmap.img_widget_creativity_fan3_22_1))
            } else if (widgetType == WidgetType.Creativity_Fan2_22.code) {
                CreativityConfig(BackgroundColorChoose.createWithResId(R.mipmap.img_widget_creativity_fan2_22_1))
            } else if (widgetType == WidgetType.Creativity_Record1_22.code) {
                CreativityConfig(BackgroundColorChoose.createWithResId(R.mipmap.img_widget_creativity_record1_22_1))
            } else if (widgetType == WidgetType.Creativity_FlyingSpaceman_22.code){
                // The flying-spaceman style uses the framework's transparent colour resource
                // instead of an image.
                CreativityConfig(BackgroundColorChoose.createWithResId(android.R.color.transparent))
            } else if (widgetType == WidgetType.Creativity_FerrisWheel_22.code){
                CreativityConfig(BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_creativity_ferriswheel_22_2))
            }else if (widgetType == WidgetType.Creativity_AirConditioner_22.code
                || widgetType == WidgetType.Creativity_AirConditioner_42.code
            ) {
                // Both air-conditioner sizes share the transparent background.
                CreativityConfig(BackgroundColorChoose.createWithResId(android.R.color.transparent))
            } else {
                // An unmatched code falls back to the fan1 image, not to the plain colour that the
                // constructor default gives.
                CreativityConfig(BackgroundColorChoose.createWithResId(R.mipmap.img_widget_creativity_fan1_22_1))
            }
        }


    }
}
