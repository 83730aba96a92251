package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The popular (top video) recommendation. */
@Keep
class PopularRecommendBean : Serializable {
    var wallpaperList: ArrayList<WallPaperBean>? = null
}
