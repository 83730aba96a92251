// Stand-in for drake BRV's com.drake.brv.DefaultDecoration (not served): a blank gap of [setDivider] size between
// items, along [orientation] (GRID: on both axes).
package com.drake.brv

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

open class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    var orientation: DividerOrientation = DividerOrientation.HORIZONTAL
    private var size = 1

    /** The gap: [width] pixels, or dp when [dp]. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (width * context.resources.displayMetrics.density).toInt() else width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position <= 0 && orientation != DividerOrientation.GRID) return
        val layoutManager = parent.layoutManager
        when (orientation) {
            DividerOrientation.GRID -> {
                val span = (layoutManager as? GridLayoutManager)?.spanCount ?: 1
                if (position % span != 0) outRect.left = size
                if (position >= span) outRect.top = size
            }
            else -> {
                // VERTICAL and HORIZONTAL act alike in this stub, with the gap following the
                // list's direction; in BRV, the orientation itself picks vertical or horizontal
                // dividers.
                val vertical = (layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL
                if (vertical) outRect.top = size else outRect.left = size
            }
        }
    }
}
