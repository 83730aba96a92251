/*
 * Forwards showLanding to onLandingLoaded to onBeanSelected, whose default body does nothing.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

/** Receives the recommended 3D landing wallpaper. */
interface LandingView : BaseView {
    fun showLanding(bean: LandingBean) = onLandingLoaded(bean)
    fun onLandingLoaded(bean: LandingBean) = onBeanSelected(bean)
    fun onBeanSelected(bean: LandingBean) {}
}
