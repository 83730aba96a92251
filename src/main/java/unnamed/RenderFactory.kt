package unnamed

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.RenderObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject

/** Builds the scene a 4D (gravity) preview draws from the wallpaper's render settings and its layer files. */
class RenderFactory {
    companion object Creator {
        fun createRenderer(render: RenderObject, theme: ThemesListObject): SceneCommands.Command {
            val gyro = render.gyro?.takeIf { it.isNotEmpty() } ?: floatArrayOf(0.4f, 0.2f, 0.05f)
            return SceneCommands.Command(theme.layerFiles(), gyro, render.allowZoomAnimation)
        }
    }
}
