/*
 * Shows a ViewPager of creation history with video and picture pages, plus a landing page only
 * while privacy is not confirmed, under a TabLayout whose tabs use a custom view. initWidgets
 * builds the fragment list and adapter, and initViews then binds that adapter and attaches
 * TabLayoutMediator, so initWidgets has to run first. Tab styling is split in two: setupTabView
 * styles position 0 as selected when each tab is created, and the selection listener toggles the
 * indicator view and text colour after that.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.activity_wall_paper_list_mine.*
import unnamed.StringCipher.unpackEncodedString

class MakeHistoryListActivity : BaseActivity() {

    lateinit var viewPagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabMediator: TabLayoutMediator

    /**
     * Filled once by initWidgets; its order (video, picture, then the optional landing page) is
     * the page order and must line up with tabTitles by index.
     */
    private val fragments:MutableList<Fragment> = ArrayList()

    private val tabTitles = mutableListOf(
        unpackEncodedString(""),
        unpackEncodedString(""),
        unpackEncodedString("")
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_wall_paper_list_mine
    }

    override fun initBackButton() {
        super.initBackButton()
        imgBack.setOnClickListener {
            finish()
        }
        tbMine.addOnTabSelectedListener(object:TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view are ignored; the views looked up below come from
                // layout_mine_tab_item, set in setupTabView.
                if (tab.customView == null) return
                tab.customView?.run {
                    findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    val textColor = Color.parseColor(unpackEncodedString(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(textColor)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.run {
                    findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                    val textColor = Color.parseColor(unpackEncodedString(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(textColor)
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun initViews() {
        super.initViews()
        // Same privacy check as initWidgets: when confirmed there are only two pages, so a
        // matching title is dropped to keep the titles aligned with the pages.
        if (AppManager.instance.isPrivacyConfirmed()) {
            tabTitles.remove(unpackEncodedString(""))
        }

        // viewPagerAdapter is lateinit, so this throws if initWidgets has not run yet.
        vpMine.adapter = viewPagerAdapter
        // With a limit of 2, all pages stay created while swiping, since there are at most three.
        vpMine.offscreenPageLimit = 2
        tabMediator = TabLayoutMediator(tbMine, vpMine, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                setupTabView(tab, position)
            }
        })
        tabMediator.attach()
    }

    override fun initWidgets() {
        super.initWidgets()
        fragments.add(MakeHistoryVideoFragment())
        fragments.add(MakeHistoryPictureFragment())
        if (!AppManager.instance.isPrivacyConfirmed()) {
            fragments.add(MakeHistoryLandingFragment())
        }
        viewPagerAdapter = ViewPagerFragmentAdapter(this)
            .setFragments(fragments)
    }


    private fun setupTabView(tab: TabLayout.Tab, position: Int) {
        val tv = LayoutInflater.from(this).inflate(R.layout.layout_mine_tab_item, null)
        // position indexes tabTitles directly, so there must be at least as many titles as pages.
        tv.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
        tv.tag = position
        // The first tab gets the selected look when it is created, matching the look the listener
        // applies on selection.
        if (position == 0) {
            tv.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
            val color = Color.parseColor(unpackEncodedString(""))
            tv.findViewById<TextView>(R.id.tvTabItem).setTextColor(color)
        }
        tab.customView = tv
    }

}
