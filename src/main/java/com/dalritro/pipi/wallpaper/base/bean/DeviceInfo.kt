/*
 * Device-level AB switches and VIP prompt settings, with the per-user details nested in userInfo.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.StringCipher

@Keep
class DeviceInfo {
    //母板AB
    var isPopAdForSlideHomeList = 0
    //AB 为1时QQ,微信皮肤，为其他值或者没有返回本字段时，什么都不处理.
    var qqWxSkinAB = 1
    //AB 为1时,启动广告上层承载闪屏
    var firstStartAdPositionAB = 0
    // AB 0:积分接口 不随广告VIP AB开关开启；1:积分接口 随广告 VIP AB开关开启
    var taskAB = 0

    var popVipWindows = 0
    var vipDoc: String? = ""
    var userInfo: DevicesUserInfo? = null

    /**
     * Joins labels from StringCipher.decrypt with userInfo, vipDoc and popVipWindows, closing with
     * ")"; the AB fields are left out.
     */
    override fun toString(): String {
        return StringCipher.decrypt("") + userInfo +
                StringCipher.decrypt("") + vipDoc +
                StringCipher.decrypt("") + popVipWindows +
                ")"
    }

}
