package unnamed

import android.content.Context
import java.io.File

/**
 * Draws the applied 3D landing for the live wallpaper (LandingService); before one is applied, the one being
 * previewed. Reloads when a new landing is applied.
 */
class LandingRenderer(private val context: Context) : LandingScene() {

    override fun materials(): Triple<File?, File?, Int> {
        val (id, group, total) = LandingRenderState.applied(context)
        if (id.isEmpty()) {
            val previewGroup = LandingRenderState.previewGroup
            val previewId = LandingRenderState.previewId
            return Triple(
                if (previewId.isEmpty()) null else LandingMaterials.backgroundFile(previewId, context),
                previewGroup?.let { LandingMaterials.elementFile(LandingRenderState.codeOf(it), context) },
                previewGroup?.elementTotal ?: 0
            )
        }
        return Triple(
            LandingMaterials.backgroundFile(id, context),
            if (group.isEmpty()) null else LandingMaterials.elementFile(group, context),
            total
        )
    }

    override fun version(): Int = LandingRenderState.appliedVersion(context)
}
