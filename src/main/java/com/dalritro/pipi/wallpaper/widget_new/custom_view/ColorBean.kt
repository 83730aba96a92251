package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep

/** A colour choice of the widget editor (TextColorView); [disable] marks the "no colour" entry. */
@Keep
data class ColorBean(var color: Int, var disable: Boolean = false) {
    companion object {
        @JvmStatic fun of(color: Int) = ColorBean(color)
        @JvmStatic fun ofColor(color: Int) = ColorBean(color)
        @JvmStatic fun fromColor(color: Int) = ColorBean(color)
        @JvmStatic fun fromColorInt(color: Int) = ColorBean(color)
        @JvmStatic fun createFontColor(color: Int) = ColorBean(color)
    }
}
