/*
 * A bottom popup that lists a theme's downloadable items in two tabs: icon items in one, and
 * widgets plus wps in the other. Its pages are fragments in a ViewPager2 joined to a TabLayout by
 * a TabLayoutMediator. initPopup fills the titles and fragments first, then wires the pager, then
 * adds listeners. Tab styling comes from configureTab for the first selection and from the
 * tab-selected listener after that.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.dialog_theme_download.view.*
import unnamed.EventTracker
import unnamed.Executable
import unnamed.IntentTagHelper
import unnamed.StringCipher

class ThemeDownloadDialog(var context: AppCompatActivity, var themeBean: ThemeBean, var selPos: Int = 0) :
    BaseBottomPopupView(context), Executable {

    /**
     * Kept index-aligned with tabTitles: the title at index i labels the fragment at index i.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabTitles = mutableListOf<String>()
    lateinit var mediator: TabLayoutMediator

    /**
     * Built on first use, which is in initTabData.
     */
    val adapter by lazy { ViewPagerFragmentAdapter(context) }

    // Nothing else runs the set-up steps: run them when the popup is created.
    override fun onCreate() {
        super.onCreate()
        execute()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_download
    }

    override fun setupViewPager() {
        vpThemeDownloadDialog.adapter = adapter
        // With only two pages, a limit of 3 keeps both fragments alive while switching.
        vpThemeDownloadDialog.offscreenPageLimit = 3
        mediator = TabLayoutMediator(tbThemeDownloadDialog, vpThemeDownloadDialog) { tab, position ->
            configureTab(tab, position)
        }
        mediator.attach()
        // Jumps to selPos without animation, so a selPos of 1 opens straight on the widget tab.
        vpThemeDownloadDialog.setCurrentItem(selPos,false)
    }

    /**
     * initTabData must run before setupViewPager, because the mediator's configureTab reads
     * tabTitles and the adapter needs its fragments.
     */
    override fun initPopup() {
        super.initPopup()
        initTabData()
        setupViewPager()
        setListeners()
        onInitFinished()
    }

    /**
     * Adds a tracking event carrying the theme id and the intent tag info from the host activity.
     */
    override fun reportEvent() {
        super.reportEvent()
        EventTracker.trackEvent(
            StringCipher.decrypt(""), EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                actionName = StringCipher.decrypt(""),
                themeCode = themeBean.id.toString(),
                whichDetail = IntentTagHelper.getIntentTag(context).info
            )
        )
    }

    override fun initTabData() {
        // Falls back to decrypted text in place of a count when apps is null.
        tabTitles.add("${themeBean.apps?.size ?: StringCipher.decrypt("")}${StringCipher.decrypt("")}")
        // Null lists count as 0, so 3 widgets with null wps gives "3" followed by the suffix.
        tabTitles.add("${(themeBean.widgets?.size ?: 0) + (themeBean.wps?.size ?: 0)}${StringCipher.decrypt("")}")

        fragments.add(ThemeDownloadIconItemFragment().apply {
            setThemeBean(themeBean)
        })
        fragments.add(ThemeDownloadWidgetItemFragment().apply {
            bean = themeBean
        })
        adapter.setFragments(fragments)
    }

    override fun setListeners() {
        imgClose.setOnClickListener {
            dismiss()
        }

        tbThemeDownloadDialog.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs skipped by configureTab have no custom view to restyle.
                    if (tab.customView == null) return
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                    tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                    tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }

            })
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Positions without a title get no custom view.
        if (position >= tabTitles.size) return
        val view =
            LayoutInflater.from(context).inflate(R.layout.tab_theme_download, null)
        view.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
        view.tag = position
        tab.customView = view
        // The selection listener is only added later in setListeners, so the first selected tab is
        // styled here.
        if (position == selPos) {
            view.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            view.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
        }
    }

    /**
     * Empty hook, called last from initPopup.
     */
    override fun onInitFinished() {
    }
}
