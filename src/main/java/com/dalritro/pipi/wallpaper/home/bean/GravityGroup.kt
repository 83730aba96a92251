package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One layer of a gravity (4D) wallpaper as the server lists it in [GravityBean.imageGroup]. */
@Keep
class GravityGroup : Serializable {
    /** The layer's image (back to front in [GravityBean.imageGroup]). */
    var imageUrl: String? = null

    /** The layer's mask image (empty when the layer has none). */
    var maskUrl: String? = null
}
