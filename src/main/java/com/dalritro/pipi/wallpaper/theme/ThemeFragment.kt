/*
 * Shows a tabbed theme page with a header avatar. A WidgetPresenter, created lazily with this
 * fragment as its view, loads data once in initOnce and returns tab beans through setTabs. setTabs
 * builds one ThemeItemFragment per bean, gives them to the pager adapter and attaches the mediator
 * that links tbTheme and vpTheme. Selecting a tab restyles the custom tab views and calls initData
 * for the selected page. The avatar comes from stored login info when the view is built, then
 * follows LoginEvent messages received between registration in initFirstLoad and unregistration in
 * onDestroy.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.UserCustomizeQuickIconActivity
import kotlinx.android.synthetic.main.fragment_theme.*
import kotlinx.android.synthetic.main.layout_new_homt_tab_item.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.ImageLoader2
import unnamed.LoginEvent
import unnamed.PageInfo
import unnamed.StringCipher
import unnamed.ThemeView
import unnamed.WidgetPresenter

class ThemeFragment : BaseFragment(), ThemeView {

    /**
     * Kept in the same order as tabBeans, so one tab position indexes both lists.
     */
    private var fragments: MutableList<Fragment> = arrayListOf()

    /**
     * Set on vpTheme in initView, before setTabs fills it with pages.
     */
    val adapter: ViewPagerFragmentAdapter by lazy { ViewPagerFragmentAdapter(this) }

    // Builds a custom tab view for every tab; the first tab starts out highlighted
    val mediator: TabLayoutMediator by lazy {
        // Being lazy, tbTheme and vpTheme are read only when setTabs first uses the mediator,
        // after the view exists.
        TabLayoutMediator(
            tbTheme,
            vpTheme
        ) { tab, position ->
            if (position < tabBeans.size && context != null) {
                val name = tabBeans[position].name
                val tabView = LayoutInflater.from(context).inflate(R.layout.layout_new_homt_tab_item, null)?.apply {
                    tvTabItem?.text = name
                    // Stores the tab's position on its view as a tag.
                    tag = position
                    // Only position 0 starts highlighted, matching the tab selected at first;
                    // later changes go through the listener in initListeners.
                    if (position == 0) {
                        tvTabItem?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                        tvTabItem?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    }
                }
                tab.setCustomView(tabView)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the avatar view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // 更新 ui
        if (event.isLoggedIn) {
            loadAvatar(event.pageInfo)
        } else {
            // On logout the avatar goes back to the default head picture.
            ImageLoader2.with(this)
                .placeholder(R.mipmap.ic_mine_default_head_pic)
                .into(imgThemePhoto)
        }
    }

    override fun initFirstLoad() {
        super.initFirstLoad()
        // Events arrive only after the first load, so earlier logins are covered by the
        // loadLoginInfo call in initView.
        EventBus.getDefault().register(this)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        EventTracker.track(StringCipher.decrypt(""), EventTracker.buildEvent(
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            null,
            StringCipher.decrypt("")
        ))
    }

    /**
     * Both lists are cleared before refilling, so a call with 3 tabs after one with 5 leaves
     * exactly 3 pages, and an empty list leaves none.
     */
    override fun setTabs(tabs: ArrayList<ThemeTabBean>) {
        tabBeans.clear()
        tabBeans.addAll(tabs)
        fragments.clear()
        tabBeans.forEach {
            fragments.add(ThemeItemFragment().also { fragment ->
                fragment.tabBean = it
            })
        }
        adapter.setFragments(fragments).notifyDataSetChanged()
        mediator.attach()
    }

    private var tabBeans: ArrayList<ThemeTabBean> = arrayListOf()
    private val themePresenter by lazy { WidgetPresenter().also { it.setView(this) } }

    /**
     * With 3 fragments and a selected position of 4, it returns early. With no tab selected, the
     * position is -1, and the failed index is swallowed by the catch.
     */
    override fun initData() {
//        初始化全部只是刷新第 N 个
        try {
        val currentItem = tbTheme.selectedTabPosition
        if (currentItem >= fragments.size) {
            return
        }
        val fragment = fragments[currentItem]
        if (fragment is BaseFragment) {
            fragment.logClassName()
        }
        } catch (e: Exception) {
        }

    }

    override fun initOnce() {
        super.initOnce()
        themePresenter.loadData()
    }

    override fun initView() {
        super.initView()
        // 默认加载
        AppManager.loadLoginInfo()?.let {
            loadAvatar(it)
        }
        vpTheme.adapter = adapter
        // Keeps up to two pages on each side of the current one alive.
        vpTheme.offscreenPageLimit = 2
    }

    fun loadAvatar(pageInfo: PageInfo?) {
        // Does nothing when pageInfo or its detail is null; otherwise it loads the detail's key
        // into the avatar.
        pageInfo?.detail?.let {
            ImageLoader2.with(this)
                .load(it.key)
                .into(imgThemePhoto)
        }
    }

    override fun initListeners() {
        super.initListeners()
        tbTheme.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Restores the unselected style, which mirrors the selected style set below and in the
            // mediator.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    it.tvTabItem?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
                    it.tvTabItem?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    it.tvTabItem?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                    it.tvTabItem?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                }
                // Runs after restyling, so the newly selected page is looked up by initData.
                initData()
            }
        })
        srlCustomize.setOnClickListener {
            // 直接跳转一键替换
            EventTracker.track(StringCipher.decrypt(""), EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            ))
            // Opens the quick-icon customizing screen after logging the click.
            startActivity(
                Intent(
                    requireContext(),
                    UserCustomizeQuickIconActivity::class.java
                )
            )
        }
        themeUseTheTutorial.setOnClickListener {
            // 跳转教程
            EventTracker.track(StringCipher.decrypt(""), EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            ))
            // Opens the guide after logging the click.
            GuideManager.showGuide(requireContext(), true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme
    }

    override fun onPageSelected(position: Int) {

    }
}
