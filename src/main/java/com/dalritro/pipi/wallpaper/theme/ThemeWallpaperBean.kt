package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.home.bean.AuthorBean

import java.io.Serializable

import unnamed.ExecBean

@Keep
class ThemeWallpaperBean(
    var wpId: Int = 0,
    var wpType: Int = 0,
    var wpUrl: String = "",
    var coverUrl: String? = ""
) : Serializable,
    ExecBean {
    override val execId: String
        get() = wpId.toString()
    override val execAuthorPhoto: AuthorBean?
        get() = null
    override val execVipFeatures: Int
        get() = 0
    var isCustom = false

}
