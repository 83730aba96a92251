package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/** One day of the daily picks: its date parts, its line and its wallpapers; [type] 1 is today's style. */
@Keep
class DayRecommendDetailsBean : Serializable, MultiItemEntity {
    var type: Int = 0
    var ddStr: String? = ""
    var mmStr: String? = ""
    var yyyyStr: String? = ""
    var tagDes: String? = ""
    var wallpaperList: ArrayList<WallPaperBean>? = arrayListOf()

    override val itemType: Int
        get() = type
}
