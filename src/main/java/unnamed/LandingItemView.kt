package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

/** Receives a page of 3D landing wallpapers. */
interface LandingItemView : BaseView {
    fun showLandingList(list: ArrayList<LandingBean>) = onListLanding(list)
    fun onListLanding(list: ArrayList<LandingBean>) = onDataLoaded(list)
    fun onDataLoaded(list: ArrayList<LandingBean>) {}
}
