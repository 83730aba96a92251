package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** Receives the default wallpaper list. */
interface WallPaperListView2 : BaseView {
    fun showWallPaperList(list: ArrayList<WallPaperBean>) {}
}
