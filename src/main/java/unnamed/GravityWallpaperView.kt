package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/** A page of the gravity (3D) wallpapers the user has set; the screens override one of the two names. */
interface GravityWallpaperView : BaseView {
    fun onDataLoaded(list: ArrayList<GravityBean>) = onLoadSuccess(list)

    fun onLoadSuccess(mineList: ArrayList<GravityBean>) {}
}
