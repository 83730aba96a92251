package unnamed

import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * Search: the hot words for the search page and the wallpaper search for the result lists (through
 * [HomePresenter.searchWallPapers]; [searchWallpaper]'s sourceType is the category the server searches in).
 */
class SearchPresenter {
    private var searchView: SearchView? = null
    private var resultView: SearchResultView? = null
    private val home = HomePresenter()

    fun attachView(view: SearchView) {
        searchView = view
    }

    fun attachView(view: SearchResultView) {
        resultView = view
    }

    /** The hot words: the app has no request for them, so the page keeps its own hint and hides the list. */
    fun loadData() {
        searchView?.updateGuessUi(null)
    }

    /**
     * Searches [keyword]. The server's search answers one page ([pageSize] results); a later [page] ends the list.
     */
    fun searchWallpaper(keyword: String, page: Int, pageSize: Int, sourceType: Int) {
        if (page > 1) {
            resultView?.onSearchResult(ArrayList(), keyword)
            return
        }
        home.searchWallPapers(
            catid = sourceType,
            pageSize = pageSize,
            keywords = keyword,
            tag_id = "",
            errorCallback = { resultView?.onLoadFailed(-1) }
        ) { beans ->
            resultView?.onSearchResult(ArrayList(beans.filterIsInstance<WallPaperBean>()), keyword)
        }
    }
}
