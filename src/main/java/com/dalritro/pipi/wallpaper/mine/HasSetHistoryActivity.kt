/*
 * Hosts a three-page history screen: a ViewPager2 holding two HasSetWallpaperFragment lists (list
 * types 0 and 1) and one HasSetGravityWallpaperFragment, linked to a MinAbleTabLayout whose tabs
 * use a custom view with a label and an underline. The starting page comes from an intent extra
 * read in initWidgets and is applied at the end of initViews. Selecting or leaving a tab recolors
 * its label and shows or hides its underline. Views are looked up through findViewCached, which
 * stores hits in viewCache138.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.StringCipher

class HasSetHistoryActivity : BaseActivity() {
    var adapter: ViewPagerFragmentAdapter? = null
    var initialPosition = 0
    /**
     * Tab labels by page index; the mediator only builds a custom tab view for indexes below this
     * size.
     */
    var titles: MutableList<String> = mutableListOf(
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt("")
    )
    private val fragments: ArrayList<Fragment> = ArrayList()
    
    /**
     * Found views keyed by id; clearViewCache empties it.
     */
    val viewCache138: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        viewCache138.clear()
    }
    
    override fun getLayoutId() = R.layout.activity_has_set_history
    
    override fun initWidgets() {
        super.initWidgets()
        // Falls back to page 0 when the extra is absent.
        initialPosition = intent.getIntExtra(StringCipher.decrypt(""), 0)
    }
    
    override fun initBackButton() {
        super.initBackButton()
        (findViewCached(R.id.tbHasSet) as MinAbleTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                if (tab.customView != null) {
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                    tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }
            }
            
            // Mirrors onTabSelected: the label gets the unselected color and GONE removes the
            // underline from layout.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                if (tab.customView != null) {
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                    tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
                }
            }
            
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        
    }

    override fun initViews() {
        super.initViews()
        (findViewCached(R.id.tvTitle) as TextView).text = StringCipher.decrypt("")
        
        fragments.add(HasSetWallpaperFragment().withListType(0))
        fragments.add(HasSetWallpaperFragment().withListType(1))
        // The order here fixes the tab order: indexes 0 and 1 are the two list types, and 2 is the
        // gravity page.
        fragments.add(HasSetGravityWallpaperFragment())
        
        adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
        (findViewCached(R.id.vpHasSet) as ViewPager2).adapter = adapter
        (findViewCached(R.id.vpHasSet) as ViewPager2).offscreenPageLimit = 3
        // Runs once per page when attach builds the tabs, inflating the custom tab view and
        // storing the page index in its tag.
        TabLayoutMediator(findViewCached(R.id.tbHasSet) as MinAbleTabLayout, findViewCached(R.id.vpHasSet) as ViewPager2) { tab, i ->
            if (i < titles.size) {
                val tabItemView = LayoutInflater.from(this).inflate(R.layout.tab_has_set, null)
                tabItemView.findViewById<TextView>(R.id.tvTabItem).text = titles[i]
                tabItemView.tag = i
                // Only page 0 gets the selected color and underline at creation; the others keep
                // the layout's default look until selected.
                if (i == 0) {
                    tabItemView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                    tabItemView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }
                
                tab.customView = tabItemView
            }
        }.attach()

        // Jump to the requested page once the pager has been laid out
        (findViewCached(R.id.vpHasSet) as ViewPager2).post {
            (findViewCached(R.id.vpHasSet) as ViewPager2).setCurrentItem(initialPosition, false)
        }
    }

    override fun initData() {
        super.initData()
    }
    
    /**
     * A missing id triggers a non-local return of null, so nothing is stored and a later call
     * searches again.
     */
    override fun findViewCached(id: Int): View? {
        return viewCache138.getOrPut(id) {
            findViewById<View>(id) ?: return null
        }
    }
}
