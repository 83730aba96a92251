/*
 * Holds the editable look of a calendar widget (text colour, background choice and an alpha value)
 * and supplies a default for each widget style. fromCode passes a nullable style code on to
 * forWidgetType, which compares it with the WidgetType codes and builds a new config on every
 * call, so callers can change the result without affecting later defaults.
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
data class CalendarCustomConfig(
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int
){
    /**
     * Builds the text by putting each field after a decrypted label string and ending with a
     * closing parenthesis.
     */
    override fun toString(): String {
        return StringCipher.decrypt("") + textColor +
                StringCipher.decrypt("") + backgroundColor +
                StringCipher.decrypt("") + alpha + ")"
    }

    companion object {
        /**
         * A null code is passed on as an empty string.
         */
        fun fromCode(widgetType: String?): CalendarCustomConfig = forWidgetType(widgetType ?: "")

        fun forWidgetType(widgetType: String): CalendarCustomConfig {
            return if (widgetType == WidgetType.Calendar_Regular_1.code) {
                CalendarCustomConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(StringCipher.decrypt(""))),
                    backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_non_mainstream_red_22_1),
                    alpha = 100
                )
            } else if (widgetType == WidgetType.Calendar_Regular_2.code){
                CalendarCustomConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(StringCipher.decrypt(""))),
                    backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_cute_clouds_22_1),
                    alpha = 100
                )
            } else {
                // Any code not matched above gets black text on a plain colour background instead
                // of an image.
                CalendarCustomConfig(
                    textColor = ColorBean.fromColor(Color.BLACK),
                    backgroundColor = BackgroundColorChoose.createWithColor(StringCipher.decrypt("")),
                    alpha = 100
                )
            }
        }
    }
}
