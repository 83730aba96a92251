package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

/** A page of the subjects (tag groups) the user follows, as [WallpaperListPresenter] loads it. */
interface ListLoadContract : BaseView {
    fun onLoadSuccess(data: ArrayList<TagGroupBean>?)
}
