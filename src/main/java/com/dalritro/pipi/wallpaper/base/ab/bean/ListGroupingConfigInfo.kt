package com.dalritro.pipi.wallpaper.base.ab.bean

import androidx.annotation.Keep

/** One list-grouping (A/B) config of the server: its code and the user's group value. */
@Keep
class ListGroupingConfigInfo {
    var code: Int = 0
    var abValue: String? = null
}
