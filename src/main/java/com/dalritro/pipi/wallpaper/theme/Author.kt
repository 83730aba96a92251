/*
 * Holds a theme author's photo url and name, both nullable; the VIP dialog skips whichever is
 * null.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringCipher

@Keep
data class Author(val headUrl: String? = "",
                  var name: String? = "") : Serializable {
    override fun toString(): String {
        return StringCipher.decode("") + headUrl +
                StringCipher.decode("") + name + ")"
    }
}
