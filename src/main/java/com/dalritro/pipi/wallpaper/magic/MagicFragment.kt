/*
 * Shows a tab strip over a ViewPager2 whose pages are MagicItemFragment instances, one for each
 * category the HomePresenter returns. initFirstLoad creates the presenter and adapter, initView
 * binds the adapter and builds the TabLayoutMediator, and initOnce asks for categories.
 * onCategoriesReceived rebuilds the shared fragmentList and categories, re-attaches the mediator
 * and jumps to the default page. showNoNetError shows a panel, and tapping that panel calls
 * initOnce again. Because presenter, pagerAdapter and tabLayoutMediator are lateinit,
 * initFirstLoad must run before initView and initOnce, and initView before any category result
 * arrives.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CategoryView2
import unnamed.MessageEvent

class MagicFragment : BaseFragment(), CategoryView2 {

    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    /**
     * Mirrors the last category list; the mediator's tab builder reads names from it by position,
     * so it is refilled before attach.
     */
    private val categories: ArrayList<CategoryBean> = ArrayList()
    var currentPosition: Int = 0
    lateinit var presenter: HomePresenter
    /**
     * Handed to the adapter through setFragments both at creation and after each category result.
     */
    private val fragmentList = mutableListOf<Fragment>()
    lateinit var tabLayoutMediator: TabLayoutMediator

    override fun initFirstLoad() {
        super.initFirstLoad()
        EventBus.getDefault().register(this)
        presenter = HomePresenter(this)
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragmentList)
    }

    override fun loadFirstData() {
        super.loadFirstData()
        // Only tabs with a custom view are restyled, and only their selections update
        // currentPosition.
        requireView().findViewById<MinAbleTabLayout>(R.id.magicTbHome).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                val customView = tab.customView
                customView?.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                currentPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                val customView = tab.customView
                customView?.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
                customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // Tapping the no-network panel repeats the category request.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            initOnce()
        }
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = pagerAdapter
        // Keeps two pages on each side of the current one alive.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2

        // 关联TabLayout与ViewPager2，并设置自定义Tab
        tabLayoutMediator = TabLayoutMediator(requireView().findViewById<MinAbleTabLayout>(R.id.magicTbHome), requireView().findViewById<ViewPager2>(R.id.vpHome)) { tab, position ->
            if (position < categories.size && context != null) {
                val category = categories[position].name
                // The guard above skips positions past categories or a detached fragment; such
                // tabs keep the default view.
                val customView = LayoutInflater.from(context).inflate(R.layout.layout_new_homt_tab_item, null)
                customView?.findViewById<TextView>(R.id.tvTabItem)?.text = category
                customView?.tag = position
                // Tab 0 starts in the selected colors that onTabSelected applies; other tabs keep
                // the layout's own look.
                if (position == 0) {
                    customView?.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                    customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                }

                tab.customView = customView
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_magic
    }

    override fun initOnce() {
        super.initOnce()
        presenter.requestCategories(3)
    }

    /**
     * The error code is ignored; every failure shows the same panel.
     */
    override fun showNoNetError(code: Int) {
        view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)?.visibility = View.VISIBLE
    }

    override fun onCategoriesReceived(ids: ArrayList<CategoryBean>) {
        if(ids.size == 1){
            requireView().findViewById<MinAbleTabLayout>(R.id.magicTbHome).visibility = View.GONE
        }
        view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)?.visibility = View.GONE

        // Handle fetched categories
        var defaultPos = 0
        // Picks the first category flagged defaultShow, e.g. flags [false, true, true] give 1;
        // with no flag the first page (0) is used.
        for (i in 0 until ids.size) {
            if (ids[i].defaultShow) {
                defaultPos = i
                break
            }
        }
        this.categories.clear()
        this.categories.addAll(ids)

        // Update CategoryPopLayout
        view?.findViewById<CategoryPopLayout>(R.id.categoryPopLayout)?.setTabs(ids)
        // Detach existing TabLayoutMediator
        this.tabLayoutMediator.detach()

        // Update fragment list
        fragmentList.clear()
        for (id in ids) {
            val ids = MagicItemFragment(id)
            fragmentList.add(ids)
        }
        pagerAdapter.setFragments(fragmentList).notifyDataSetChanged()
        this.tabLayoutMediator.attach()
        // Posting defers the page switch until the pager has taken in the new item count; without
        // animation the jump skips intermediate pages.
        view?.findViewById<ViewPager2>(R.id.vpHome)?.post {
            // 切换到目标页面
            view?.findViewById<ViewPager2>(R.id.vpHome)?.setCurrentItem(defaultPos, false)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initFirstLoad.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(refreshCollect: MessageEvent) {
    }
}
