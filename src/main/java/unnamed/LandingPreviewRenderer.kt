/*
 * Feeds the preview's landing to the shared scene. Materials come from the preview fields of
 * LandingRenderState, and version follows previewVersion, so each preview change brings a reload
 * on the next frame.
 */
package unnamed

import android.content.Context
import java.io.File

/** Draws the 3D landing being previewed ([LandingRenderState.previewId] with its element group). */
class LandingPreviewRenderer(private val context: Context) : LandingScene() {

    override fun materials(): Triple<File?, File?, Int> {
        val id = LandingRenderState.previewId
        val group = LandingRenderState.previewGroup
        return Triple(
            if (id.isEmpty()) null else LandingMaterials.backgroundFile(id, context),
            group?.let { LandingMaterials.elementFile(LandingRenderState.codeOf(it), context) },
            group?.elementTotal ?: 0
        )
    }

    override fun version(): Int = LandingRenderState.previewVersion
}
