/*
 * Shows a theme's backgrounds as two pages in a ViewPager2 linked to a tab strip, each page a
 * ThemeBgItemFragment set to type 0 or 1 for the same theme. Each tab gets an inflated custom
 * view, and a tab listener swaps its background and text color on selection. When one page reports
 * a chosen wallpaper, the other page's displayed wallpapers are cleared before the choice goes to
 * the outer callback. Swiping is turned off, so pages change only through the tabs.
 */
package com.dalritro.pipi.wallpaper.theme.v

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeBgItemFragment
import com.dalritro.pipi.wallpaper.theme.ThemeWallpaperBean
import unnamed.BaseHeaderView
import unnamed.Callback2
import unnamed.StringCipher

class ThemeBgView(
    var context: AppCompatActivity,
    var rootView: View,
    var theme: ThemeBean,
    var callback: Callback2<ThemeWallpaperBean>,
) : BaseHeaderView(){
    /**
     * Holds the page fragments in adapter order: type 0 at index 0, then type 1.
     */
    private val fragments by lazy { ArrayList<Fragment>() }
    var tabTitles: List<String> = listOf(StringCipher.decrypt(""), StringCipher.decrypt(""))
    var adapter: ViewPagerFragmentAdapter = ViewPagerFragmentAdapter(context)

    var fragmentTypeOne: ThemeBgItemFragment? = null
    var fragmentTypeZero: ThemeBgItemFragment? = null

    /**
     * Kotlin runs property initializers and init blocks in textual order, so the fields above are
     * already set when execute() runs.
     */
    init {
        execute()
    }

    override fun setupTabListener() {
        rootView.findViewById<MinAbleTabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(itab: TabLayout.Tab) {
                // Tabs without a custom view, such as positions past tabTitles, are left unstyled.
                if (itab.customView == null) return
                itab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_201d16_c12)
                itab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            }

            override fun onTabUnselected(itab: TabLayout.Tab) {
                if (itab.customView == null) return
                itab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_transparent)
                itab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            }

            override fun onTabReselected(itab: TabLayout.Tab) {
            }

        })
    }

    private fun configureTab(view: ThemeBgView, tab: TabLayout.Tab, position: Int) {
        // Only positions that have a title get a custom view. With two titles and two fragments,
        // both tabs get one.
        if (position < view.tabTitles.size) {
            val customView = LayoutInflater.from(view.context).inflate(R.layout.tab_theme_bg, null)
            val textView: String = view.tabTitles[position]
            customView.findViewById<TextView>(R.id.tvTabItem).setText(textView)
            // The tag stores the tab's index on its view.
            customView.setTag(position)
            // The first tab starts with the selected background and text color, matching what
            // onTabSelected applies.
            if (position == 0) {
                customView.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_201d16_c12)
                customView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            }
            tab.customView = customView
        }
    }



    override fun addFragments() {
        fragments.add(createFragmentZero())
        fragments.add(createFragmentOne())
        adapter.setFragments(fragments)
    }

    override fun setupViewPager() {
        rootView.findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // Disables swipe paging; the mediator still switches pages when a tab is tapped.
        rootView.findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
        TabLayoutMediator(rootView.findViewById<MinAbleTabLayout>(R.id.tabLayout), rootView.findViewById<ViewPager2>(R.id.viewPager)) { tab, position ->
            configureTab(this@ThemeBgView, tab, position)
        }.attach()
    }

    private fun createFragmentZero(): Fragment {
        // Creates the fragment once and caches it, so repeated calls return the same instance that
        // the other page's callback refers to.
        if (fragmentTypeZero == null){
            fragmentTypeZero = ThemeBgItemFragment().also {
                it.setType(0)
                it.setThemeFrom(theme)
                it.setCallback(object : Callback2<ThemeWallpaperBean> {
                    override fun call(t: ThemeWallpaperBean) {
                        // The other fragment is looked up when the callback fires, not when it is
                        // set. So the page created second is still found, and a null reference
                        // just skips the clearing.
                        fragmentTypeOne?.clearCurrentDisplayedWallpapers()
                        callback.call(t)
                    }
                })
            }
        }
        return fragmentTypeZero!!
    }

    private fun createFragmentOne(): Fragment {
        // Mirrors createFragmentZero with type 1; its callback clears the type 0 page instead.
        if (fragmentTypeOne == null){
            fragmentTypeOne = ThemeBgItemFragment().also {
                it.setType(1)
                it.setThemeFrom(theme)
                it.setCallback(object : Callback2<ThemeWallpaperBean> {
                    override fun call(t: ThemeWallpaperBean) {
                        fragmentTypeZero?.clearCurrentDisplayedWallpapers()
                        callback.call(t)
                    }
                })
            }
        }
        return fragmentTypeOne!!
    }

    override fun onDestroy() {

    }
}
