package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/**
 * One theme of the server: title, cover, author, use count, VIP flag (vipFeatures 1 = VIP theme), the preview
 * carousel, its app icons, widgets and wallpapers. itemType 0 is a theme, 1 and 2 are ad slots of the list.
 */
@Keep
class ThemeBean(
    var id: Long = 0,
    var themeTitle: String? = "",
    var coverImg: String? = "",
    var author: Author? = null,
    var usedCountStr: String? = "",
    var vipFeatures: Int = 0,
    var carousels: ArrayList<PreImgBean>? = null,
    var apps: ArrayList<AppInfoBean>? = null,
    var widgets: ArrayList<WidgetBean>? = null,
    var wps: ArrayList<ThemeWallpaperBean>? = null,
) : BaseBean(), MultiItemEntity {

    override var itemType: Int = 0

    override fun getExecId(): String = id.toString()

    override fun getExecVipFeatures(): Int = vipFeatures
}
