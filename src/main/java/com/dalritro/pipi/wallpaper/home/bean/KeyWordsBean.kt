/*
 * Serializable keyword entry holding a numeric id and word text wd.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

//关键字
@Keep
class KeyWordsBean : Serializable {
    var id = 0
    var wd: String = ""
}
