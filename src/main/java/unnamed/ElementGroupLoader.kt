package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean

/**
 * Loads one element group of a 3D landing (its image, [LandingElementGroupBean.imgUrl]) for the landing [id];
 * the callback hears ready or error with that id.
 */
class ElementGroupLoader(private val id: Int, private val callback: ElementLoadCallback) {

    fun load(group: LandingElementGroupBean?) {
        if (group == null) {
            callback.onElementGroupError(id)
            return
        }
        LandingMaterials.fetch(group.imgUrl, LandingMaterials.elementFile(LandingRenderState.codeOf(group))) { ok ->
            if (ok) callback.onElementGroupReady(id) else callback.onElementGroupError(id)
        }
    }
}
