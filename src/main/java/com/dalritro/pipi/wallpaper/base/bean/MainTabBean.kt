/*
 * Main tab configuration with a nullable tab list and two flags that default to true; toString
 * prints only the list.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.StringCipher

@Keep
class MainTabBean {
    var tabList: ArrayList<MainTab>? = null
    var naturalStatus: Boolean = true
    var controlAppStyle: Boolean = true

    override fun toString(): String {
        return StringCipher.decrypt("") + tabList + ")"
    }
}
