package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** Receives one page of wallpapers of a category. */
interface WallPaperListPageView : BaseView {
    fun showPagedWallPapers(list: ArrayList<WallPaperBean>) = showList(list)
    fun showList(list: ArrayList<WallPaperBean>) {}
}
