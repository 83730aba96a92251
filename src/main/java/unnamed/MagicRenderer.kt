package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType

/** The magic effect in the make screen's preview: the pictures just chosen ([ShowType.preview] paths). */
class MagicRenderer(private val context: Context) : MagicScene() {
    override fun paths(): Pair<String?, String?> =
        Pair(
            runCatching { WallpaperPathManager.getStaticPath(ShowType.preview) }.getOrNull(),
            runCatching { WallpaperPathManager.getDynamicPath(ShowType.preview) }.getOrNull()
        )
}
