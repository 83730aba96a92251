package com.dalritro.pipi.wallpaper.avatar

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/** An avatar as the server lists it (item type 7 of a mixed list): its preview and its VIP feature level. */
@Keep
class AvatarBean : BaseBean() {
    var id: Int = 0
    var previewImage: String? = null
    var vipFeatures: Int = 0

    override fun getExecId(): String = id.toString()

    override fun getExecVipFeatures(): Int = vipFeatures
}
