/*
 * Shows nature wallpaper categories as a tab strip over a ViewPager2, one NatureHomeItemFragment
 * page per category. The presenter's category request for pageIndex ends in showCategories, which
 * rebuilds the categories and fragments lists and then reattaches the TabLayoutMediator so
 * bindTabView creates a custom view for each tab. Tab selection restyles tabs through
 * updateTabStyle and records selectedPosition. initFirstLoad must create presenter and adapter
 * before initView and initOnce use them.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.layout_fragment_home_nature.*
import kotlinx.android.synthetic.main.layout_homt_tab_item_nature.view.*
import unnamed.CategoryView2

class NatureHomeFragment : BaseFragment(), CategoryView2 {

    lateinit var adapter: ViewPagerFragmentAdapter
    private val categories = ArrayList<CategoryBean>()
    /**
     * Index of the last selected tab; it changes only when that tab has a custom view.
     */
    var selectedPosition = 0
    lateinit var presenter: HomePresenter
    /**
     * Passed both to requestCategories and to withMakeMode of every child page.
     */
    var pageIndex: Int = 0
    lateinit var tabMediator: TabLayoutMediator

    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Selected tabs show the vSelected indicator and 16sp bold text; unselected tabs hide it and
     * use 14sp normal text. Tabs without a custom view are left unchanged.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        val mTabView: View = tab.customView ?: return
        val vSelected = mTabView.findViewById<BLView>(R.id.vSelected)
        vSelected.visibility = (if (selected) View.VISIBLE else View.GONE)
        val mTabTv: TextView = mTabView.findViewById(R.id.tvTab)
        mTabTv.textSize = if (selected) 16f else 14f
        mTabTv.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun isFirstPage(): Boolean = pageIndex == 0

    /**
     * Returns this so a caller can set the index in the same expression that creates the fragment.
     */
    fun withPageIndex(index: Int): NatureHomeFragment {
        pageIndex = index
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int
    {
        return R.layout.layout_fragment_home_nature
    }

    override fun initFirstLoad() {
        super.initFirstLoad()
        presenter = HomePresenter(this)
        adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }


    override fun initOnce() {
        super.initOnce()
        presenter.requestCategories(pageIndex)
    }

    override fun onPageChanged(index: Int) {
    }

    override fun initView() {
        super.initView()
        vpHome.adapter = adapter
        // Keeps two pages on each side of the current one alive.
        vpHome.offscreenPageLimit = 2
        // bindTabView reads categories, so the mediator is attached only after showCategories
        // fills that list.
        tabMediator = TabLayoutMediator(tbHome, vpHome) { tab: TabLayout.Tab, position: Int ->
            bindTabView(tab, position)
        }
    }

    override fun initListeners() {
        super.initListeners()
    }

    override fun loadFirstData() {
        super.loadFirstData()
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                updateTabStyle(tab, true)
                selectedPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun showCategories(result: ArrayList<CategoryBean>) {
        // Defaults to 0 when no category has defaultShow; flags [false, true, true] give 1.
        val initPosition = Ref.IntRef()
        // The first category marked as default is shown initially
        for (index in result.indices) {
            if (result[index].defaultShow) {
                initPosition.element = index
                break
            }
        }
        categories.clear()
        result.apply {
            categories.addAll(this)
        }
        // Detaching first lets attach rebuild every tab from the new categories instead of keeping
        // stale tabs.
        tabMediator.detach()
        fragments.clear()
        result.forEachIndexed { _, bean ->
            fragments.add(NatureHomeItemFragment().withCategory(bean).withMakeMode(pageIndex))
        }
        adapter.setFragments(fragments).notifyDataSetChanged()
        tabMediator.attach()
        // Posting waits until the pager has laid out the new pages before jumping, without
        // animation, to the default category.
        vpHome?.post {
            vpHome?.setCurrentItem(initPosition.element, false)
        }
    }

    private fun bindTabView(tab: TabLayout.Tab, position: Int) {
        // Skips binding when the position has no category or the fragment has no context.
        if (position < categories.size && context != null) {
            val tabView: View = LayoutInflater.from(context).inflate(R.layout.layout_homt_tab_item_nature, null)
            tabView.tvTab.text = categories[position].name
            tabView.tag = position
            tab.customView = tabView
            // Only the tab at position 0 gets the selected style when bound, whichever page is
            // shown first.
            updateTabStyle(tab, position == 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
