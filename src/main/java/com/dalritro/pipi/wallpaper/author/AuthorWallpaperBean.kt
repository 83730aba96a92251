package com.dalritro.pipi.wallpaper.author

import androidx.annotation.Keep

/** An author's wallpaper counts, as the author page shows them in its tab titles. */
@Keep
class AuthorWallpaperBean {
    var dynamicCount: Int = 0
    var staticCount: Int = 0
}
