package com.dalritro.pipi.wallpaper.search.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A hot word of the search page: the word, and [type] 0 search, 1 see-through wallpaper, 2 touch wallpapers. */
@Keep
class SearchGuessItem : Serializable {
    var guessName: String? = ""
    var type: Int = 0
}
