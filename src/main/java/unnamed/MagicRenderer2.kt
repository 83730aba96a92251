package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType

/** The magic effect as the live wallpaper (MagicService) draws it: the pictures kept when it was set. */
class MagicRenderer2(private val context: Context) : MagicScene() {
    override fun paths(): Pair<String?, String?> =
        Pair(
            runCatching { WallpaperPathManager.getStaticPath(ShowType.wallpaper) }.getOrNull(),
            runCatching { WallpaperPathManager.getDynamicPath(ShowType.wallpaper) }.getOrNull()
        )
}
