/*
 * Shows one tab's recommendations after something was set and passes taps to the owner. initView
 * builds the two-column grid and its adapter, then loadFirstData fetches page 1 for tabCode from
 * the repository, which answers through showItems. The owner sets tabCode, bean, scene and
 * clickCallback, and initView already reads scene when it builds the adapter.
 */
package com.dalritro.pipi.wallpaper.detail.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.adapter.SetSuccessRecommendListAdapter
import unnamed.RecommendClickCallback
import unnamed.RecommendRepository

/**
 * One tab of the set-success recommendations: the tab's items ([RecommendRepository]: themes after a theme was
 * set, wallpapers otherwise) in a two-column grid; a tap hands the item and the tab's code to [clickCallback].
 */
class SetSuccessRecommendItemFragment : BaseFragment() {

    var tabCode: String = ""
    var bean: BaseBean? = null
    var scene: SetSuccessScene? = null
    var clickCallback: RecommendClickCallback? = null

    private val repository = RecommendRepository()
    private var adapter: SetSuccessRecommendListAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_set_success_recommend_item

    override fun initView() {
        val list = view?.findViewById<RecyclerView>(R.id.rcvRecommendList) ?: return
        val listAdapter = SetSuccessRecommendListAdapter(scene?.info ?: "")
        listAdapter.setOnItemClickListener { _, _, position ->
            val item = listAdapter.data.getOrNull(position) ?: return@setOnItemClickListener
            clickCallback?.onRecommendClick(item, tabCode)
        }
        list.layoutManager = GridLayoutManager(requireContext(), 2)
        list.adapter = listAdapter
        adapter = listAdapter
    }

    override fun loadFirstData() {
        // Only the desktop-theme scene loads themes; every other scene, null included, loads
        // wallpapers.
        if (scene == SetSuccessScene.DESKTOP_THEME) {
            repository.loadThemes(tabCode, 1) { showItems(it) }
        } else {
            repository.loadWallpapers(tabCode, 1) { showItems(it) }
        }
    }

    private fun showItems(items: List<BaseBean>?) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded) return
        // The item that was just set (same execId) is left out, and a null result clears the grid.
        adapter?.setList(items?.filter { it.execId != bean?.execId } ?: emptyList())
    }
}
