/*
 * Runs after a download finishes: it hides the adapter's progress first, then hands the activity,
 * wallpaper type and wallpaper to WallPaperModuleHelper.onWallpaperClicked.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 下载完成动作
 */
class DownloadCompleteAction(
    private val adapter: BaseDetailAdapter,
    private val wallPaperBean: WallPaperBean
) : () -> Unit {
    override fun invoke() {
        BaseDetailAdapter.callHideDownloadProgress(adapter)
        WallPaperModuleHelper.onWallpaperClicked(adapter.activity, adapter.wallpaperType, wallPaperBean)
    }
}
