package com.dalritro.pipi.wallpaper.avatar

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/** An avatar of the avatar lists (home item type 7): its picture, and whether it is VIP-only (1) or ad-unlocked. */
@Keep
class AvatarBean : BaseBean() {

    override fun getExecVipFeatures(): Int = vipFeatures

    override fun getExecId(): String = id

    var id: String = ""
    var name: String? = ""
    var previewImage: String? = ""
    var vipFeatures: Int = 0
}
