package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A page of daily picks. */
@Keep
class DayRecommendListBean : Serializable {
    var list: ArrayList<DayRecommendDetailsBean>? = null
}
