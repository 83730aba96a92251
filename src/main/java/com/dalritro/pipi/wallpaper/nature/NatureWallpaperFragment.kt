/*
 * Hosts two NatureHomeFragment pages, built with page indices 0 and 1, in a ViewPager2 tied to a
 * TabLayout. initView attaches the pager adapter and turns off swiping, so pages change only
 * through the tabs. It also gives each tab an inflated custom view with its title. The vTabItem
 * image in that custom view marks the selected tab: the mediator sets the starting state, and the
 * listener from initListeners updates it on each change.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import kotlinx.android.synthetic.main.fragment_wallpaper_nature.*

import unnamed.StringCipher

class NatureWallpaperFragment : BaseFragment() {

    /**
     * Lazy, so both pages are created once, on first use in initView.
     */
    private val adapter by lazy {
        ViewPagerFragmentAdapter(this).apply {
            addFragment(NatureHomeFragment().withPageIndex(0))
            addFragment(NatureHomeFragment().withPageIndex(1))
        }
    }

    override fun getLayoutId() = R.layout.fragment_wallpaper_nature

    override fun initView() {
        super.initView()
        vpHome.adapter = adapter
        vpHome.isUserInputEnabled = false
        TabLayoutMediator(tbHome, vpHome) { tab: TabLayout.Tab, position: Int ->
            val title = if (position == 0) StringCipher.decrypt("") else StringCipher.decrypt("")
            val tabItem =
                LayoutInflater.from(context).inflate(R.layout.layout_wallpaper_tab_item_nature, null)
            tabItem.findViewById<TextView>(R.id.tvTabItem).text = title
            tabItem.tag = position
            tab.customView = tabItem
            // Only position 0 starts marked, matching the pager's first page.
            setTabSelected(tab, position == 0)
        }.attach()
    }

    override fun initListeners() {
        super.initListeners()
        val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                setTabSelected(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                setTabSelected(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        }
        tbHome.addOnTabSelectedListener(tabSelectedListener)
    }

    private fun setTabSelected(tab: TabLayout.Tab, selected: Boolean) {
        val customView = tab.customView ?: return

        // INVISIBLE rather than GONE keeps the tab's layout size the same whether or not it is
        // selected.
        customView.findViewById<ImageView>(R.id.vTabItem).visibility =
            if (selected) View.VISIBLE else View.INVISIBLE
    }
}
