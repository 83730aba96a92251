/*
 * Holds a mutable icon count, `curNum`, together with its `min` and `max` bounds, with defaults of
 * 4, 2 and 8. `@Keep` stops code shrinking from removing or renaming the class.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep
import unnamed.StringCipher

/** 桌面小组件图标数量 */
@Keep
data class IconColumnNumBean(
    var curNum: Int = 4,
    var min: Int = 2,
    var max: Int = 8
) {
    /**
     * Joins decoded text pieces with `curNum`, `min` and `max`, in that order, and ends with ")".
     */
    override fun toString(): String {
        return StringCipher.decode("") + curNum +
            StringCipher.decode("") + min + StringCipher.decode("") +
            max + ")"
    }
}
