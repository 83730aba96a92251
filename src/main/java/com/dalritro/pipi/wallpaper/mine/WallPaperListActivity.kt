/*
 * Shows a two-page wallpaper list: a ViewPager2 holds two WallpaperList4MineFragment pages, and a
 * TabLayout is tied to it through TabLayoutMediator. initWidgets reads the intent extra into
 * mineType and builds the fragments and adapter. initViews then sets the title, attaches the
 * adapter and builds custom tab views through configureTab, so initWidgets has to run first. The
 * listener added in initBackButton restyles those custom views as the selection changes. View
 * lookups go through a map-backed cache.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.graphics.Typeface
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

import unnamed.StringCipher

/**
 * className: WallPaperListActivity
 * <p>
 * description: 我的壁纸列表
 */
class WallPaperListActivity:BaseActivity() {
    /**
     * Assigned in initWidgets and read in initViews; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewPagerAdapter: ViewPagerFragmentAdapter
    /**
     * Holds the intent extra, or empty if it is absent; passed as keyword to both fragments and
     * matched in resolveTitle.
     */
    var mineType:String = ""
    lateinit var tabLayoutMediator: TabLayoutMediator
    private val fragments =ArrayList<Fragment>()
    /**
     * Indexed by tab position in configureTab, so its size must match the two fragments; a third
     * page would index past the end.
     */
    private val tabTitles = arrayOf(
        StringCipher.decrypt(""),StringCipher.decrypt("")
    )

    override fun initBackButton() {
        super.initBackButton()
        (findViewCached(R.id.imgBack) as ImageView).setOnClickListener {
            onBackPressed()
        }
        (findViewCached(R.id.tbMine) as TabLayout).addOnTabSelectedListener(object:TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view are skipped, since configureTab is what installs the
                // indicator and label views this code restyles.
                if (tab.customView == null)
                    return
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    // Selected style: indicator visible, the decrypted color and a bold label.
                    var color = Color.parseColor(StringCipher.decrypt("Dnd1CXMEfQAC"))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(color)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null)
                    return
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                    // Unselected style reverses the selected one: indicator hidden, other color,
                    // normal weight.
                    var color = Color.parseColor(StringCipher.decrypt("DgYACXMEfQAC"))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(color)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    override fun initWidgets() {
        super.initWidgets()
        mineType = intent.getStringExtra(StringCipher.decrypt(""))?:""
        // Both pages get the same keyword and differ only by tag id, 0 or 1.
        fragments.add(
            WallpaperList4MineFragment().withKeyword(mineType).withTagId(0)
        )
        fragments.add(
            WallpaperList4MineFragment().withKeyword(mineType).withTagId(1)
        )
        viewPagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wall_paper_list_mine
    }

    override fun initViews() {
        super.initViews()
        (findViewCached(R.id.tvTitle) as TextView).text = resolveTitle(mineType)
        (findViewCached(R.id.vpMine) as ViewPager2).adapter = viewPagerAdapter
        (findViewCached(R.id.vpMine) as ViewPager2).offscreenPageLimit = 2
        // The mediator calls configureTab once per adapter position, and attach() creates the tabs
        // from the adapter's item count.
        tabLayoutMediator = TabLayoutMediator(
            findViewCached(R.id.tbMine) as TabLayout, findViewCached(R.id.vpMine) as ViewPager2, TabLayoutMediator.TabConfigurationStrategy() { tab: TabLayout.Tab, position: Int ->
                configureTab(this, tab, position)
            }
        )
        tabLayoutMediator.attach()

    }

    /**
     * The when picks the first branch whose key equals mineType, or the else value when none
     * matches.
     */
    private fun resolveTitle(mineType:String):String{
        when(mineType){
            StringCipher.decrypt("")->StringCipher.decrypt("")
            StringCipher.decrypt("")->StringCipher.decrypt("")
            StringCipher.decrypt("")->StringCipher.decrypt("")
            StringCipher.decrypt("")->StringCipher.decrypt("")
            StringCipher.decrypt("")->StringCipher.decrypt("")
            else -> StringCipher.decrypt("")
        }.let {
            return it
        }
    }

    private fun configureTab(activity:WallPaperListActivity,tab: TabLayout.Tab, i: Int){
        // Inflated with a null parent; the tab becomes its host once assigned below.
        val customView = LayoutInflater.from(activity).inflate(R.layout.layout_mine_tab_item, null)
        customView.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[i]
        customView.tag = i
        // Position 0 is styled as selected from the start, since no select event fires for the
        // first page; the other tab gets only its color and keeps the layout's default weight.
        if (i == 0){
            customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
            var color = Color.parseColor(StringCipher.decrypt(""))
            customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(color)
            customView.findViewById<TextView>(R.id.tvTabItem)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }else{
            var color = Color.parseColor(StringCipher.decrypt(""))
            customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(color)
        }
        tab.customView = customView
    }

    private val viewCache = mutableMapOf<Int, View>()
    override fun findViewCached(id: Int): View? {
        // Null results are not stored, so a missing id is looked up again on each call; stored
        // views stay until clearViewCache runs.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
