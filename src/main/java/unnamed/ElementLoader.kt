package unnamed

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import java.io.File

/**
 * Fetches the layer images of a 4D (gravity) wallpaper ([GravityBean.imageGroup], back to front) into the app's
 * temp folder and records them as the current layers there ([layerFiles]); the callback hears the wallpaper's id
 * on success or failure.
 */
class ElementLoader(private val callback: ElementLoadCallback) {

    fun load(bean: GravityBean?) {
        if (bean == null) return
        val dir = WallPaperModuleHelper.appCacheTempPath
        val urls = bean.imageGroup.orEmpty().mapNotNull { it.imageUrl?.takeIf { url -> url.isNotEmpty() } }
        if (urls.isEmpty()) {
            callback.onElementGroupError(bean.id)
            return
        }
        val files = urls.indices.map { File(dir, "gravity_${bean.id}_$it") }
        fetchNext(bean.id, urls, files, 0, dir)
    }

    private fun fetchNext(id: Int, urls: List<String>, files: List<File>, index: Int, dir: String) {
        if (index == urls.size) {
            File(dir, INDEX).writeText(files.joinToString("\n") { it.path })
            callback.onElementGroupReady(id)
            return
        }
        LandingMaterials.fetch(urls[index], files[index]) { ok ->
            if (ok) fetchNext(id, urls, files, index + 1, dir) else callback.onElementGroupError(id)
        }
    }

    companion object {
        private const val INDEX = "gravity_layers"

        /** The layers last fetched into [dir]. */
        fun layerFiles(dir: String): List<File> {
            val index = File(dir, INDEX)
            if (!index.exists()) return emptyList()
            return index.readLines().filter { it.isNotBlank() }.map { File(it) }.filter { it.exists() }
        }
    }
}
