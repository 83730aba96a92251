package unnamed

import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean

interface DayRecommendCallback : BaseView {
    fun onDayRecommendLoaded(bean: DayRecommendListBean)

    /** Asks for the current page again (the screen's refresh and load-more). */
    fun requestDayRecommend() {}
}
