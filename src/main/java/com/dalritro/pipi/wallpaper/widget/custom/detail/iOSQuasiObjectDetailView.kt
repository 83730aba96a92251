/*
 * Fills a detail view from two layouts, then passes it to StepCountViewBinder's bindStepView;
 * views found by id stay cached in a map until clearCache empties it.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R
import unnamed.StepCountViewBinder

class iOSQuasiObjectDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View>()

    override fun setupContent() {
        val viewBinder = StepCountViewBinder()
        addLayout(R.layout.view_super_widget_ios_quaiobject_46_1)
        addLayout(R.layout.layout_super_widget_ios_quaiobject_46_1)
        // Called only after both layouts are added, so the views from those layouts exist to bind.
        viewBinder.bindStepView(this)
    }

    override fun clearCache() {
        viewCache.clear()
    }

    override fun findCachedView(viewId: Int): View? {
        // A missing id returns null without being cached.
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }

}
