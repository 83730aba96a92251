/*
 * Shows the landing categories as tabs, each backed by a LandingItemFragment. On first init it
 * asks HomePresenter for categories with the argument 4, and the loaded list goes to the base
 * class's updateCategories. The more-options icon is hidden when there are 4 or fewer categories.
 * Each tab gets an inflated custom view labelled with its category name, and the selection
 * callbacks switch that label between a highlighted style and a plain style. Views are looked up
 * through a per-fragment cache that is emptied when the view is destroyed.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CategoryView2

class LandingWallpaperFragment : BaseTabFragment(), CategoryView2 {
    private val homePresenterLazy by lazy { HomePresenter(this) }

    private val homePresenter: HomePresenter
        get() = homePresenterLazy;

    override fun initOnce() {
        homePresenter.requestCategories(4)
    }

    override fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) {
        updateCategories(categories)
        if (categories.size <= 4) {
            findCachedView<ImageView>(R.id.baseTabMoreOptionsIcon)!!.visibility = View.GONE
        }
    }

    override fun createFragment(category: CategoryBean): BaseFragment {
        return LandingItemFragment(category)
    }

    override fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Skips positions the base class has no category for, which leaves that tab with its
        // default view.
        if (position < categories.size) {
            val tabTitle = categories[position].name
            val customView = LayoutInflater.from(context).inflate(R.layout.layout_new_homt_tab_item, null)
            customView?.apply {
                findViewById<TextView>(R.id.tvTabItem)?.text = tabTitle
                tag = position
                // Tab 0 gets the same highlighted style that onCustomTabSelected applies. Every
                // other tab keeps the layout's default look until it is selected.
                if (position == 0) {
                    findViewById<TextView>(R.id.tvTabItem)
                        ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                    findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                }
            }
            tab.customView = customView
        }
    }

    override fun createSelectedFragment(category: CategoryBean): BaseFragment {
        return LandingItemFragment(category)
    }

    override fun onPageChanged(position: Int) {
        showNoNet()
    }

    /**
     * These styles must mirror onCustomTabUnselected so that a tab switches cleanly between the
     * two looks.
     */
    override fun onCustomTabSelected(tab: TabLayout.Tab) {
        if (tab.customView != null) {
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
        }
    }

    override fun onCustomTabUnselected(tab: TabLayout.Tab) {
        if (tab.customView != null) {
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                ?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_layout
    }
    
    // 替代View Binding的findViewById方法
    private val viewCache = mutableMapOf<Int, View?>()
    
    /**
     * getOrPut computes again when the stored value is null, so a lookup made before the view
     * exists is retried on the next call rather than cached as missing. Because the cast is
     * unchecked, a wrong T only fails where the result is used.
     */
    protected fun <T : View> findCachedView(viewId: Int): T? {
        return viewCache.getOrPut(viewId) { view?.findViewById(viewId) } as T?
    }
    
    override fun clearViewCache() {
        super.clearViewCache()
        viewCache.clear()
    }
    
    /**
     * Clearing the cache after super drops references to the destroyed view hierarchy, so the
     * views of the next view are looked up fresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
