/*
 * Home list entry pairing an integer type with an optional WallPaperBean.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.StringCipher

@Keep
class HomeItemBean {
    var type = 0
    var data: WallPaperBean? = null

    /**
     * A null data prints as null.
     */
    override fun toString(): String {
        return StringCipher.decrypt("") + type + StringCipher.decrypt(
            ""
        ) + data + ")"
    }
}
