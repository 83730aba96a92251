/*
 * A RelativeLayout that works as an in-page category picker. It shows a four-column grid of
 * categories with the current one highlighted, and it hides itself when an item, the close icon or
 * its own background is tapped. Callers fill the list with setTabs, choose the highlighted index
 * with selectPosition and receive the tapped index through onSelectListener. The setter methods
 * return this so calls can be chained. The tabs list is handed to the adapter by reference, so its
 * contents are what the grid shows.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.OnSelectListener

class CategoryPopLayout @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs){

    private val tabs = arrayListOf<CategoryBean>()
    var onSelectListener: OnSelectListener? = null

    private var adapter: Adapter? = null
    var position = 0

    init {
        // Setup runs in a posted task after the constructor returns. Any tabs or position set
        // before then are read when setupRecyclerView runs.
        post {
            inflateLayout()
            setupRecyclerView()
            setupRootClick()
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_home_category_pop_list, this)

    }

    private fun setupRecyclerView() {
        findCachedView<RecyclerView>(R.id.listHomeCategoryPop)!!.layoutManager = GridLayoutManager(context, 4)

        adapter = Adapter(tabs)

        adapter?.selectedPosition = position

        findCachedView<RecyclerView>(R.id.listHomeCategoryPop)!!.adapter = adapter

        adapter?.run {
            addChildClickViewIds(com.vellalia.bbmt.R.id.tvHomeCategoryListItem)
            // The lambda's position is the tapped row's index in tabs. It is passed to onSelect
            // before the layout hides.
            setOnItemChildClickListener { adapter, view, position ->

                if (onSelectListener != null) {
                    onSelectListener!!.onSelect(position)
                }

                this@CategoryPopLayout.visibility = View.GONE
            }
        }

        findCachedView<ImageView>(R.id.imgHomeCategoryClose)!!.setOnClickListener { visibility = View.GONE }
    }

    private fun setupRootClick() {
        // A tap that reaches the root view hides the whole picker.
        setOnClickListener { visibility = View.GONE }
    }


    /**
     * Only the shared list's contents change here, and the adapter is not notified. Rows show the
     * new entries at the next full rebind, such as the one selectPosition triggers.
     */
    fun setTabs(tabs: ArrayList<CategoryBean>) {


        this.tabs.clear()
        this.tabs.addAll(tabs)


    }

    fun selectPosition(position: Int): CategoryPopLayout {

        this.position = position
        // Before the posted setup has run, adapter is null, so only position is stored and applied
        // later.
        adapter?.selectedPosition = position
        adapter?.notifyDataSetChanged()

        return this

    }

    fun withOnSelectListener(onSelectListener: OnSelectListener): CategoryPopLayout {
        this.onSelectListener = onSelectListener
        return this
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Drops the cached references so later lookups call findViewById again.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Looks up an id with findViewById only on the first request and caches the view it finds. A
     * missing id returns null, is not cached and is searched for again on the next call.
     */
    fun <T : View?> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view == null) {
                return null
            } else {
                viewCache[id] = view
            }
        }
        return view as T?
    }
}
