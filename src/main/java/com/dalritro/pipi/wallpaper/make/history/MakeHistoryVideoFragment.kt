/*
 * Shows video works by reusing the picture history fragment. Only the first data request and the
 * detail screen it opens differ. The detail screen gets the tapped list, its position and
 * wallpaper type 0.
 */
package com.dalritro.pipi.wallpaper.make.history

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.WallPaperListState

/**
 * 我的作品-视频
 */
class MakeHistoryVideoFragment : MakeHistoryPictureFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initOnce() {
        // This replaces the parent's initOnce without calling super, so only this debug request
        // for the current page runs.
        presenter.requestWallPapersDebug(page)
    }

    override fun openWallpaperDetail(data: ArrayList<WallPaperBean>, position: Int) {
        DetailPresenter.DetailLauncher.openDetail(
            requireContext(), WallPaperListState(data, position),
            pageTag = PageTag.MAKE_FOR_MINE, wallpaperType = 0)
    }

}
