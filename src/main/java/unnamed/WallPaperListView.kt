package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** Receives the wallpapers of a category slide (4K list). */
interface WallPaperListView : BaseView {
    fun showWallPaperSlides(list: ArrayList<WallPaperBean>) = onDataLoaded(list)
    fun onDataLoaded(list: ArrayList<WallPaperBean>) {}
}
