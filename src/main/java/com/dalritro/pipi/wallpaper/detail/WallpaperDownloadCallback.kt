/*
 * Applies a downloaded image file as the device wallpaper. onFileReady takes a file path, sets the
 * desired wallpaper size to the screen size, streams the file to WallpaperManager for the home or
 * lock screen depending on target, and then posts a WallPaperApplyEvent. A missing file or a
 * download error shows a toast instead. The optional view holder is used only to hide its
 * rlProgress view, which happens both on error and after the file is handled.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.app.WallpaperManager
import android.os.Build
import android.view.View
import android.widget.RelativeLayout

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import java.io.File
import java.io.FileInputStream

import org.greenrobot.eventbus.EventBus

import unnamed.DownloadCallback2
import unnamed.StringCipher
import unnamed.WallPaperApplyEvent

internal class WallpaperDownloadCallback(
    private val activity: Activity,
    private val target: Int,
    private val holder: BaseViewHolder?
) : DownloadCallback2<String> {

    override fun onError() {
        // With a null holder, or if no rlProgress view is found, the safe calls skip hiding and
        // only the toast is shown.
        holder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE
        ToastUtils.showShort(StringCipher.decode(""))
    }

    override fun onFileReady(data: String) {
        val localFile = File(data)
        if (localFile.exists()) {
            val wallpaperManager = WallpaperManager.getInstance(activity)
            // The desired dimensions are set to the full screen width and height before the image
            // stream is handed over.
            wallpaperManager.suggestDesiredDimensions(
                ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight()
            )
            val inputStream = FileInputStream(localFile)
            // Target 0 sets the home (system) wallpaper and posts a default WallPaperApplyEvent.
            // Target 1 sets the lock wallpaper and posts one with action 2. Any other target
            // applies nothing and posts nothing, but the stream is still opened and closed.
            when (target) {
                0 -> {
                    // Below API 24 the call that takes a flag does not exist, so the one-argument
                    // setStream is used, and it has no choice between home and lock.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // A null crop hint uses the whole image, and allowBackup set to false
                        // leaves this wallpaper out of backup. The returned id is ignored.
                        wallpaperManager.setStream(inputStream, null, false, WallpaperManager.FLAG_SYSTEM)
                    } else {
                        wallpaperManager.setStream(inputStream)
                    }
                    EventBus.getDefault().post(WallPaperApplyEvent())
                }
                1 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager.setStream(inputStream, null, false, WallpaperManager.FLAG_LOCK)
                    } else {
                        wallpaperManager.setStream(inputStream)
                    }
                    EventBus.getDefault().post(WallPaperApplyEvent(action = 2))
                }
            }
            // The stream is closed after the when block, for every target, including targets that
            // match no branch.
            inputStream.close()
        } else {
            ToastUtils.showShort(StringCipher.decode(""))
        }
        // Runs after both the applied path and the missing-file path, so the item's progress view
        // is hidden once the file has been handled.
        holder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE
    }

    /**
     * Progress updates are ignored, so the progress view is only ever hidden here and never
     * updated.
     */
    override fun onProgress(current: Int, total: Int) {}
}
