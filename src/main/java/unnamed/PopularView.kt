package unnamed

import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean

/**
 * The popular-recommendation screen. HomePresenter answers through [showPopularRecommend] and [onRequestFailed];
 * they reach the screen's [onDataLoaded] and [onLoadFailed].
 */
interface PopularView {
    fun onDataLoaded(response: PopularRecommendBean)

    fun onLoadFailed(i: Int)

    fun showPopularRecommend(bean: PopularRecommendBean) {
        onDataLoaded(bean)
    }

    fun onRequestFailed() {
        onLoadFailed(-1)
    }
}
