package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** A page of the user's own wallpapers (collected, liked, downloaded ...) as [WallpaperListPresenter] loads it. */
interface PagedListView : BaseView {
    fun onDataLoaded(data: ArrayList<WallPaperBean>)
}
