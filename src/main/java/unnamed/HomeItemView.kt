package unnamed

import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** A home feed page: receives a page of wallpapers and the daily-pick header line. */
interface HomeItemView : BaseView {
    fun showHomeItems(list: ArrayList<WallPaperBean>) = performHomeTabListData(list)
    fun performHomeTabListData(list: ArrayList<WallPaperBean>) = onDataLoaded(list)
    fun onDataLoaded(list: ArrayList<WallPaperBean>) {}

    fun onDayRecommendInfo(info: HomeDayRecommendInfo) = onDayRecommendLoaded(info)
    fun onDayRecommendLoaded(info: HomeDayRecommendInfo) = onDayRecommend(info)
    fun onDayRecommend(info: HomeDayRecommendInfo) {}
}
