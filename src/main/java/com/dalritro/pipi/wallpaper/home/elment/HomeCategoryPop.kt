/*
 * Shows the category grid as an XPopup AttachPopupView. getImplLayoutId supplies the content
 * layout, and onCreate builds a five-column grid over the tabs list and wires up the clicks.
 * Tapping an item reports its index to onSelectListener and dismisses the popup, and the close
 * icon also dismisses it. onCreate reads tabs and position, so setTabs and selectPosition should
 * be called before the popup is created.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.AttachPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.OnSelectListener

class HomeCategoryPop(
    var mContext: Context,
) : AttachPopupView(mContext){

    private val tabs = arrayListOf<CategoryBean>()
    private var adapter: Adapter? = null
    var onSelectListener: OnSelectListener? = null
    var position = 0

    override fun getImplLayoutId():Int {
        return R.layout.layout_home_category_pop_list
    }

    fun setTabs(tabs: ArrayList<CategoryBean>) {
        this.tabs.clear()
        this.tabs.addAll(tabs)
    }

    /**
     * The content views are looked up here, so the grid and adapter are built here rather than in
     * the constructor.
     */
    override fun onCreate() {
        super.onCreate()

        findCachedView<RecyclerView>(R.id.listHomeCategoryPop)!!.layoutManager = GridLayoutManager(context, 5)

        adapter = Adapter(tabs)

        adapter?.selectedPosition = position

        findCachedView<RecyclerView>(R.id.listHomeCategoryPop)!!.adapter = adapter

        adapter?.run {
            addChildClickViewIds(com.vellalia.bbmt.R.id.tvHomeCategoryListItem)
            setOnItemChildClickListener { adapter, view, position ->

                if (onSelectListener != null) {
                    onSelectListener!!.onSelect(position)
                }

                // The popup closes after the index is reported, even when no listener is set.
                this@HomeCategoryPop.dismiss()

            }
        }

        // The close icon is found directly on rootView, bypassing the view cache.
        rootView.findViewById<ImageView>(R.id.imgHomeCategoryClose).setOnClickListener { dismiss() }

    }

    fun withOnSelectListener(onSelectListener: OnSelectListener): HomeCategoryPop {
        this.onSelectListener = onSelectListener
        return this
    }

    fun selectPosition(position: Int): HomeCategoryPop {

        this.position = position
        // Before onCreate, adapter is null, so only position is kept for onCreate to apply.
        adapter?.selectedPosition = position
        adapter?.notifyDataSetChanged()

        return this

    }

    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Caches each view found by id after its first lookup. A null result is returned without
     * caching and is looked up again on the next call.
     */
    fun <T : View?> findCachedView(id: Int): T? {
        var view = viewCache.get(id)
        if (view == null) {
            view = this.findViewById(id)
            if (view == null) {
                return null
            } else {
                viewCache.put(id, view)
            }
        }
        return view as T?
    }
}
