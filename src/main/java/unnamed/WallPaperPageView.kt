package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** Receives a page of a category grid. */
interface WallPaperPageView : BaseView {
    fun showWallPaperPage(list: ArrayList<WallPaperBean>) = onDataLoaded(list)
    fun onDataLoaded(list: ArrayList<WallPaperBean>) {}
}
