package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/** The home header's daily pick: its line and its wallpapers. */
@Keep
class HomeDayRecommendBean {
    var recommendDoc: String = ""
    var wallpaperList: ArrayList<WallPaperBean>? = null
}
