package com.dalritro.pipi.wallpaper.home

import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import unnamed.HomeItemView

/** On the main thread: hands the daily-pick header line to the presenter's home feed page. */
class PostRecommendInfoAction(
    private val presenter: HomePresenter,
    private val info: HomeDayRecommendInfo?,
) : () -> Unit {
    override fun invoke() {
        val view = presenter.getBaseView() as? HomeItemView ?: return
        view.onDayRecommendInfo(info ?: return)
    }
}
