/*
 * Shows a tabbed pager of avatar lists. When showCategories receives the categories, it gives each
 * one a tab with a custom view and an AvatarListFragment in the pager adapter. One selection
 * object holds the switch state as 0 or 1 and is handed to every list fragment, so each toggle
 * reaches all pages through that one object. Tab listeners show or hide each tab's selection
 * marker and refresh the current page. The activity lifecycle observer is added in initFirstLoad
 * and removed in onDestroy.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarListFragment
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.nature_fragment_avatar_personalized.*
import unnamed.AvatarSelector
import unnamed.CategoryView2
import unnamed.StringCipher

class NatureAvatarFragment : BaseFragment(), CategoryView2 {
    private val viewPagerAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    private val homePresenter by lazy { HomePresenter(this) }
    private val activityObserver by lazy { object : LifecycleObserver {} }
    /**
     * This single instance is shared by all list fragments created in showCategories. The switch
     * writes index 1 to it when selected and 0 otherwise.
     */
    private val tabState = AvatarSelector()

    override fun getLayoutId(): Int {
        return R.layout.nature_fragment_avatar_personalized
    }

    override fun initListeners() {
        super.initListeners()
        llSwitch.setOnClickListener {
            // Selection is flipped first, so the label and the index below both read the new
            // state.
            tvSwitch.isSelected = !tvSwitch.isSelected
            when (tvSwitch.isSelected) {
                true -> {
                    tvSwitch.text = StringCipher.decrypt("")
                }

                else -> {
                    tvSwitch.text = StringCipher.decrypt("")
                }
            }
            tabState.setSelectedIndex(if (tvSwitch.isSelected) 1 else 0)
        }

        // These callbacks only keep the markers in step with the selected tab and refresh the
        // page. Reselecting a tab does nothing.
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                updateTabSelection(tab, true)
                refreshCurrentFragment()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                updateTabSelection(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun updateTabSelection(tab: TabLayout.Tab, isSelected: Boolean) {
        // Tabs with no custom view yet, such as any created before showCategories sets one, are
        // skipped.
        val customView = tab.customView ?: return
        val selectedView = customView.findViewById<BLView>(R.id.vSelected)
        selectedView.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    private fun refreshCurrentFragment() {
        try {
            // The pager must exist and its position must be below the adapter's item count.
            // Otherwise nothing is refreshed. The fragment that createFragment returns for that
            // position gets onUserVisible only if it is a BaseFragment, and any exception is
            // printed and swallowed.
            if (vpCategory == null || vpCategory.currentItem >= viewPagerAdapter.itemCount) return
            val currentFragment = viewPagerAdapter.createFragment(vpCategory.currentItem)
            (currentFragment as? BaseFragment)?.onUserVisible()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPageChanged(position: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
        super.initView()
        vpCategory.apply {
            adapter = viewPagerAdapter
            // Keeps up to three pages on each side of the current one attached.
            offscreenPageLimit = 3
        }
    }

    override fun initFirstLoad() {
        super.initFirstLoad()
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(activityObserver)
    }

    override fun initOnce() {
        super.initOnce()
        homePresenter.requestCategories(7)
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? AppCompatActivity)?.lifecycle?.removeObserver(activityObserver)
    }

    override fun showCategories(categories: ArrayList<CategoryBean>) {
        // The mediator builds one tab per adapter position and indexes categories by that
        // position. This works because exactly one fragment per category is added below. Only
        // position 0 starts with its marker visible, matching the first tab being selected.
        TabLayoutMediator(tbCategory, vpCategory) { tab, position ->
            val category = categories[position]
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_homt_tab_item_nature, null)
            val tvTab = view?.findViewById<TextView>(R.id.tvTab)
            // A null category name gives an empty label.
            tvTab?.text = category.name ?: ""
            tab.customView = view
            updateTabSelection(tab, position == 0)
        }.attach()

        val fragments: ArrayList<Fragment> = ArrayList()
        categories.forEach {
            val newFragment = AvatarListFragment()
            newFragment.category = it
            // Every page gets the same selection object, so they all see the same switch index.
            newFragment.actionHandler = tabState
            fragments.add(newFragment)
        }
        // setFragments returns the adapter, which lets the change notification be chained.
        viewPagerAdapter.setFragments(fragments).notifyDataSetChanged()
    }
}
