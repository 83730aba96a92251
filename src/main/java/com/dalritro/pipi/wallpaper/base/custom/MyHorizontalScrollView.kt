/*
 * HorizontalScrollView that on every touch asks its parent not to intercept, so horizontal drags
 * reach it. It also caches child lookups by id.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

class MyHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    var viewCache: MutableMap<Int, View>  = mutableMapOf()

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
    fun findCachedView(viewId: Int): View? {
        // Missing ids return null without being cached.
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
