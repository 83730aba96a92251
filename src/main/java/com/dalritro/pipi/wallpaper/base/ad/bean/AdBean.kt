package com.dalritro.pipi.wallpaper.base.ad.bean

import androidx.annotation.Keep

/** The server's ad switch: [adOpenState] 0 ads off, 1 ads on. */
@Keep
class AdBean {
    var adOpenState: Int = 1
}
