/*
 * Shows a bottom popup with tabs over a view pager for one theme's icon settings. onCreate fills
 * parallel title and fragment lists, hands the fragments to the adapter, then links the TabLayout
 * to the pager through a TabLayoutMediator that gives each tab a custom view. The tab matching
 * selPos is styled as selected when tabs are built. The tab listener restyles tabs as the
 * selection changes.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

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
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import kotlinx.android.synthetic.main.dialog_theme_set_icon_widget.view.*
import unnamed.Executable
import unnamed.StringCipher

class AssortedThemeSetIconAndWidgetDialog(
    context: AppCompatActivity,
    var themeBean: ThemeBean,
    var selPos: Int = 0
) : BaseBottomPopupView(context), Executable {
    /**
     * Parallel to tabTitles: the title at index i labels the page holding the fragment at index i.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabTitles = mutableListOf<String>()
    /**
     * Built lazily on first use, which is in prepareTabs.
     */
    val adapter: ViewPagerFragmentAdapter by lazy { ViewPagerFragmentAdapter(context) }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_set_icon_widget
    }

    override fun setupViewPager() {
        vpThemeSetIconAndWidgetDialog.adapter = adapter
        vpThemeSetIconAndWidgetDialog.offscreenPageLimit = 1
        // The mediator calls this block once per adapter page on attach, so tabs exist only for
        // fragments already given to the adapter.
        mediator = TabLayoutMediator(
            tbThemeSetIconAndWidgetDialog,
            vpThemeSetIconAndWidgetDialog
        ) { tab, position ->
            if (position < tabTitles.size) {
                val tabView = LayoutInflater.from(context).inflate(R.layout.tab_theme_download, null)
                val tabTitle = tabTitles[position]
                tabView.findViewById<TextView>(R.id.tvTabItem).text = tabTitle
                // The page index is stored on the tab view.
                tabView.tag = position
                tab.customView = tabView

                // Highlight the initially selected tab
                if (position == selPos) {
                    // Only selPos gets the selected style here; later selection changes are styled
                    // by the listener in bindListeners.
                    tabView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                    tabView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }
            }
        }
        mediator.attach()
        // false jumps straight to selPos without a smooth-scroll animation; this runs after attach
        // so the selected tab follows the page.
        vpThemeSetIconAndWidgetDialog.setCurrentItem(selPos, false)
    }

    override fun onCreate() {
        super.onCreate()
        // Order matters: the lists must be filled before setupViewPager attaches the mediator, and
        // the tab views must exist before the listeners restyle them.
        this.prepareTabs()
        this.setupViewPager()
        this.bindListeners()
        this.onShow()
    }

    override fun afterShow() {
        super.afterShow()
        this.onPositionChanged(selPos)
    }

    override fun prepareTabs() {
        // Title is the app count followed by a decrypted suffix, e.g. 12 apps gives "12" plus the
        // suffix; a null apps list uses a decrypted fallback instead of the count.
        tabTitles.add("${themeBean.apps?.size ?: StringCipher.decrypt("")}${StringCipher.decrypt("")}")
        // A single fragment is added, so the pager has one page and one tab.
        fragments.add(AssortedThemeSetIconItemFragment().apply {
            setThemeBean(this@AssortedThemeSetIconAndWidgetDialog.themeBean)
        })
        adapter.setFragments(fragments)
    }

    override fun bindListeners() {
        imgClose.setOnClickListener { dismiss() }

        tbThemeSetIconAndWidgetDialog.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                onPositionChanged(position)
                // Tabs without a custom view are skipped, leaving their styling alone.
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

    override fun onShow() {
    }

    private fun onPositionChanged(position: Int) {
    }

    /**
     * Set in setupViewPager; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mediator: TabLayoutMediator
}
