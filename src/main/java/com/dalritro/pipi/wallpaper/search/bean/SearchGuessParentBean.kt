/*
 * Holds search-page settings: an optional hot-word list plus guide, placeholder and tip strings.
 */
package com.dalritro.pipi.wallpaper.search.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class SearchGuessParentBean () {
    var configHotWords: ArrayList<SearchGuessItem>? = null
    var guideNum: String = ""
    var inputPlaceholder: String = ""
    var tips: String = ""
}
