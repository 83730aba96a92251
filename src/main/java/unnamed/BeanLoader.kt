/*
 * Fetches the wallpaper's background and cover to local paths on a background thread, then reports
 * once on the main thread: success only when every non-empty address is on disk and a background
 * address exists.
 */
package unnamed

import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import java.io.File
import java.io.IOException
import java.net.URL

/** Downloads the touch wallpaper's pictures (background and cover) before it is shown; reports on the main thread. */
class BeanLoader(
    private val bean: TouchWallpaperBean,
    private val callback: PayCallback<TouchWallpaperBean, TouchWallpaperBean>
) {
    fun load() {
        val context = AppBuildConfig2.getContext()
        Thread {
            // all stops at the first failed download, so the cover is not fetched when the
            // background fails.
            val ok = listOf(bean.bgUrl, bean.coverUrl).filter { it.isNotEmpty() }.all { url ->
                try {
                    val file = File(WallpaperManager2.localPathOf(context, url))
                    if (!file.exists()) {
                        file.parentFile?.mkdirs()
                        // Downloading to a .tmp file and renaming means a half-written file never
                        // passes the exists check later.
                        val tmp = File(file.path + ".tmp")
                        URL(url).openStream().use { input -> tmp.outputStream().use { input.copyTo(it) } }
                        if (!tmp.renameTo(file)) throw IOException("rename failed: $tmp")
                    }
                    true
                } catch (e: Exception) {
                    false
                }
            } && bean.bgUrl.isNotEmpty()
            ThreadUtils.runOnUiThread { if (ok) callback.onSuccess(bean) else callback.onFailure(bean) }
        }.start()
    }
}
