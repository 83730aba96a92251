package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** Receives one page of wallpapers of a category. */
interface WallPaperListPageView : WallPaperResultView {
    fun showPagedWallPapers(list: ArrayList<WallPaperBean>) = showList(list)
    override fun showWallPapers(list: ArrayList<WallPaperBean>) = showList(list)
    fun showList(list: ArrayList<WallPaperBean>) {}
}
