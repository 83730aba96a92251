/*
 * Receives a search's result list with its keyword, or a failure code.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** A search result list. */
interface SearchResultView {
    fun onSearchResult(list: ArrayList<WallPaperBean>, keyword: String)
    fun onLoadFailed(code: Int)
}
