/*
 * Fills the horizontal element list under the magic preview and switches elements on tap. A tap on
 * a new position sets that element's materialNo as the dynamic name and fetches the element's
 * image to the preview's dynamic path. On success it marks the element selected and asks glView to
 * render again; on failure it puts back the name of the element that is still selected.
 */
package unnamed

import android.opengl.GLSurfaceView
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import com.dalritro.pipi.wallpaper.magic.element.ElementAdapter
import com.dalritro.pipi.wallpaper.magic.element.ElementBean
import java.io.File

/**
 * The element bar under the magic preview ([root] holds R.id.recyclerViewElements): lists the effect's elements;
 * picking one fetches its picture to the element path, which the preview's renderer on [glView] then draws.
 */
class ElementController(
    private val root: View,
    private val elements: ArrayList<ElementBean>,
    private val glView: GLSurfaceView
) {
    private val adapter = ElementAdapter()

    fun start() {
        // Without this view in root, start does nothing, and no click handling is installed
        // either.
        val list = root.findViewById<RecyclerView>(R.id.recyclerViewElements) ?: return
        list.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        adapter.setList(elements)
        list.visibility = View.VISIBLE
        adapter.setOnItemClickListener { _, _, position ->
            if (position == adapter.selectedPosition) return@setOnItemClickListener
            select(position)
        }
    }

    private fun select(position: Int) {
        val element = elements.getOrNull(position) ?: return
        // An element without a materialNo is ignored.
        val materialNo = element.materialNo ?: return
        WallpaperPathManager.setDynamicName(materialNo)
        // The name is set before the path is read, because the fetch target comes from
        // getDynamicPath right afterwards.
        val file = File(WallpaperPathManager.getDynamicPath(ShowType.preview))
        LandingMaterials.fetch(element.imgUrl, file) { ok ->
            if (ok) {
                adapter.selectPosition(position)
                glView.requestRender()
            } else {
                elements.getOrNull(adapter.selectedPosition)?.materialNo?.let { WallpaperPathManager.setDynamicName(it) }
            }
        }
    }
}
