/*
 * Serializable data for one wallpaper in a theme, also exposed through ExecBean. @Keep protects
 * the class from shrinking and renaming.
 */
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
    /**
     * The id is wpId as text; for example, 42 becomes "42". There is no author photo, and the VIP
     * feature value is always 0.
     */
    override fun getExecId(): String = wpId.toString()
    override fun getExecAuthorPhoto(): AuthorBean? = null
    override fun getExecVipFeatures(): Int = 0
    /**
     * Declared in the body, so it always starts false and cannot be set through the constructor.
     */
    var isCustom = false

}
