/*
 * Serializable holder that pairs a nullable LandingBean list with an Int position; the list stays
 * null until setListData is called, and position starts at 0.
 */
package com.dalritro.pipi.wallpaper.landing.data

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import java.io.Serializable

@Keep
class LandingBeanList : Serializable {
    private var list: java.util.ArrayList<LandingBean>? = null
    var position: Int = 0

    fun getListData(): java.util.ArrayList<LandingBean>? {
        return list
    }

    fun setListData(list: java.util.ArrayList<LandingBean>) {
        this.list = list
    }
}
