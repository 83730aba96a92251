/*
 * Stores a student calendar widget's gender flag and text colour; createDefault returns gender 0
 * with black text.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

@Keep
data class StudentCalendarConfig(
        var gender: Int,
        var textColor: ColorBean
) {
        /**
         * Only gender 0 counts as a boy; any other value returns false.
         */
        fun isBoy() : Boolean{
                return gender == 0
        }

        companion object {
                fun createDefault() : StudentCalendarConfig {
                        return StudentCalendarConfig(0, ColorBean(Color.BLACK, true))
                }
        }
}
