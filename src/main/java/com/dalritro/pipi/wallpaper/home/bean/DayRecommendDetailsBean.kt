package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.ColorItem

/** One day of the daily picks: its date, its line and its wallpapers; type 1 is today's (larger) item. */
@Keep
class DayRecommendDetailsBean : ColorItem {
    var type: Int = 0
    var ddStr: String = ""
    var mmStr: String = ""
    var yyyyStr: String = ""
    var tagDes: String = ""
    var wallpaperList: ArrayList<WallPaperBean>? = null

    override val itemType: Int
        get() = type
}
