/*
 * Singleton function object that maps a list ad type to a new placeholder WallPaperBean: fixed
 * arguments for the two banner types, and the default constructor for all others.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 将列表广告类型映射为对应的占位壁纸条目。
 */
internal object HomeTabListAdMapper : (ListDataHelper.ListAdType) -> WallPaperBean {
    override fun invoke(type: ListDataHelper.ListAdType): WallPaperBean {
        return when (type) {
            ListDataHelper.ListAdType.BANNER_FIXED_AD -> WallPaperBean(9)
            ListDataHelper.ListAdType.BANNER_N21_AD -> WallPaperBean(10)
            else -> WallPaperBean()
        }
    }
}
