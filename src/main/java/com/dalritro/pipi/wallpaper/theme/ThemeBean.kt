package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/**
 * One theme of the server: title, cover, author, use count, VIP flag (vipFeatures 1 = VIP theme), the preview
 * carousel, its app icons, widgets and wallpapers.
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

    /** 0 a theme; 1 and 2 the list's ad slots (the ad type ListDataHelper marks). */
    override val itemType: Int
        get() = when (coverAdType) {
            ListDataHelper.ListAdType.BANNER_FIXED_AD -> 1
            ListDataHelper.ListAdType.BANNER_N21_AD -> 2
            else -> 0
        }

    override fun getExecId(): String = id.toString()

    override fun getExecVipFeatures(): Int = vipFeatures
}
