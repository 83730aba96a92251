/*
 * Shows one row of wallpaper category tabs above a ViewPager2 that holds one WallpaperListFragment
 * per category, for the content kind set by pageType. HomePresenter fetches categories and calls
 * back into showCategories on success or onLoadFailed on failure. On success the fragment rebuilds
 * the page list, refreshes the tabs through the TabLayoutMediator and jumps to the default
 * category; on failure it shows a retry panel. Tab selection, the category pop-up and the pager
 * are kept in step through selectTab and the mediator, and each selection passes an event to
 * EventTracker.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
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
import unnamed.CategoryView
import unnamed.EventTracker
import unnamed.MessageEvent
import unnamed.OnSelectListener
import unnamed.StringCipher

/**
 * 壁纸
 */
class HomeFragment : BaseFragment(), CategoryView {

    /**
     * Content kind, 0 or 1; it picks which analytics branch fires and is passed to each list
     * fragment, so set it through withPageType before categories are requested.
     */
    var pageType = 0
    /**
     * Indexed by tab position and kept parallel to fragments; the mediator's tab callback reads
     * it, so it must be filled before the mediator attaches.
     */
    private val categories = ArrayList<CategoryBean>()

    lateinit var tabMediator: TabLayoutMediator
    /**
     * Last selected tab index, used to preselect the matching entry when the category pop-up
     * opens.
     */
    var tabPosition = 0

    lateinit var presenter: HomePresenter

    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    private val fragments = ArrayList<Fragment>()

    /**
     * Category whose name goes into analytics; null if a selected tab's tag points past the list.
     */
    var selectedCategory: CategoryBean? = null


    /**
     * Sends an event only when MainFragment's selected index equals this page's type, for types 0
     * and 1 only; any other pair sends nothing.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        if (MainFragment.getSelectedIndex() == 0 && pageType == 0) {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    pageName = StringCipher.decrypt(""),
                    moduleName = StringCipher.decrypt(""),
                    actionType = StringCipher.decrypt(""),
                    categoryName = selectedCategory?.name ?: "",
                    contentType = StringCipher.decrypt("")
                )
            )
        } else if (MainFragment.getSelectedIndex() == 1 && pageType == 1) {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    pageName = StringCipher.decrypt(""),
                    moduleName = StringCipher.decrypt(""),
                    actionType = StringCipher.decrypt(""),
                    categoryName = selectedCategory?.name ?: "",
                    contentType = StringCipher.decrypt("")
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initFirstLoad.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home
    }

    override fun initFirstLoad() {
        super.initFirstLoad()
        // Presenter and adapter are built here, so this must run before initView, which assigns
        // pagerAdapter to the pager.
        EventBus.getDefault().register(this)
        presenter = HomePresenter(this)
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    override fun initOnce() {
        super.initOnce()

        // Also used as the retry action from the no-network panel.
        presenter.requestCategories(pageType)
    }

    override fun showCategories(categoryList: ArrayList<CategoryBean>) {
        view?.findViewById<View>(R.id.clNoNetRoot)?.visibility = View.GONE
        // The first category flagged defaultShow wins. With [A, B(default), C] the result is 1,
        // and with no flag it stays 0.
        var defaultPosition = 0
        for ((i, entity) in categoryList.withIndex()) {
            if (entity.defaultShow) {
                defaultPosition = i
                break
            }
        }
        categories.clear()
        categories.addAll(categoryList)
        if (categoryList.isNotEmpty()) {
            // Takes the first category, not the default one.
            this.selectedCategory = categoryList.first()
        }
        view?.findViewById<CategoryPopLayout>(R.id.categoryPopLayout)?.setTabs(categoryList)
        fragments.clear()
        for (i in categoryList.indices) {
            fragments.add(
                WallpaperListFragment()
                    .setCategory(categoryList[i])
                    .setContentTypeChain(pageType)
            )
        }
        // The mediator is detached and reattached around the data change so it rebuilds every tab
        // through its callback, which reads the categories list updated above. This needs
        // tabMediator from initView.
        tabMediator.detach()
        pagerAdapter.setFragments(fragments).notifyDataSetChanged()
        tabMediator.attach()

        // Posted so the jump runs after the pending layout from notifyDataSetChanged; false skips
        // the scroll animation.
        view?.findViewById<ViewPager2>(R.id.vpHome)?.post {
            view?.findViewById<ViewPager2>(R.id.vpHome)?.setCurrentItem(defaultPosition, false)
        }
    }

    override fun loadFirstData() {
        super.loadFirstData()

        view?.findViewById<CategoryPopLayout>(R.id.categoryPopLayout)?.withOnSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int) {
                // Selecting the tab moves the pager through the mediator, so the pop-up, tabs and
                // pages stay aligned.
                view?.findViewById<MinAbleTabLayout>(R.id.tbHome)!!.selectTab(
                    view?.findViewById<MinAbleTabLayout>(R.id.tbHome)!!.getTabAt(position)
                )
            }
        })

        // 监听Tab切换事件
        view?.findViewById<MinAbleTabLayout>(R.id.tbHome)!!
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs built without a custom view, when context was null or the position was
                    // past the list, are skipped entirely.
                    if (tab.customView == null) {
                        return
                    }
                    try {
                        // The tag is the position stored when the tab view was inflated. A failed
                        // cast is swallowed and leaves selectedCategory as it was.
                        val selectedIndex = tab.customView?.tag as Int
                        selectedCategory =
                            if (selectedIndex < categories.size) categories[selectedIndex] else null
                    } catch (e: Exception) {
                        // 忽略异常
                    }
                    // Reports the selection with the new category name.
                    onUserVisible()
                    tab.customView?.let {
                        it.findViewById<TextView>(R.id.tvTabItem)
                            ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                        it.findViewById<ImageView>(R.id.imgTabItem)!!
                            .visibility = View.VISIBLE
                    }
                    tabPosition = tab.position
                    // Logs the class of the fragment now showing.
                    initData()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) {
                        return
                    }
                    tab.customView?.let {
                        it.findViewById<TextView>(R.id.tvTabItem)
                            ?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                        // Hides the indicator image but keeps its space, so the tab width doesn't
                        // change.
                        it.findViewById<ImageView>(R.id.imgTabItem)!!
                            .visibility = View.INVISIBLE
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })

        view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)!!.setOnClickListener {
            // Retries the category request, and showCategories hides this panel again on success.
            initOnce()
        }
    }

    override fun initData() {
        // 监听 当前的切换
        getCurrentFragment()?.logClassName()
    }

    private fun getCurrentFragment(): BaseFragment? {
        return try {
            // selectedTabPosition is -1 when no tab is selected; that index throws and the catch
            // returns null.
            val tabIndex = view?.findViewById<MinAbleTabLayout>(R.id.tbHome)!!.selectedTabPosition
            if (tabIndex >= fragments.size) {
                return null
            }
            fragments[tabIndex] as? BaseFragment
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Moves the pager, without animation, to the first category whose name equals the decrypted
     * constant; it does nothing if none matches.
     */
    fun scrollToCategory() {
        for ((index, entity) in categories.withIndex()) {
            if (StringCipher.decrypt("") == entity.name) {
                view?.findViewById<ViewPager2>(R.id.vpHome)?.setCurrentItem(index, false)
                return
            }
        }
    }

