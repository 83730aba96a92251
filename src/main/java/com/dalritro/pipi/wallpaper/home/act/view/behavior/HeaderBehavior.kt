/*
 * Moves a header by translationY between minOffset and 0, from two inputs. The first is nested
 * vertical scrolls of a list. The second is direct vertical drags on the header itself, caught in
 * onInterceptTouchEvent and carried on in onTouchEvent. All movement goes through moveBy, which
 * clamps the offset and passes it to dispatchState for the state listener. The dragging, lastX and
 * lastY fields are shared by the intercept and touch handlers across one gesture.
 */
package com.dalritro.pipi.wallpaper.home.act.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import unnamed.BehaviorCallback
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The topic page's header (R.id.details_head): it moves up to [setMinOffset] (a negative offset) as the list
 * scrolls up or as it is dragged, and back down when the list is at its top. Its state (expanded, scrolled,
 * collapsed) goes to the [HeaderStateListener]; drags on the header go to the [BehaviorCallback.ScrollCallback].
 */
class HeaderBehavior @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    /**
     * Every callback defaults to doing nothing, so subclasses override only what they need.
     */
    abstract class HeaderStateListener {
        open fun onHeaderExpanded() {}
        open fun onHeaderScrolled(expanded: Boolean, offset: Int, range: Int) {}
        open fun onHeaderCollapsed() {}
    }

    private var minOffset = 0
    private var scrollEnabled = true
    private var stateListener: HeaderStateListener? = null
    private var scrollCallback: BehaviorCallback.ScrollCallback? = null
    private var header: View? = null
    private var lastState = STATE_EXPANDED
    private var lastY = 0f
    private var lastX = 0f
    private var dragging = false
    /**
     * Without a context, as with the no-argument constructor, the slop falls back to 8 px.
     */
    private val touchSlop = context?.let { ViewConfiguration.get(it).scaledTouchSlop } ?: 8

    fun setMinOffset(offset: Int) {
        // A positive value becomes 0, which leaves the header no room to move.
        minOffset = min(0, offset)
    }

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    fun setHeaderStateListener(listener: HeaderStateListener?) {
        stateListener = listener
    }

    fun setScrollCallback(callback: BehaviorCallback.ScrollCallback?) {
        scrollCallback = callback
    }

    /** The header's current offset, from [minOffset] (collapsed) to 0 (expanded). */
    fun getOffset(): Int = header?.translationY?.toInt() ?: 0

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        // The header is kept for getOffset. Returning false lets CoordinatorLayout lay it out as
        // usual.
        header = child
        return false
    }

    /** Moves the header by [dy] within its range; returns the part of [dy] it took. */
    private fun moveBy(child: View, dy: Int): Int {
        val current = child.translationY.toInt()
        // The offset is current minus dy, clamped to minOffset..0. For example, with minOffset
        // -300, current -250 and dy 100, the target is -300 and 50 is returned as taken.
        val target = max(minOffset, min(0, current - dy))
        // When the header is already pinned at an end, nothing is dispatched, so the listener
        // hears nothing.
        if (target == current) return 0
        child.translationY = target.toFloat()
        dispatchState(target)
        return current - target
    }

    private fun dispatchState(offset: Int) {
        val listener = stateListener ?: return
        val state = when (offset) {
            0 -> STATE_EXPANDED
            minOffset -> STATE_COLLAPSED
            else -> STATE_SCROLLED
        }
        // Expanded and collapsed fire once per entry into that state. Scrolled fires on every move
        // in between, passing expanded as true while more than halfway open. For example, with
        // minOffset -300, offset -100 is above -150, so expanded is true and range is 300.
        when (state) {
            STATE_EXPANDED -> if (lastState != STATE_EXPANDED) listener.onHeaderExpanded()
            STATE_COLLAPSED -> if (lastState != STATE_COLLAPSED) listener.onHeaderCollapsed()
            else -> listener.onHeaderScrolled(offset > minOffset / 2, offset, -minOffset)
        }
        lastState = state
    }

    /**
     * Only vertical nested scrolls are accepted, and only while scrolling is enabled.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View,
        axes: Int, type: Int
    ): Boolean = scrollEnabled && (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int,
        consumed: IntArray, type: Int
    ) {
        // Upward scrolls (dy > 0) collapse the header before the list moves. Downward scrolls
        // expand it only once the list cannot scroll further up. The header's share is marked
        // consumed, so the list scrolls only by the rest.
        if (dy > 0 || !target.canScrollVertically(-1)) {
            consumed[1] = moveBy(child, dy)
        }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        if (!scrollEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = false
                lastX = ev.x
                lastY = ev.y
            }
            // A drag is taken over only when the move is inside the header and past the vertical
            // touch slop. lastY is reset there so that the first step does not jump by the slop.
            MotionEvent.ACTION_MOVE -> if (!dragging && parent.isPointInChildBounds(child, ev.x.toInt(), ev.y.toInt()) &&
                abs(ev.y - lastY) > touchSlop
            ) {
                dragging = true
                lastY = ev.y
                scrollCallback?.onDragStart()
            }
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent.
        return dragging
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        if (!scrollEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y
                // The gesture is claimed only when the down lands on the header.
                return parent.isPointInChildBounds(child, ev.x.toInt(), ev.y.toInt())
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - lastX
                val dy = ev.y - lastY
                lastX = ev.x
                lastY = ev.y
                if (!dragging) {
                    dragging = true
                    scrollCallback?.onDragStart()
                }
                // moveBy subtracts its argument, so passing -dy makes the header follow the
                // finger. The callback gets the raw deltas even when moveBy took none.
                moveBy(child, -dy.toInt())
                scrollCallback?.onScrolled(child, child, dx, dy)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    scrollCallback?.onDragEnd()
                }
            }
        }
        // While scrolling is enabled, every other event counts as handled.
        return true
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout, child: View, target: View, velocityX: Float, velocityY: Float
    ): Boolean {
        scrollCallback?.onFling()
        // This only notifies; returning false leaves the fling to the list.
        return false
    }

    companion object {
        private const val STATE_EXPANDED = 0
        private const val STATE_SCROLLED = 1
        private const val STATE_COLLAPSED = 2
    }
}
