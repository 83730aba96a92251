/*
 * Spaces the items of a horizontal RecyclerView through their layout margins. Each item gets a
 * fixed gap on both sides, and the first and last items also get an outer margin sized from their
 * widget kind so they sit centred on screen.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCipher
import unnamed.WidgetInfo

class WidgetDetailListHorizontalDecoration(
    var context: Context, startInfo: WidgetInfo, endInfo: WidgetInfo
) : RecyclerView.ItemDecoration() {

    /**
     * Worked out once on first layout and then reused, so a later change in screen width is not
     * picked up.
     */
    private val startDistanceLazy: Lazy<Int> = lazy { computeOffset(startInfo) }
    private val endDistanceLazy: Lazy<Int> = lazy { computeOffset(endInfo) }
    private val startDistance: Int
        get() = startDistanceLazy.value
    private val endDistance: Int
        get() = endDistanceLazy.value
    private val edgeSpacing: Int = ConvertUtils.dp2px(20f)

    // Margin that centers an edge item of the given widget kind on screen
    private fun computeOffset(info: WidgetInfo): Int {
        return when (info.kind) {
            StringCipher.decrypt("") -> {
                // Half the screen minus half the item width: a 1080 px screen and a 610 px
                // dimension give 540 − 305 = 235 px.
                ScreenUtils.getScreenWidth() / 2 - context.resources.getDimensionPixelSize(
                    R.dimen.pipi_dp_305
                ) / 2
            }

            StringCipher.decrypt("") -> {
                ScreenUtils.getScreenWidth() / 2 - context.resources.getDimensionPixelSize(
                    R.dimen.pipi_dp_305
                ) / 2
            }

            else -> {
                ScreenUtils.getScreenWidth() / 2 - context.resources.getDimensionPixelSize(
                    R.dimen.pipi_dp_140
                ) / 2
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val index = parent.getChildAdapterPosition(view)
        val params = view.layoutParams as RecyclerView.LayoutParams
        val count = parent.adapter!!.itemCount
        // Index 0 is tested first, so a single item gets the start margin and a 20 dp right gap,
        // never the end margin.
        if (index == 0) {
            params.setMargins(startDistance, 0, edgeSpacing, 0)
        } else if (index == count - 1) {
            params.setMargins(edgeSpacing, 0, endDistance, 0)
        } else {
            params.setMargins(edgeSpacing, 0, edgeSpacing, 0)
        }
        view.layoutParams = params
        // outRect is left to the base class, so all spacing comes from the margins set above.
        super.getItemOffsets(outRect, view, parent, state)
    }
}
