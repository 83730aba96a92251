package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A wallpaper's author as the server sends it: name and avatar URL. */
@Keep
class AuthorBean : Serializable {
    var name: String? = null
    var headUrl: String? = null
}
