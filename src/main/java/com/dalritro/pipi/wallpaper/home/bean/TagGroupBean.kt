package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.ColorItem

/** A topic (tag group) with its wallpapers; item type 1 is an ad slot in the hot-topic list. */
@Keep
class TagGroupBean(var type: Int = 0) : ColorItem {
    var id: Int = 0
    var name: String? = null
    var list: ArrayList<WallPaperBean>? = null

    override val itemType: Int
        get() = type
}
