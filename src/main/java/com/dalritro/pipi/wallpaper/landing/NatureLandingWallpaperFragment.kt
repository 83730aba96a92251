/*
 * Shows a tabbed page of wallpaper categories: on first initialisation it asks a HomePresenter for
 * categories, and onCategoriesLoaded feeds the returned list to the base tab class and hides tab
 * controls when the list is short. The base class then uses configureTab to dress each tab and
 * createFragment or createSelectedFragment to build each page, and every page is a
 * NatureLandingItemFragment for its category. The selection callbacks restyle a tab's custom view.
 * A header icon opens another page and records an event, and it is shown only when AppManager
 * reports no ringtone access.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import unnamed.CategoryView2
import unnamed.EventTracker
import unnamed.PageNavigator
import unnamed.StringCipher

class NatureLandingWallpaperFragment : BaseTabFragment(), CategoryView2 {


    /**
     * Lazy, so the presenter, which is given this fragment as its view, is built on first use in
     * initOnce.
     */
    private val homePresenter: HomePresenter by lazy {
        HomePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_layout_nature
    }


    override fun initView() {
        super.initView()
        requireView().findViewById<TextView>(R.id.tabNatureTitle).text = StringCipher.decode("")
        // VIP图标：无权限时显示，点击打开VIP页并上报事件
        requireView().findViewById<ImageView>(R.id.tabNatureVip).apply {
            // Visibility is decided each time initView runs, so a change in access afterwards
            // shows only once the view is built again.
            visibility = if (AppManager.instance.hasRingtoneAccess()) View.GONE else View.VISIBLE
            setOnClickListener {
                PageNavigator.navigate(requireContext(), EventHelper().apply {
                    fromPage = StringCipher.decode("")
                })
                EventTracker.track(
                    StringCipher.decode(""),
                    EventTracker.buildEvent(
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        StringCipher.decode("")
                    )
                )
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initOnce() {
        homePresenter.requestCategories(4)
    }

    override fun onPageSelected(position: Int) {
        showNoNet()
    }

    override fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) {
        updateCategories(categories)
        // For example, 3 categories hide only the more-options icon, 1 category hides both the tab
        // strip and the icon, and 6 categories leave both visible.
        if(categories.size <= 4){
            requireView().findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility=View.GONE
        }
        if(categories.size == 1){
            // A single category needs no tab strip; hiding the icon repeats what the size check
            // above already did.
            requireView().findViewById<MinAbleTabLayout>(R.id.baseTabOptions).visibility=View.GONE
            requireView().findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility=View.GONE
        }
    }

    override fun createFragment(bean: CategoryBean): BaseFragment {
        return NatureLandingItemFragment(bean)
    }

    /**
     * The selected page is built the same way as any other page, so both factories give one item
     * fragment per category.
     */
    override fun createSelectedFragment(bean: CategoryBean): BaseFragment {
        return NatureLandingItemFragment(bean)
    }
    
    override fun onCustomTabSelected(tab: TabLayout.Tab) {
        tab.customView?.let { customView ->
            customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            // A selected tab shows its indicator image and switches its label to the selected
            // colour; onCustomTabUnselected reverses both.
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                ?.setTextColor(ContextCompat.getColor(activity?.applicationContext!!,R.color.text_color_sel_home_tab))
        }
    }

    override fun onCustomTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.let { customView ->
            customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                ?.setTextColor(ContextCompat.getColor(activity?.applicationContext!!,R.color.text_color_no_sel_home_tab))
        }
    }

    override fun configureTab(tab: TabLayout.Tab, position: Int) {
        when {
            // Positions at or past the end of the category list get no custom view, and the select
            // and unselect handlers then skip that tab through their null check.
            position < categories.size -> {
                val customView = LayoutInflater.from(activity?.applicationContext).inflate(R.layout.layout_homt_tab_item,null)
                val item = categories[position]
                val tabName = item.name
                customView.findViewById<TextView>(R.id.tvTabItem).text = tabName
                customView.tag = position
                tab.customView = customView
            }
        }

    }
}
