package unnamed

import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean

interface DayRecommendCallback : BaseView {
    fun onDayRecommendLoaded(bean: DayRecommendListBean)
}
