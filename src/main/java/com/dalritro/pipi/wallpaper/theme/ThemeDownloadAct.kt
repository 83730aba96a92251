/*
 * Shows a theme's download screen as two tabs over a ViewPager2, one page of icons and one of
 * widgets. initWidgets reads the theme from the intent and rebuilds the tab titles from its counts
 * of apps and widgets. initViews sets the adapter and builds the TabLayoutMediator. initData gives
 * both fragments the theme, loads them into the adapter and attaches the mediator. A tab listener
 * swaps the label colour and underline on selection, and looked-up views are kept in viewCache.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import unnamed.EventTracker
import unnamed.StringCipher

/**
 * @desc: 主题下载页，分图标和组件两个标签
 */
class ThemeDownloadAct : BaseActivity() {

    /**
     * Stays null until initWidgets reads the intent extra. Both fragments receive this reference
     * in initData.
     */
    var themeBean: ThemeBean? = null

    private var fragments = mutableListOf<Fragment>()
    /**
     * Two placeholder titles, which initWidgets replaces. The tab strategy skips any position past
     * this list's size.
     */
    private var tabTitles = mutableListOf(StringCipher.decrypt(""), StringCipher.decrypt("") )
    /**
     * Created in initViews and attached in initData, so initViews must run first or the access
     * throws.
     */
    lateinit var tabMediator: TabLayoutMediator

    /**
     * Built once, on the first getAdapter call, and shared by initViews and initData.
     */
    private val adapterLazy = lazy {
        ViewPagerFragmentAdapter(this)
    }

    override fun onStart() {
        super.onStart()
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), action = StringCipher.decrypt(""))
        )
    }

    fun getAdapter(): ViewPagerFragmentAdapter {
        return adapterLazy.value
    }

    override fun initBackButton() {
        super.initBackButton()

        (findViewCached(R.id.imgClose) as ImageView).setOnClickListener {
            finish()
        }
        (findViewCached(R.id.tbThemeSet) as TabLayout).addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab without a custom view has no label or underline to restyle.
                if(tab.customView == null){
                    return
                }
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if(tab.customView == null){
                    return
                }
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    override fun initViews() {
        super.initViews()
        (findViewCached(R.id.tvTitle) as TextView).setText(themeBean?.themeTitle?: StringCipher.decrypt(""))
        (findViewCached(R.id.vpThemeSet) as ViewPager2).adapter = getAdapter()
        (findViewCached(R.id.vpThemeSet) as ViewPager2).offscreenPageLimit = 3
        // attach() runs this strategy once per page. It inflates a custom view for each tab so the
        // selection listener can find tvTabItem and vLine.
        tabMediator = TabLayoutMediator(findViewCached(R.id.tbThemeSet) as TabLayout, findViewCached(R.id.vpThemeSet) as ViewPager2, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            if (position >= tabTitles.size) return@TabConfigurationStrategy

            val view = LayoutInflater.from(this@ThemeDownloadAct).inflate(R.layout.tab_theme_set, null)
            val tabTitle = tabTitles[position]
            view.findViewById<TextView>(R.id.tvTabItem).setText(tabTitle)
            view.tag = position
            tab.customView = view

            // Position 0 gets the selected colour and underline when it is created, to match the
            // page shown first.
            if (position == 0) {
                view.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                view.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }
        })
    }

    override fun initData() {
        super.initData()
        // The order of adding sets page order: icons at 0 and widgets at 1, matching the order of
        // titles built in initWidgets.
        fragments.add(ThemeDownloadIconItemFragment().apply {
            setThemeBean(this@ThemeDownloadAct.themeBean)
        })
        fragments.add(ThemeDownloadWidgetItemFragment().apply {
            bean = this@ThemeDownloadAct.themeBean
        })
        // The adapter is filled before attach(), so the mediator sees two pages when it builds the
        // tabs.
        getAdapter().setFragments(fragments)
        getAdapter().notifyDataSetChanged()
        tabMediator.attach()
    }

    override fun initWidgets() {
        super.initWidgets()
        try {
            // A missing extra or one of the wrong type makes this cast throw. The empty catch then
            // leaves themeBean null and keeps the placeholder titles.
            themeBean = intent.getSerializableExtra(ThemeDetailAct.themeExtraKey) as ThemeBean

            tabTitles.clear()
            // Each title is a count followed by a suffix. For example, 12 apps gives "12" plus the
            // suffix. A null list uses the fallback text in place of the number.
            tabTitles.add("${themeBean?.apps?.size ?: StringCipher.decrypt("")}" + StringCipher.decrypt(""))
            tabTitles.add("${themeBean?.widgets?.size  ?: StringCipher.decrypt("")}" + StringCipher.decrypt(""))
        }catch (e:Exception){ }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_set
    }

    override val isTitleEnabled: Boolean get() {
        return false
    }


    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(id: Int): View? {
        // Only views that are found get cached. An id with no view is looked up again on every
        // call until clearViewCache empties the map.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

}
