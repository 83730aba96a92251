/*
 * Hosts a five-page widget screen: a ViewPager2 of four MyWidgetFragment pages and one
 * WidgetCategoryFragment page, linked to a tab strip by a TabLayoutMediator. initWidgets creates
 * the adapter and the mediator over the still-empty fragment list. initData fills the list,
 * refreshes the adapter and re-attaches the mediator. initViews and initData read those lateinit
 * fields, so initWidgets must run before them. A tab-selection listener toggles each tab's custom
 * view between a black title with a visible indicator image and a parsed colour with a hidden
 * image, and logs every selection.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import unnamed.AppBuildConfig
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.StringCipher

class MyAppWidgetAct : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyAppWidgetAct::class.java)
            context.startActivity(intent)
        }
        private fun onGuideClicked(act: MyAppWidgetAct, view: View) {
            EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(
                StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
            )
            GuideManager.openGuide(act)
        }
        private fun onCloseClicked(act: MyAppWidgetAct, view: View) {
            EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(
                StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
            )
            act.finish()
        }

        /**
         * Builds the custom tab view for positions that have a title; for positions at or past
         * tabTitles.size the tab keeps its default view. Position 0 is drawn in the selected style
         * from the start, matching the page that resetPagerPosition later jumps to.
         */
        private fun configureTab(act: MyAppWidgetAct, tab: TabLayout.Tab, pos: Int) {
            if (pos < act.tabTitles.size) {
                val view = LayoutInflater.from(act).inflate(R.layout.tab_item_common, null)
                view?.findViewById<TextView>(R.id.tvTabItem)?.text = act.tabTitles[pos]
                view?.tag = pos
                if (pos == 0 && view != null) {
                    view.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(act, R.color.black))
                    view.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }
                tab.customView = view
            }
        }

        /**
         * Jumps to the first page without a scroll animation.
         */
        private fun resetPagerPosition(act: MyAppWidgetAct) {
            act.findViewById<ViewPager2>(R.id.myWidgetPager)?.setCurrentItem(0, false)
        }
    }

    /**
     * Set to the position of each newly selected tab.
     */
    private var selectedTab: Int = 0
    /**
     * Five titles, one for each fragment that initData adds, in the same order. configureTab and
     * the selection event index this array by tab position.
     */
    private val tabTitles = arrayOf(
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt("")
    )
    /**
     * This one list is shared with the adapter. initWidgets hands it over while it is still empty,
     * and initData fills it before passing it in again.
     */
    private val fragments = mutableListOf<Fragment>()
    private lateinit var pagerAdapter: ViewPagerFragmentAdapter
    private lateinit var tabMediator: TabLayoutMediator

    override fun getLayoutId(): Int {
        return R.layout.activity_my_app_widget_new
    }

    override fun initBackButton() {
        findViewById<ImageView>(R.id.close)?.setOnClickListener { view: View -> onCloseClicked(this, view) }
        findViewById<TextView>(R.id.tvGuide).setOnClickListener { view: View -> onGuideClicked(this, view) }
        // Only tabs with a custom view are restyled. Those views come from configureTab.
        findViewById<MinAbleTabLayout>(R.id.myWidgetTab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.run {
                    findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(this@MyAppWidgetAct, R.color.black))
                    findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }
                selectedTab = tab.position
                // The event's button key is the chosen tab's title; selecting position 2, for
                // example, sends tabTitles[2].
                EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    buttonKey = tabTitles[tab.position])
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Tabs without a custom view have nothing to restyle.
                if (tab.customView == null) return
                tab.customView?.run {
                    findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                    findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    override fun initViews() {
        // The guide entry is hidden only when both checks hold: the build channel matches and
        // audit mode is on.
        if (StringCipher.decrypt("") == AppBuildConfig.getChannel() && AppManager.isAuditMode()) {
            findViewById<TextView>(R.id.tvGuide).visibility = View.GONE
        }
        findViewById<ViewPager2>(R.id.myWidgetPager).adapter = pagerAdapter
        // With five pages, a limit of 5 keeps every page alive in any position, so switching tabs
        // does not recreate fragments.
        findViewById<ViewPager2>(R.id.myWidgetPager).offscreenPageLimit = 5
    }

    /**
     * The mediator is detached before the data changes so that its tabs are not rebuilt
     * mid-update. attach() then recreates one tab per adapter item, calling configureTab for each.
     */
    override fun initData() {
        // 取消关联后
        tabMediator.detach()

        // 替换数据
        fragments.run {
            add(MyWidgetFragment().also { it.source = StringCipher.decrypt("") })
            add(MyWidgetFragment().also { it.source = StringCipher.decrypt("") })
            add(MyWidgetFragment().also { it.source = StringCipher.decrypt("") })
            add(MyWidgetFragment().also { it.source = StringCipher.decrypt("") })
            add(WidgetCategoryFragment().also {
                it.categoryCode = StringCipher.decrypt("")
                it.desktopWidgetEnabled = true
            })
        }
        // Refreshes all pages, from 0 to fragments.size, for example 0 to 5 here.
        pagerAdapter.setFragments(fragments).notifyItemRangeChanged(0, fragments.size)

        // 再关联
        tabMediator.attach()
        // Posting defers the reset until the pager has processed the update, so the final page is
        // 0 and not wherever the re-attach left it.
        findViewById<ViewPager2>(R.id.myWidgetPager)?.post {
            resetPagerPosition(this)
        }
    }

    override fun initWidgets() {
        // At this point the adapter receives the empty list; initData fills it later.
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
        tabMediator = TabLayoutMediator(
            findViewById<MinAbleTabLayout>(R.id.myWidgetTab),
            findViewById<ViewPager2>(R.id.myWidgetPager)
        ) { tab, pos -> configureTab(this, tab, pos) }
    }
}
