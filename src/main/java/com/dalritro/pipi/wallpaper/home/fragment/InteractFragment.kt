/*
 * Builds a tabbed screen whose tabs come from a category list requested through the presenter.
 * Each category with a recognised wallpaperType gets a matching page fragment, and a
 * TabLayoutMediator binds the tab strip to a ViewPager2 whose adapter holds those pages. initView
 * reads adapter, so initFirstLoad must run first. onCategoriesLoaded uses both adapter and
 * tabLayoutMediator, so it needs initView to have run. Selecting a tab restyles its custom view,
 * stores the index, reports events and asks the current page to log its class name.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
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
import com.dalritro.pipi.wallpaper.gravity.GravityWallpaperFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.landing.LandingItemFragment
import com.dalritro.pipi.wallpaper.magic.MagicItemFragment
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperDialog
import com.dalritro.pipi.wallpaper.search.SearchActivity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperListFragment
import unnamed.CategoryView2
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.StringCipher

class InteractFragment : BaseFragment(), CategoryView2 {
    /**
     * Kept index-aligned with fragments: each branch of onCategoriesLoaded adds to both lists, so
     * tab n names the page at pager position n.
     */
    private val categories: MutableList<CategoryBean> = mutableListOf()
    /**
     * Built in initView without attaching. The detach and attach in onCategoriesLoaded make it
     * call configureTab for every position.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val presenter: HomePresenter = HomePresenter(this)
    lateinit var adapter: ViewPagerFragmentAdapter
    /**
     * Written by the tab listener. initData and onUserVisible read the selected position from the
     * tab layout instead of this field.
     */
    var tabPosition = 0 // 当前选中的TabLayout位置
    /**
     * Reports an analytics event and then shows MakeWallpaperDialog through DialogFactory's
     * builder, with the fragment's activity passed to the dialog.
     */
    private fun showMakeWallpaperDialog(
        fragment: InteractFragment,
        view: View
    ) {
        EventTracker.reportEvent(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        )
        DialogFactory
            .DialogBuilder(fragment.requireContext())
            .setDialog(MakeWallpaperDialog(fragment.requireActivity()))
            .show()
    }

    /**
     * Repeats the category request through initOnce. When data comes back, onCategoriesLoaded
     * hides the no-network layout again.
     */
    private fun onNoNetClick(fragment: InteractFragment, view: View) {
        initOnce()
    }

    private fun openSearch(fragment: InteractFragment, view: View) {
        EventTracker.reportEvent(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        )
        fragment.startActivity(Intent(fragment.requireContext(), SearchActivity::class.java))
        // Called right after startActivity so the custom enter and exit animations apply to this
        // transition.
        fragment.requireActivity()
            .overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit) 
    }

    /**
     * Called by the mediator once per position. It inflates a tab view, fills it with the category
     * name and tags it with its index.
     */
    private fun configureTab(fragment: InteractFragment, tab: TabLayout.Tab, position: Int) {
        // The mediator's tab count comes from the adapter. A position past categories (for example
        // 5 with five categories) returns with no custom view, and the selection listeners skip
        // such tabs.
        if (position >= fragment.categories.size)
            return
        // There is no context once the fragment is detached, and inflation needs one.
        if (fragment.context == null) return
        val tabView =
            LayoutInflater.from(fragment.context!!).inflate(R.layout.tab_item_common, null)
        // A null category name shows as empty text.
        tabView.findViewById<TextView>(R.id.tvTabItem).text = categories[position].name ?: ""
        tabView.tag = position  // 添加位置标记
        tab.customView = tabView
        // Styles the first tab the same way onTabSelected styles a selected one: black text and a
        // visible indicator image.
        if (position == 0) {
            tabView.findViewById<TextView?>(R.id.tvTabItem)
                ?.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.black))
            tabView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Creates the adapter once per fragment; initView later installs it on the pager.
     */
    override fun initFirstLoad() {
        super.initFirstLoad()
        // 初始化ViewPager2适配器
        adapter = ViewPagerFragmentAdapter(this)
    }

    override fun onUserVisible() {
        // Reports only while MainActivity's current tab index is 1.
        if (MainActivity.getCurrentTabIndex() != 1) return

        val tabPosition = requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).selectedTabPosition
        // Returns for an empty list or a stale selection (for example selected 3 with three
        // categories) before indexing.
        if (tabPosition >= categories.size || categories.size == 0) return
        val bought = categories[tabPosition]
        EventTracker.reportEvent(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                position = StringCipher.decrypt(""),
                tabName = bought.name.toString()
            )
        )
    }

    /**
     * Example: wallpaperTypes [2, 5, 10] keep the first and third items, paired with
     * GravityWallpaperFragment and InteractSelectionFragment. The type 5 item is dropped, so the
     * pager gets two pages.
     */
    override fun onCategoriesLoaded(data: ArrayList<CategoryBean>) {
        val clNoNetRoot = view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)
        clNoNetRoot?.visibility = View.GONE
        // Clearing both lists before refilling keeps them aligned and stops a retry from
        // duplicating tabs.
        categories.clear()
        fragments.clear()
        data.forEach {
            when (it.wallpaperType) {
                2 -> {
                    categories.add(it)
                    fragments += GravityWallpaperFragment()
                }
                3 -> {
                    categories.add(it)
                    fragments += MagicItemFragment()
                }
                4 -> {
                    categories.add(it)
                    fragments += LandingItemFragment()
                }
                6 -> {
                    categories.add(it)
                    fragments += TouchWallpaperListFragment()
                }
                10 -> {
                    categories.add(it)
                    fragments += InteractSelectionFragment()
                }
                else -> {}
            }
        }

        // 更新ViewPager2的fragment列表并通知数据变化
        adapter.setFragments(fragments).notifyDataSetChanged()
        // 关联TabLayout和ViewPager2
        tabLayoutMediator.detach()
        // attach on an already attached TabLayoutMediator throws IllegalStateException, so detach
        // comes first. Reattaching rebuilds every tab from the adapter's new count.
        tabLayoutMediator.attach()
    }


    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_interact
    }

    /**
     * Asks the page under the selected tab to log its class name when it extends BaseFragment. Any
     * exception, such as requireView failing with no view, is swallowed.
     */
    override fun initData() {
        try {
            val tabPosition = requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).selectedTabPosition
            // 检查位置是否有效，防止数组索引越界
            if (tabPosition >= fragments.size) return
            val curFragment = fragments[tabPosition]
            if (curFragment is BaseFragment)
                curFragment.logClassName()
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    override fun initOnce() {
        // The resulting list is handled in onCategoriesLoaded, which replaces all tabs and pages.
        presenter.requestCategories(10)
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = adapter
        // Keeps up to two pages on each side of the current one alive, so nearby pages are not
        // recreated on every swipe.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2

        // The tab configurator passes each position to configureTab, which reads categories. Tabs
        // only get content after onCategoriesLoaded has filled that list.
        tabLayoutMediator =
            TabLayoutMediator(
                requireView().findViewById<MinAbleTabLayout>(R.id.tbHome),
                requireView().findViewById<ViewPager2>(R.id.vpHome),
            ) { tab, position ->

                configureTab(this, tab, position)
            }
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<ImageView>(R.id.imgAdd).setOnClickListener {
            showMakeWallpaperDialog(this, it)
        }
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Order: restyle the tab, store its index, report the selection, notify the page
                // through initData, then report the view through onUserVisible.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // 确保customView已正确初始化
                    if (tab.customView == null) return
                    tab.customView?.let { customView ->
                        // 设置选中文本颜色
                        customView.findViewById<TextView?>(R.id.tvTabItem)
                            ?.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.black
                                )
                            )
                        // 显示imgTabItem
                        customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                    }
                    tabPosition = tab.position
                    trackTabSelected(tab.position)
                    initData()
                    onUserVisible()
                }

                // Restores the unselected text colour, parsed from a decrypted string. INVISIBLE
                // hides the indicator but keeps its space, so the tab width does not change
                // between states.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // 确保customView已正确初始化
                    if (tab.customView == null) return
                    tab.customView?.let { customView ->
                        // 恢复未选中文本颜色
                        customView.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(Color.parseColor(StringCipher.decrypt("")))
                        // 隐藏imgTabItem，仅在选中时显示
                        customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    // 空实现
                }
            })

        // Tapping the no-network panel retries the category load.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            onNoNetClick(this, it)
        }
        // Opens the search screen with the custom transition.
        requireView().findViewById<FrameLayout>(R.id.flSearch).setOnClickListener {
            openSearch(this, it)
        }

    }

    /**
     * Reports a tab-selection event whose name and parameters are all decrypted strings.
     */
    private fun trackTabSelected(tabPosition: Int) {
        EventTracker.reportEvent(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        )
    }
}
