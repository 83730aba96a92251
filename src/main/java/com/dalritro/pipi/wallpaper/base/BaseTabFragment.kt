/*
 * Hosts a tab strip linked to a ViewPager2 of one fragment per category, and lets subclasses
 * decide how each tab looks and which fragment it shows. Calling updateCategories replaces the
 * category list and rebuilds the fragment list. It creates the page at the first defaultShow
 * category with createSelectedFragment and every other page with createFragment. It then detaches
 * and reattaches the TabLayoutMediator, and posts a jump to that page. The listeners set in
 * loadFirstData send popup choices to the tab strip and send tab changes to the subclass hooks and
 * currentTab. Every view lookup goes through a per-id cache that is emptied when the view is
 * destroyed.
 */
package com.dalritro.pipi.wallpaper.base

import android.view.View
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.OnSelectListener

abstract class BaseTabFragment : BaseFragment() {
    var currentTab = 0
    /**
     * Maps view ids to views of the current view hierarchy; it is cleared in onDestroyView so that
     * a recreated view never gets views from the old one.
     */
    val viewCache30: MutableMap<Int, View> = mutableMapOf()
    var fragments = mutableListOf<Fragment>()
    /**
     * The adapter holds the same list object as fragments, so updateCategories refills that list
     * in place and then notifies the adapter.
     */
    val adapter by lazy { ViewPagerFragmentAdapter(this).setFragments(fragments) }
    var categories = ArrayList<CategoryBean>()
    /**
     * Created on first use; it must not be reached before the view exists, because findViewCached
     * would return null and the non-null cast would throw.
     */
    val mediator by lazy {
        TabLayoutMediator(
            findViewCached(R.id.baseTabOptions) as MinAbleTabLayout,
            findViewCached(R.id.baseTabViewPager) as ViewPager2
        ) { tab, position -> configureTab(tab, position) }
    }

    override fun findViewCached(@IdRes viewId: Int): View? {
        // On a cache miss it falls back to findViewById; only non-null results are stored, so an
        // id that is not found is searched again on every call.
        return viewCache30[viewId] ?: view?.findViewById<View>(viewId)?.also {
            viewCache30[viewId] = it
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    override fun clearViewCache() {
        viewCache30.clear()
    }

    override fun initView() {
        super.initView()
        (findViewCached(R.id.baseTabViewPager) as ViewPager2).adapter = adapter
        (findViewCached(R.id.baseTabViewPager) as ViewPager2).offscreenPageLimit = 2
    }


    private fun showMoreOptions(fragment: BaseTabFragment, view: View) {
        (fragment.findViewCached(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout)
            .selectPosition(fragment.currentTab).visibility = View.VISIBLE
    }


    private fun retryLoad(fragment: BaseTabFragment, view: View) {
        fragment.initOnce()
    }


    private fun selectPageSafely(fragment: BaseTabFragment, index: Int) {
        (fragment.findViewCached(R.id.baseTabViewPager) as ViewPager2?)?.setCurrentItem(index, false)
    }


    override fun loadFirstData() {
        super.loadFirstData()

        (findViewCached(R.id.baseTabMoreOptionsIcon) as ImageView).setOnClickListener {
            showMoreOptions(this, it)
        }


        val moreOptionsLayout: CategoryPopLayout? =
            findViewCached(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout?
        moreOptionsLayout?.onSelectListener = object : OnSelectListener {
            // A popup choice selects the tab at the same index, which then goes through the tab
            // listener below like a direct tap.
            override fun onSelect(position: Int) {
                (findViewCached(R.id.baseTabOptions) as MinAbleTabLayout).selectTab(
                    (findViewCached(
                        R.id.baseTabOptions
                    ) as MinAbleTabLayout).getTabAt(position)
                )
            }
        }


        (findViewCached(R.id.baseTabOptions) as MinAbleTabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selectedTab: TabLayout.Tab) {

                // Tabs without a custom view are skipped, so neither the hook nor currentTab
                // changes for them.
                if (selectedTab.customView == null) {
                    return
                }

                onCustomTabSelected(selectedTab)


                // This runs after the hook, so onCustomTabSelected still sees the previous value
                // of currentTab.
                currentTab = selectedTab.position

            }

            override fun onTabUnselected(unselectedTab: TabLayout.Tab) {
                if (unselectedTab.customView == null) {
                    return
                }
                onCustomTabUnselected(unselectedTab)
            }

            // Tapping the tab that is already selected does nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })


        // Tapping the no-network screen calls initOnce to start loading again.
        findViewCached(R.id.baseTabNoNetRoot)!!.setOnClickListener {
            retryLoad(this, it)
        }
    }


    abstract fun onCustomTabSelected(selectedTab: TabLayout.Tab)


    abstract fun onCustomTabUnselected(unselectedTab: TabLayout.Tab)


    abstract fun createSelectedFragment(category: CategoryBean): BaseFragment


    abstract fun createFragment(category: CategoryBean): BaseFragment

    
    /**
     * Called by the mediator for each position every time it is attached.
     */
    abstract fun configureTab(tab: TabLayout.Tab, position: Int)


    fun updateCategories(data: ArrayList<CategoryBean>) {


        // Stays 0 if no category has defaultShow set; with flags [false, true, true] the loop
        // stops at index 1.
        var selectIndex = 0

        // 默认选中第一个 defaultShow 的分类
        for (index in data.indices) {
            if (data[index].defaultShow) {
                selectIndex = index
                break
            }
        }


        categories.apply {
            clear()
            addAll(data)
        }


        (findViewCached(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout?)?.setTabs(categories)


        // Detached before the fragments are swapped so that attach() below rebuilds the tabs from
        // the new adapter contents.
        mediator.detach()


        fragments.clear()
        // Exactly one page uses createSelectedFragment when data is non-empty; with empty data no
        // fragments are made.
        categories.forEachIndexed { index, categoryBean ->

            if (index == selectIndex) {
                fragments.add(createSelectedFragment(categoryBean))
            } else {
                fragments.add(createFragment(categoryBean))
            }
        }


        adapter.setFragments(fragments).notifyDataSetChanged()

        mediator.attach()
        (findViewCached(R.id.baseTabViewPager) as ViewPager2?)?.post {

            // Posted so the jump runs after the pager has processed the new adapter data.
            selectPageSafely(this, selectIndex)
        }


        // A successful update hides the no-network screen; the !! throws if the view is not
        // present.
        findViewCached(R.id.baseTabNoNetRoot)!!.visibility = View.GONE
    }


    fun showNoNet() {


        findViewCached(R.id.baseTabNoNetRoot)!!.visibility = View.VISIBLE
    }
}
