package unnamed

import android.os.Handler
import android.os.Looper
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters

/**
 * Saves a user's make: copies the picked medium to [path] in the make folder, then lets the page load it
 * ([WallpaperPage.loadContent]); a failed copy or load reaches [WallpaperPage.onLoadFailed].
 */
class WallpaperPresenter(val wallpaperType: Int, val wallpaperDir: String, private val page: WallpaperPage) {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun save(path: String, params: MakeWallpaperParameters?) {
        val source = params?.path
        if (source.isNullOrEmpty()) {
            page.onLoadFailed()
            return
        }
        Thread {
            val copied = BitmapStore.copyFile(source, path)
            mainHandler.post {
                if (!copied) {
                    page.onLoadFailed()
                    return@post
                }
                try {
                    page.loadContent()
                } catch (e: Exception) {
                    page.onLoadFailed()
                }
            }
        }.start()
    }
}
