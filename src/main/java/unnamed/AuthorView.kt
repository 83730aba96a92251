package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** Receives a wallpaper list (latest, sorted, search, by page); the names the screens override are chained. */
interface AuthorView : BaseView {
    fun showWallPapers(list: ArrayList<WallPaperBean>) = onDataLoaded(list)
    fun onDataLoaded(list: ArrayList<WallPaperBean>) = onWallpapersLoaded(list)
    fun onWallpapersLoaded(list: ArrayList<WallPaperBean>) = onLoadSuccess(list)
    fun onLoadSuccess(list: ArrayList<WallPaperBean>) {}
}
