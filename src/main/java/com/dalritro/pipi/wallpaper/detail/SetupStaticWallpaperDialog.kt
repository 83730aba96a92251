/*
 * Asks where an image wallpaper goes, then sets it: show offers desktop, lock screen and both, and
 * apply makes sure the image is on disk before finish writes it through WallPaperModuleHelper. The
 * image is downloaded only when the local file is missing. A failed download or a failed write
 * ends in a toast; a successful write leads into the set-success flow.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.app.AlertDialog
import android.app.WallpaperManager
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.DownloadCallback2

/**
 * Where an image wallpaper goes: the desktop, the lock screen or both. The image is downloaded when needed and
 * set through [WallPaperModuleHelper.setStaticWallpaper]; then the set-success flow follows.
 */
object SetupStaticWallpaperDialog {

    /**
     * flags are WallpaperManager's target bits; ALL combines both, so one write covers desktop and
     * lock screen.
     */
    enum class StaticWallpaperType(val flags: Int) {
        DESKTOP(WallpaperManager.FLAG_SYSTEM),
        LOCK(WallpaperManager.FLAG_LOCK),
        ALL(WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
    }

    fun show(activity: Activity, bean: WallPaperBean) {
        if (activity.isFinishing) return
        // The item order must match the enum's order, because the tapped index picks the type:
        // e.g. the third item (which = 2) is ALL.
        val items = arrayOf(
            activity.getString(R.string.set_desktop),
            activity.getString(R.string.set_lock),
            activity.getString(R.string.set_both)
        )
        AlertDialog.Builder(activity)
            .setTitle(R.string.set_static_title)
            .setItems(items) { dialog, which ->
                dialog.dismiss()
                apply(activity, bean, StaticWallpaperType.values()[which])
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Downloads the image of [bean] when needed and sets it on [type]. */
    fun apply(activity: Activity, bean: WallPaperBean, type: StaticWallpaperType) {
        // The same path DownloadHelper writes to, so a finished download is found here.
        val path = WallPaperModuleHelper.getLocalWallpaperPath(activity, bean)
        if (File(path).exists()) {
            finish(activity, bean, path, type)
            return
        }
        DownloadHelper.download(activity, bean, object : DownloadCallback2<WallPaperBean> {
            override fun onSuccess(data: WallPaperBean) {
                // Delivered on the main thread; finish reads the file the download just wrote to
                // path.
                finish(activity, bean, path, type)
            }

            override fun onFail() {
                ToastUtils.showShort(R.string.download_failed)
            }
        })
    }

    private fun finish(activity: Activity, bean: WallPaperBean, path: String, type: StaticWallpaperType) {
        // setStaticWallpaper returns false when the file is missing or the write throws; on
        // success, reportSetSuccess counts the set and shows the success dialog, or reports at
        // once if the activity is finishing.
        if (WallPaperModuleHelper.setStaticWallpaper(activity, path, type)) {
            WallPaperModuleHelper.reportSetSuccess(activity, SetSuccessScene.STATIC_WALLPAPER, bean, null)
        } else {
            ToastUtils.showShort(R.string.set_wallpaper_failed)
        }
    }
}
