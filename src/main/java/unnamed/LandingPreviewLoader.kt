package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

/**
 * Loads what a 3D landing preview needs first: its background image ([LandingBean.sourceImage], else the preview
 * image). The callback hears ready or error with the landing's id.
 */
class LandingPreviewLoader(private val callback: ElementLoadCallback) {

    fun loadPreview(bean: LandingBean) {
        val url = bean.sourceImage?.takeIf { it.isNotEmpty() } ?: bean.previewImage
        LandingMaterials.fetch(url, LandingMaterials.backgroundFile(LandingRenderState.idOf(bean))) { ok ->
            if (ok) callback.onElementGroupReady(bean.id) else callback.onElementGroupError(bean.id)
        }
    }
}
