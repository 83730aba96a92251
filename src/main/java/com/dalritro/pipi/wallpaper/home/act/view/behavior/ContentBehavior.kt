/*
 * Keeps a content view directly below a header view in a CoordinatorLayout. The content is
 * measured to the parent's height less topSpacing. It is laid out normally and then shifted by
 * translationY so that its top matches the header's visible bottom, but never above topSpacing.
 * The header id and spacing must be set before layout, since the dependency test and follow both
 * read them.
 */
package com.dalritro.pipi.wallpaper.home.act.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.math.max

/**
 * The topic page's content (R.id.behavior_content): it sits under the header ([setHeaderViewId]) and follows it
 * as the header moves, never higher than [setTopSpacing] (the collapsed title bar).
 */
class ContentBehavior @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    private var headerViewId = View.NO_ID
    private var topSpacing = 0

    fun setHeaderViewId(id: Int) {
        headerViewId = id
    }

    fun setTopSpacing(spacing: Int) {
        topSpacing = spacing
    }

    /**
     * With no header id set, no view counts as a dependency, so header moves never reach
     * onDependentViewChanged.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean =
        headerViewId != View.NO_ID && dependency.id == headerViewId

    override fun onMeasureChild(
        parent: CoordinatorLayout, child: View, parentWidthMeasureSpec: Int, widthUsed: Int,
        parentHeightMeasureSpec: Int, heightUsed: Int
    ): Boolean {
        // For example, a 2000 px parent with 150 px spacing measures the child to exactly 1850 px,
        // so at its highest position its bottom meets the parent's bottom.
        val height = View.MeasureSpec.getSize(parentHeightMeasureSpec) - topSpacing
        // A non-positive height hands measuring back to CoordinatorLayout's default.
        if (height <= 0) return false
        parent.onMeasureChild(
            child, parentWidthMeasureSpec, widthUsed,
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), 0
        )
        return true
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        // The normal layout places the child first, and follow then corrects only its translation.
        follow(parent, child)
        return true
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        follow(parent, child)
        return true
    }

    private fun follow(parent: CoordinatorLayout, child: View) {
        val header = parent.findViewById<View>(headerViewId) ?: return
        // For example, a header bottom of 600 with translationY -500 gives 100; with topSpacing
        // 150 the top is raised to 150. The translation is that value minus the child's laid-out
        // top.
        val top = max(topSpacing.toFloat(), header.bottom + header.translationY)
        child.translationY = top - child.top
    }
}
