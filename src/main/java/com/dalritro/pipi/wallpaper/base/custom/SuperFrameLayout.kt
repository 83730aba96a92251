/*
 * Wraps a FrameLayout so that each touch event it dispatches first asks its parent to stop
 * intercepting the gesture, then passes the event on unchanged.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class SuperFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Keep the parent from intercepting touches handled inside this layout
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
