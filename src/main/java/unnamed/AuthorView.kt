package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * A screen that shows a wallpaper list from HomePresenter: [showWallPapers] with the list, [onRequestFailed] when
 * the request failed. Screens override the step under the name they use (each hands on to the next).
 */
interface AuthorView : BaseView {
    fun showWallPapers(list: ArrayList<WallPaperBean>) = onDataLoaded(list)

    fun onDataLoaded(list: ArrayList<WallPaperBean>) = onWallpapersLoaded(list)

    fun onWallpapersLoaded(list: ArrayList<WallPaperBean>) = onLoadSuccess(list)

    fun onLoadSuccess(list: ArrayList<WallPaperBean>) {}

    override fun onRequestFailed() = onLoadFailed(0)

    fun onLoadFailed(code: Int) = onLoadError(code)

    fun onLoadError(code: Int) {}
}
