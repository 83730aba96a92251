package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * A paged wallpaper list (the category grid). HomePresenter answers through [showWallPaperPage] and
 * [onRequestFailed]; they reach the list's [onDataLoaded] and [onLoadMoreError].
 */
interface WallPaperPageView {
    fun onDataLoaded(list: ArrayList<WallPaperBean>)

    fun onLoadMoreError(currPage: Int)

    fun showWallPaperPage(list: ArrayList<WallPaperBean>) {
        onDataLoaded(list)
    }

    fun onRequestFailed() {
        onLoadMoreError(-1)
    }
}
