/*
 * Plain holder for an icon URL, user name and gift name.
 */
package com.dalritro.pipi.wallpaper.main.give.bean

import androidx.annotation.Keep

/**
 * UserInfo: 用户信息
 */
@Keep
class UserInfo {
    var iconUrl :String=""

    var userName :String=""

    var giftName :String=""
}
