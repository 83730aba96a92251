/*
 * Hosts a tab bar linked to a ViewPager2 holding two HomeFragment pages, with page types 0 and 1.
 * initFirstLoad builds the pages and adapter. initView then attaches them and lets
 * TabLayoutMediator inflate a custom view for each tab through setupTabView. The selected tab's
 * label is styled bold at 22sp and the others normal at 18sp. initData and onUserVisible are
 * forwarded only to the page under the selected tab. Listeners open the wallpaper-making dialog
 * and the search screen, and retry loading from the no-network view.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperDialog
import com.dalritro.pipi.wallpaper.search.SearchActivity

import kotlinx.android.synthetic.main.layout_fragment_main.*

import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.StringCipher

class MainFragment : BaseFragment() {

    lateinit var mediator: TabLayoutMediator
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    /**
     * The size of this list limits which positions setupTabView gives a custom view; two entries
     * match the two pages.
     */
    private val tabTitles = arrayListOf(StringCipher.decrypt(""), StringCipher.decrypt(""))
    /**
     * The order here is the pager order, so an index doubles as a tab position in
     * getCurrentFragment and resetHomeTab.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Must run before initView, because initView reads the lateinit pagerAdapter, which throws if
     * it has not been assigned yet.
     */
    override fun initFirstLoad() {
        super.initFirstLoad()
        fragments.add(HomeFragment().withPageType(0))
        fragments.add(HomeFragment().withPageType(1))
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    override fun onUserVisible() {
        // Forwards only while MainActivity reports index 0 as its current tab.
        if (MainActivity.getCurrentTabIndex() != 0) return
        getCurrentFragment()?.onUserVisible()
    }

    fun resetHomeTab() {
        // Needs fragments to be filled by initFirstLoad; otherwise fragments[0] throws. Given that
        // setup, the first page has pageType 0, so it scrolls to its category.
        vpHome.setCurrentItem(0, false)
        (fragments[0] as HomeFragment?)?.run {
            if (pageType == 0) {
                scrollToCategory()
            }
        }
    }

    override fun initData() {
        getCurrentFragment()?.initData()
    }

    override fun initView() {
        super.initView()
        vpHome.adapter = pagerAdapter
        // 左右预加载页面数量
        vpHome.offscreenPageLimit = 2
        /*关联Tab和ViewPager2*/
        mediator = TabLayoutMediator(tbHome, vpHome) { tab, position -> setupTabView(this, tab, position) }
        // Attaching makes the mediator create the tabs and call setupTabView once for each
        // position.
        mediator.attach()
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_main

    override fun initListeners() {
        super.initListeners()
        imgAdd.setOnClickListener {
            DialogFactory.DialogBuilder(requireContext())
                .setDialog(
                    MakeWallpaperDialog(requireActivity())
                )
                .show()
        }
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Runs after TabLayout has updated selectedTabPosition, so the initData and
            // onUserVisible calls below reach the newly selected page. The position is also stored
            // in the companion.
            override fun onTabSelected(tab: TabLayout.Tab) {
                //自定义Tab为空则不处理
                if (tab.customView == null) {
                    return
                }
                setSelectedIndex(tab.position)
                tab.customView?.run {
                    findViewById<TextView>(R.id.tvTabItem)!!.run {
                        this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        this.setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_common_button))
                        this.textSize = 22f
                    }
                }
                initData()
                // This call is still skipped unless MainActivity's current tab index is 0.
                onUserVisible()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //自定义Tab为空则不处理
                if (tab.customView == null) {
                    return
                }
            //取消选中的tab样式恢复默认
            tab.customView?.run {
                    findViewById<TextView>(R.id.tvTabItem)!!.run {
                        this.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        this.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                        this.textSize = 18f
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        clNoNetRoot.setOnClickListener {
            initOnce()
        }
        flSearch.setOnClickListener {
            // Reports a tracking event before opening the search screen.
            EventTracker.report(
                StringCipher.decrypt(""),EventTracker.createEvent(
                StringCipher.decrypt(""),StringCipher.decrypt(""),StringCipher.decrypt(""),StringCipher.decrypt("")
            )
            )
            //  跳转搜索界面
            startActivity(Intent(requireContext(), SearchActivity::class.java))
            // Applies the activity_enter and activity_exit animations to the transition that
            // startActivity has just begun.
            requireActivity().overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any exception becomes null. For example, with no tab selected the position is -1, which
     * passes the size check, but fragments[-1] throws and returns null.
     */
    private fun getCurrentFragment(): BaseFragment? {
        return try {
            val selectTabIndex = tbHome.selectedTabPosition
            if (selectTabIndex >= fragments.size) {
                return null
            }
            fragments[selectTabIndex] as? BaseFragment
        } catch (e: Exception) {
            null
        }

    }

    companion object {

        /**
         * Held in the companion, so it is shared by every MainFragment instance and survives
         * fragment recreation within the process.
         */
        private var selectedIndex = 0

        fun getSelectedIndex(): Int {
            return selectedIndex
        }

        fun setSelectedIndex(value: Int) {
            selectedIndex = value
        }


        /**
         * Skips positions beyond tabTitles and fragments that have lost their context. Such tabs
         * get no custom view, so both tab listeners ignore them.
         */
        private fun setupTabView(context: MainFragment, tab: TabLayout.Tab, position: Int) {
            if (position < context.tabTitles.size && context.context != null) {
                val inflate = LayoutInflater.from(context.context!!).inflate(R.layout.tab_item_main, null)
                val textView = inflate.findViewById<View>(R.id.tvTabItem) as TextView
                textView.text = context.tabTitles[position]
                // Tags the inflated view with its pager position.
                inflate.tag = position
                tab.customView = inflate
                //动态设置第一个tab为选中
                if (position == 0) {
                    textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    textView.setTextColor(ContextCompat.getColor(context.requireContext(), R.color.bg_common_button))
                    textView.textSize = 22f
                } else {
                    textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    textView.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                    textView.textSize = 18f
                }
            }
        }
    }
}
