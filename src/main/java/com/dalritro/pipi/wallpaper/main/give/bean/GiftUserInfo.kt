/*
 * Holds an activity user count alongside a list of UserInfo records.
 */
package com.dalritro.pipi.wallpaper.main.give.bean

import androidx.annotation.Keep

/**
 * GiftUserInfo: 领取列表
 */
@Keep
class GiftUserInfo() {

    var activityUserCount:Int=0

    var activityUserList:ArrayList<UserInfo> = arrayListOf()
}
