/*
 * Downloads the list one item at a time. Each success advances index and calls next again, so a
 * download starts only after the previous one has reported back. The first failure reports 500 and
 * stops the chain.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * Downloads every wallpaper of a list (one after another) through DownloadHelper; [callback] gets 200 when all
 * are there, 500 when one failed.
 */
class WallpaperDownloader(
    private val activity: Activity,
    private val list: List<WallPaperBean>,
    private val callback: (Int) -> Unit
) {
    private var index = 0
    private var finished = false

    fun start() {
        index = 0
        next()
    }

    private fun next() {
        // Once a result has been reported, later calls start no further download.
        if (finished) return
        // An empty list reports 200 straight away.
        if (index >= list.size) {
            finished = true
            callback(200)
            return
        }
        val bean = list[index]
        DownloadHelper.download(activity, bean, object : DownloadCallback2<WallPaperBean> {
            override fun onSuccess(data: WallPaperBean) {
                index++
                next()
            }

            // The remaining wallpapers are not tried after one failure.
            override fun onFail() {
                finished = true
                callback(500)
            }
        })
    }
}
