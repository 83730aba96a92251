/*
 * Shows one theme's wallpapers, icons and widgets as three swipeable pages under a tab strip.
 * initWidgets reads the ThemeBean from the intent and rebuilds the tab titles from its list sizes.
 * initViews sets the page title and adapter and creates the tab mediator, which initData then
 * attaches after filling the adapter with fragments, so initViews must run before initData.
 * initBackButton wires the close button and the tab styling.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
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
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker
import unnamed.PageSwitchEvent
import unnamed.StringCipher

class ThemeSetAct : BaseActivity() {

    /**
     * Filled from the intent in initWidgets; stays null when the extra is missing, because the
     * cast throws and the error is swallowed.
     */
    var themeBean: ThemeBean? = null
    private val fragments = mutableListOf<Fragment>()
    /**
     * Three default titles, kept only when initWidgets cannot read the theme.
     */
    private val tabTitles = mutableListOf(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
    private val adapterLazy: Lazy<ViewPagerFragmentAdapter> = lazy { ViewPagerFragmentAdapter(this) }
    /**
     * Created in initViews and attached in initData; reading it before initViews throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabLayoutMediator:TabLayoutMediator
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Posts the event for request 100 whatever the result code.
        if (requestCode == 100) { // 检查请求码
            EventBus.getDefault().post(PageSwitchEvent())
        }
    }

    override fun onStart() {
        super.onStart()
        EventTracker.trackEvent(StringCipher.decrypt(""), EventTracker.buildEventParams(StringCipher.decrypt(""), StringCipher.decrypt(""), null, StringCipher.decrypt("")))
    }

    fun getPagerAdapter(): ViewPagerFragmentAdapter {
        return adapterLazy.value!!
    }

    override fun initBackButton() {
        super.initBackButton()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }
        // Selection changes recolor the tab text and show or hide its underline; tabs without a
        // custom view are ignored.
        findViewById<TabLayout>(R.id.tbThemeSet).addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView ?: return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView ?: return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
    }

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvTitle).text = themeBean?.themeTitle ?: StringCipher.decrypt("")
        findViewById<ViewPager2>(R.id.vpThemeSet).adapter = getPagerAdapter()
        // With three pages, a limit of 3 keeps all of them alive while swiping.
        findViewById<ViewPager2>(R.id.vpThemeSet).offscreenPageLimit = 3
        tabLayoutMediator = TabLayoutMediator(findViewById<TabLayout>(R.id.tbThemeSet), findViewById<ViewPager2>(R.id.vpThemeSet)) { tab: TabLayout.Tab, position: Int ->
            configureTab(this, tab, position)
        }

    }

    /**
     * Builds each tab's custom view with its title and position tag; positions past the title list
     * keep the default tab.
     */
    private fun configureTab(act: ThemeSetAct, tab: TabLayout.Tab, i: Int) {
        if(i < act.tabTitles.size){
            val view = LayoutInflater.from(act).inflate(R.layout.tab_theme_set, null)
            view.findViewById<TextView>(R.id.tvTabItem).text = act.tabTitles[i]
            view.tag = i
            tab.customView = view
            // The first page is shown on open, so its tab gets the selected look here rather than
            // from the listener.
            if (i == 0) {
                view.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                view.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        super.initData()
        // The fragment order must match the title order: wallpapers, icons, widgets.
        fragments.add(ThemeSetImgWallpaperItemFragment().apply { theme = this@ThemeSetAct.themeBean })
        fragments.add(ThemeSetIconItemFragment().apply { themeBean = this@ThemeSetAct.themeBean })
        fragments.add(ThemeSetWidgetItemFragment().apply { theme = this@ThemeSetAct.themeBean })
        getPagerAdapter().setFragments(fragments)
        getPagerAdapter().notifyDataSetChanged()
        // Attached only after the adapter holds the three fragments, so the mediator builds one
        // tab per page.
        tabLayoutMediator.attach()
    }

    override fun initWidgets() {
        super.initWidgets()
        try {
            // The cast throws when the extra is absent, which the catch below absorbs.
            themeBean =intent.getSerializableExtra(ThemeDetailAct.themeExtraKey) as ThemeBean
            tabTitles.clear()
            // Each title is the item count plus a suffix, so five wallpapers give "5" and then the
            // suffix; a null list uses the fallback text instead of the count.
            tabTitles += "${themeBean?.wps?.size ?: StringCipher.decrypt("")}${StringCipher.decrypt("")}"
            tabTitles += "${themeBean?.apps?.size ?: StringCipher.decrypt("")}${StringCipher.decrypt("")}"
            tabTitles += "${themeBean?.widgets?.size ?: StringCipher.decrypt("")}${StringCipher.decrypt("")}"
        }
        catch (_:Exception){}
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_set
    }

    override val isTitleEnabled: Boolean get() {
        return false
    }
}
