/*
 * Wraps one nullable image url; toString puts a decoded fragment before it.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringCipher

@Keep
data class PreImgBean(var url: String? = "") : Serializable {
    override fun toString(): String {
        return StringCipher.decode("") + url + ")"
    }
}
