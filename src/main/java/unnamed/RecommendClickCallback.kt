package unnamed

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/** A recommendation on the set-success page was tapped. */
interface RecommendClickCallback {
    fun onRecommendClick(bean: BaseBean, feedName: String)
}