    override fun onLoadFailed(errorCode: Int) {
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                pageName = StringCipher.decrypt(""),
                moduleName = StringCipher.decrypt(""),
                elementName = StringCipher.decrypt(""),
                actionType = StringCipher.decrypt(""),
                contentType = if (pageType == 0) StringCipher.decrypt("") else if (pageType == 1) StringCipher.decrypt("") else ""
            )
        )
        // Makes the retry panel visible; the tabs and pages from the last success stay in place
        // underneath it.
        view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)?.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBus: MessageEvent) {

    }

    override fun initView() {
        super.initView()
        view?.findViewById<ViewPager2>(R.id.vpHome)!!.adapter = pagerAdapter
        // Keeps two pages on each side of the current one alive.
        view?.findViewById<ViewPager2>(R.id.vpHome)!!.offscreenPageLimit = 2

        tabMediator = TabLayoutMediator(
            view?.findViewById<MinAbleTabLayout>(R.id.tbHome)!!,
            view?.findViewById<ViewPager2>(R.id.vpHome)!!
        ) { tab, position ->
            // 获取Tab项的视图

            if (position < categories.size) {
                val text = categories.get(position).name
                if (context != null) {
                    val tabView = LayoutInflater.from(context).inflate(R.layout.tab_item_common, null)
                    tabView?.findViewById<TextView?>(R.id.tvTabItem)?.text = text
                    tabView?.tag = position
                    // Position 0 is styled as selected up front because the first tab starts
                    // selected, so onTabSelected may not style it.
                    if (position == 0) {
                        tabView?.findViewById<TextView>(R.id.tvTabItem)
                            ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                        tabView?.findViewById<ImageView>(R.id.imgTabItem)!!.visibility =
                            View.VISIBLE
                    }
                    tab.customView = tabView
                }
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        view?.findViewById<ImageView>(R.id.imgHomeMore)!!.setOnClickListener {
            // Before opening the pop-up, reports the tap with a content type chosen by pageType.
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    pageName = StringCipher.decrypt(""),
                    moduleName = StringCipher.decrypt(""),
                    elementName = StringCipher.decrypt(""),
                    actionType = StringCipher.decrypt(""),
                    contentType = StringCipher.decrypt(if (pageType == 0) "" else "")
                )
            )
            // The pop-up opens with the current tab's entry preselected.
            view?.findViewById<CategoryPopLayout>(R.id.categoryPopLayout)!!
                .selectPosition(tabPosition)
                .setVisibility(View.VISIBLE)
        }
    }

    /**
     * Builder-style setter so the type can be set when the fragment is created.
     */
    fun withPageType(pageType: Int): HomeFragment {
        this.pageType = pageType
        return this
    }

    private fun isPrimaryType() = pageType == 0
}
