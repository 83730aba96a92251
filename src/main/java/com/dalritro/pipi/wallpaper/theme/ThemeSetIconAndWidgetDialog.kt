/*
 * A bottom popup that lists a theme's app icons and widgets on two tabs over a ViewPager2.
 * onCreate calls prepareTabs, then setupViewPager, then bindListeners. The order matters: the
 * adapter and configureTab need the fragments and titles that prepareTabs fills before the
 * mediator is attached. selPos chooses the starting tab. The selection is styled in configureTab,
 * and every tab change, plus the first one after the dialog shows, is reported through
 * EventTracker.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import unnamed.EventTracker
import unnamed.Executable
import unnamed.StringCipher

/**
 * @Description: 主题设置图标和小部件弹窗
 */
class ThemeSetIconAndWidgetDialog(
    context: AppCompatActivity,
    var themeBean: ThemeBean,
    var selPos: Int = 0
) : BaseBottomPopupView(context), Executable {
    /**
     * Kept in the same order as tabTitles: index 0 is the icon page and index 1 the widget page.
     */
    private val fragments = mutableListOf<Fragment>()

    private val tabTitles = mutableListOf<String>()

    val adapter by lazy {
        ViewPagerFragmentAdapter(context)
    }

    /**
     * Assigned only in setupViewPager, so reading it before onCreate throws.
     */
    lateinit var mediator: TabLayoutMediator


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_set_icon_widget
    }

    override fun onShow() {
    }

    /**
     * The listener is added after setCurrentItem moves to selPos, so the starting tab never
     * reaches onTabSelected and is reported here instead.
     */
    override fun afterShow() {
        super.afterShow()
        trackSelection(selPos)
    }

    override fun onCreate() {
        super.onCreate()
        prepareTabs()
        setupViewPager()
        bindListeners()
        onShow()
    }

    override fun setupViewPager() {
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).adapter = adapter
        // With only two pages, this limit keeps both fragments alive while swiping between them.
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).offscreenPageLimit = 2

        mediator =
            TabLayoutMediator(
                findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog),
                findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog)
            ) { tab, position ->
                configureTab(tab, position)
            }
        mediator.attach()
        // This jumps to selPos without animation, and because bindListeners has not run yet it
        // fires no tracking.
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).setCurrentItem(selPos, false)
    }

    override fun bindListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { closeDialog() }
        findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    trackSelection(tab.position)
                    // Tabs built by configureTab always have a custom view; this guard only skips
                    // any tab that lacks one.
                    if (tab.customView == null) return

                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                    tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return

                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                    tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })
    }

    override fun prepareTabs() {
        // Each title is the item count followed by a fixed suffix; for example, 12 apps gives "12"
        // plus the suffix. When the list is null, a fallback string takes the count's place.
        tabTitles.add("${themeBean.apps?.size ?: StringCipher.decrypt("")}${StringCipher.decrypt("")}")
        tabTitles.add("${themeBean.widgets?.size ?: StringCipher.decrypt("")}${StringCipher.decrypt("")}")
        fragments.add(ThemeSetIconItemFragment().apply {
            this.themeBean = this@ThemeSetIconAndWidgetDialog.themeBean
        })
        fragments.add(ThemeSetWidgetItemFragment().apply {
            theme = this@ThemeSetIconAndWidgetDialog.themeBean
        })
        adapter.setFragments(fragments)
    }

    private fun closeDialog() {
        dismiss()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // The mediator may ask for a position that has no title; such a tab keeps its default
        // look.
        if (position >= tabTitles.size) return

        val view = LayoutInflater.from(context).inflate(R.layout.tab_theme_download, null)

        view.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
        view.tag = position
        tab.customView = view

        // Only the starting tab gets the selected style here, because the selection listener is
        // not attached while the mediator first builds the tabs.
        if (position == selPos) {
            view.findViewById<TextView>(R.id.tvTabItem)
                ?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            view.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
        }

    }


    /**
     * 上报当前选中 tab 的埋点事件
     *
     * @param num 选中的 tab 位置
     */
    private fun trackSelection(num: Int) {
        val key = StringCipher.decrypt("")

        val strValue = StringCipher.decrypt("")

        val subset : String
        // Positions 0 and 1 get their own subset value, and any other position reports an empty
        // subset.
        when (num) {
            0 -> subset = StringCipher.decrypt("")
            1 -> subset = StringCipher.decrypt("")
            else -> {
                subset = ""
            }
        }

        // The event carries the theme id as a string, so reports from different themes can be told
        // apart.
        EventTracker.reportEvent(
            key,
            EventTracker.buildEvent(
                strValue,
                subset,
                null,
                StringCipher.decrypt(""),
                null,
                themeBean.id.toString(),
            )
        )
    }

}
