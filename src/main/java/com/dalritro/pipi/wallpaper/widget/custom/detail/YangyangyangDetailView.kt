/*
 * Builds a detail view from two layouts and shows the year's remaining days in tvLeftDay, taking
 * the count from MyAppWidgetHelper; views found by id are kept in a map until clearCache empties
 * it.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

class YangyangyangDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View>()

    override fun setupContent() {
        addLayout(R.layout.view_super_widget_yangyangyang_46_1)
        addLayout(R.layout.layout_super_widget_yangyangyang_46_1)

        // 绑定Yangyangyang数据
        val tvLeftDay = findViewById<TextView>(R.id.tvLeftDay)
        tvLeftDay.text = MyAppWidgetHelper.instance.getRemainingDaysInYear().toString()
    }

    override fun clearCache() {
        viewCache.clear()
    }

    override fun findCachedView(viewId: Int): View? {
        // A null lookup returns from the whole method before getOrPut stores anything, so missing
        // ids are looked up again on the next call rather than cached.
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }
}
