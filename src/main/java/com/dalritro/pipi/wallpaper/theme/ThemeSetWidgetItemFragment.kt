/*
 * Lists a theme's widgets in a vertical RecyclerView and offers an underlined guide link. initView
 * attaches the layout manager and the adapter, fills the adapter from theme.widgets and styles
 * tvGuide. loadFirstData then makes a tap on tvGuide open the guide through GuideManager. Views
 * are looked up through a per-view map cache that onDestroyView empties.
 */
package com.dalritro.pipi.wallpaper.theme

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.widget.WidgetListAdapter
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.GuideManager
import unnamed.StringCipher

class ThemeSetWidgetItemFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_set_widget_item
    }

    var theme: ThemeBean? = null

    /**
     * Created lazily on first access in initView, so it captures theme as set at that moment; a
     * later change to theme does not reach the constructor argument.
     */
    val adapter: WidgetListAdapter by lazy {
        WidgetListAdapter(0, null, theme, null)
    }

    override fun initFirstLoad() {
        super.initFirstLoad()
    }

    override fun initView() {
        super.initView()
        (findViewCached(R.id.rcvList) as RecyclerView).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        (findViewCached(R.id.rcvList) as RecyclerView).adapter = adapter
        val widgets: ArrayList<WidgetBean>? = theme?.widgets
        // A theme without widgets leaves the list empty.
        if (widgets != null) {
            adapter.setList(widgets)
        }

        // create() writes the underlined, decoded text into tvGuide.
        SpanUtils.with(findViewCached(R.id.tvGuide) as TextView)
            .append(StringCipher.decode("")).setUnderline()
            .create()
    }

    override fun loadFirstData() {
        super.loadFirstData()
        (findViewCached(R.id.tvGuide) as TextView).setOnClickListener { view ->
            showGuideDialog(
                this,
                view
            )
        }
    }

    /**
     * Only the fragment's context is used to open the guide.
     */
    private fun showGuideDialog(fragment: ThemeSetWidgetItemFragment, view: View) {
        GuideManager.showGuide(fragment.requireContext())
    }

    var widgetViewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        widgetViewCache.clear()
    }

    override fun findViewCached(resId: Int): View? {
        var cached = widgetViewCache[resId]
        if (cached == null) {
            // Returns null uncached when there is no view or no match, so the lookup is retried
            // next time.
            cached = view?.findViewById(resId) ?: return null
            widgetViewCache[resId] = cached
        }
        return cached
    }
}
