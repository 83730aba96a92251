package unnamed

import android.app.WallpaperManager
import android.content.Context
import com.dalritro.pipi.wallpaper.landing.core.view.LandingService

/**
 * Whether the 3D (landing) live wallpaper is the one on the device, and the render of a newly chosen one:
 * [prepareRender] marks it pending, [finishRender] marks it drawn.
 */
object LandingRenderState {
    @Volatile
    var renderPending: Boolean = false
        private set

    @JvmStatic
    fun canSetWallpaper(context: Context): Boolean {
        val info = WallpaperManager.getInstance(context).wallpaperInfo ?: return false
        return info.packageName == context.packageName && info.serviceName == LandingService::class.java.name
    }

    @JvmStatic
    fun prepareRender() {
        renderPending = true
    }

    @JvmStatic
    fun finishRender() {
        renderPending = false
    }
}
