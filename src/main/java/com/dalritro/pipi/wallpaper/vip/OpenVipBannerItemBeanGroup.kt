package com.dalritro.pipi.wallpaper.vip

import androidx.annotation.Keep

/** The server's "who just became VIP" list the VIP page's banner scrolls through. */
@Keep
class OpenVipBannerItemBeanGroup {
    var lamps: ArrayList<OpenVipBannerItemBean>? = null
}
