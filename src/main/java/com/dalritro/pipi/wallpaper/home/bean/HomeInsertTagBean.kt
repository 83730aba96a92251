package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/** A tag the server asks to insert into the home list (kept by AppManager.setInsertTagBean). */
@Keep
class HomeInsertTagBean {
    var id = 0
    var name: String? = null
    var position = 0
}
