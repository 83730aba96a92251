package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File

/**
 * Sets a video wallpaper as the charging animation (the assorted screen's charge entry), as the detail page does:
 * the video is downloaded first when it is not on the device yet, then kept by [ChargeManager] and reported.
 */
class ChargeWallpaperHelper(private val activity: Activity) {

    fun applyWallpaper(wallpaper: WallPaperBean?) {
        val item = wallpaper ?: return
        if (File(WallPaperModuleHelper.getLocalWallpaperPath(activity, item)).exists()) {
            apply(item)
            return
        }
        DownloadHelper.download(activity, item, object : DownloadCallback2<WallPaperBean> {
            override fun onSuccess(data: WallPaperBean) {
                if (!activity.isFinishing && File(WallPaperModuleHelper.getLocalWallpaperPath(activity, data)).exists()) {
                    apply(data)
                }
            }
        })
    }

    private fun apply(item: WallPaperBean) {
        ChargeManager.saveWallpaper(item)
        WallPaperModuleHelper.reportSetSuccess(
            activity, SetSuccessScene.CHARGE_ANIM, item, IntentTagHelper.getIntentTag(activity)
        )
    }
}
