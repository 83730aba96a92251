/*
 * Per-user account data for a device: product id, VIP status with details in wallpaperVipDto,
 * level, usage count, and AB switches that repeat those in DeviceInfo.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.StringCipher

@Keep
class DevicesUserInfo {

    var isPopAdForSlideHomeList = 0

    var useNum = 0
    var prdId = 0
    var vip = 0
    var popVipWindows = 0
    var vipFeatures = 0
    var deviceId: String = ""
    var userLevel = 0
    var vipDoc: String = ""
    var curVipName: String? = ""
    //vip信息
    var wallpaperVipDto: WallpaperVipDto? = null
    //true 代表会员第一天，啥都有了，值需要返回true false
    var firstDay = true

    var id = 0

    var sex = 0

    //母板AB
    var qqWxSkinAB = 1
    var firstStartAdPositionAB = 0

    /**
     * Labels come from StringCipher.decrypt. Only prdId, userLevel, useNum, id, deviceId and vip
     * are printed, so the VIP details and AB fields never appear in the result.
     */
    override fun toString(): String {
        return StringCipher.decrypt("") + prdId +
                StringCipher.decrypt("") + userLevel +
                StringCipher.decrypt("") + useNum +
                StringCipher.decrypt("") + id +
                StringCipher.decrypt("") + deviceId +
                StringCipher.decrypt("") + vip +
                ")"
    }

}
