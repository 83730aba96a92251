package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/** A card of the home feed header; [featureType] picks the screen it opens (1 charge themes, 2 text lock, …). */
@Keep
class HomeFeatureBean {
    var featureType: Int = 0
}
