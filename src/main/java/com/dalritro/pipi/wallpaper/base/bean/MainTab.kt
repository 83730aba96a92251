package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

/** One tab of the main screen as the server lists it (MainTabBean.tabList). */
@Keep
class MainTab {
    var id: Int = 0
    var name: String? = null
    var type: Int = 0
    var icon: String? = null
}
