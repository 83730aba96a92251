package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/** Receives a page of gravity (4D) wallpapers. */
interface GravityView : BaseView {
    fun showGravities(list: ArrayList<GravityBean>) = showGravityList(list)
    fun showGravityList(list: ArrayList<GravityBean>) = onDataLoaded(list)
    fun onDataLoaded(list: ArrayList<GravityBean>) {}
}
