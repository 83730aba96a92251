/*
 * Serializable category record with name, ids, wallpaper type, default-show flag, icon, code and
 * tab position; toString joins them into one line.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringCipher

@Keep
class CategoryBean : Serializable {
    var name: String? = ""
    var id = 0

    var parentId = 0

    var wallpaperType = 0

    //是否默认显示
    var defaultShow = false
    var beforeIcon: String? = ""

    var code: String? = ""

    var tabPos = 0

    /**
     * Places each field between pieces from StringCipher.decrypt and closes with a parenthesis; a
     * null name, icon or code prints as null.
     */
    override fun toString(): String {
        return StringCipher.decrypt("") + name + StringCipher.decrypt("") + id + StringCipher.decrypt("") + parentId + StringCipher.decrypt("") +
                wallpaperType + StringCipher.decrypt("") + defaultShow + StringCipher.decrypt("") + beforeIcon + StringCipher.decrypt(
            ""
        ) + code + StringCipher.decrypt("") + tabPos + ")"
    }
}
