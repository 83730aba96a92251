package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** A page of the wallpapers the user has set, as [WallpaperListPresenter] loads it. */
interface MineWallpaperView : BaseView {
    fun onLoadSuccess(wallPaperList: ArrayList<WallPaperBean>)
}
