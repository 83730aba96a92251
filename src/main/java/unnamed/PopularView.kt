package unnamed

import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean

/** Receives the popular recommendation. */
interface PopularView : BaseView {
    fun showPopularRecommend(bean: PopularRecommendBean) = onDataLoaded(bean)
    fun onDataLoaded(bean: PopularRecommendBean) {}
}
