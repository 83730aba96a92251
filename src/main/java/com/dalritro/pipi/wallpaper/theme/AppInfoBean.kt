/*
 * Holds one app entry for the theme icon lists: a label, package name, theme id, optional icon and
 * image url, plus the select and enable2Set flags that the list adapters read and flip.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringCipher

@Keep
data class AppInfoBean(var label: String = "",
                       var packageName: String = "",
                       var themeId: Long = 0,
                       var icon: Drawable?=null,
                       var url: String? = "",
                       var select: Boolean = false,
                       var enable2Set: Boolean = false) : Serializable {
    /**
     * Interleaves each field with a decoded fragment and closes with a parenthesis; a null icon or
     * url is written as null.
     */
    override fun toString(): String {
        return StringCipher.decode("") + label +
                StringCipher.decode("") + packageName +
                StringCipher.decode("") + themeId +
                StringCipher.decode("") + icon +
                StringCipher.decode("") + url +
                StringCipher.decode("") + select +
                StringCipher.decode("") + enable2Set + ")"
    }
}
