package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/** The popular-recommend answer: its wallpapers. */
@Keep
class PopularRecommendBean {
    var wallpaperList: ArrayList<WallPaperBean>? = null
}
