/*
 * Holds age and sex descriptions: the option list starts empty, the chosen values null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class UserInfoBean {

    var ageDescList = arrayListOf<String>()

    var ageDesc: String? = null
    var sexDesc: String? = null
}
