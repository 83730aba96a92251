/*
 * Serializable group of landing elements with a total count, code, name and image URL; elements
 * starts empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class LandingElementGroupBean : Serializable {
    var elements: ArrayList<LandingElementBean> = ArrayList()
    var elementTotal = 0
    var groupCode: String? = null
    var groupName: String? = null
    var imgUrl: String? = null

}
