package com.dalritro.pipi.wallpaper.touch_wallpaper

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.BigImageBean

@Keep
class TouchWallpaperBean : BaseBean() {

    override fun getExecVipFeatures(): Int = vipFeatures
    override fun getExecId(): String = id

    var id: String = ""
    var wallpaperName: String = ""
    var imageGroup: ArrayList<BigImageBean>? = null
    var vipFeatures: Int = 0
    var previewImage: String? = ""

    /** Second image of the group, or "" when missing */
    val bgUrl: String
        get() = imageGroup?.let { if (it.size >= 2) it[1]?.imgUrl else "" } ?: ""

    /** First image of the group, or "" when missing */
    val coverUrl: String
        get() = imageGroup?.let { if (it.size >= 1) it[0]?.imgUrl else "" } ?: ""
}
