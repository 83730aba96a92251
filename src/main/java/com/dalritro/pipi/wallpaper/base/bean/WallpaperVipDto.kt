package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

/** The user's VIP memberships as the server sends them (DevicesUserInfo.wallpaperVipDto). */
@Keep
class WallpaperVipDto {
    var wallpaperVipList: List<WallpaperVipItem>? = null

    /** One membership: its type (1 basic, 2 advanced, 3 top) and the date text shown for it. */
    @Keep
    class WallpaperVipItem {
        var vipType = 0
        var vipDate: String? = null
    }
}
