/*
 * Hosts a top tab bar bound to a ViewPager2 with one fragment per category, plus a "more" popup
 * for picking a category and a no-network overlay that retries loading. Subclasses deliver
 * category data through updateCategories, which rebuilds the fragments, re-binds the tabs and
 * jumps to the first category flagged defaultShow. Tab listeners restyle each tab's custom view
 * and record currentIndex, which the popup uses to mark the current choice. All view lookups go
 * through findViewCached, which memoizes views by id in viewCache until clearViewCache empties it.
 */
package com.dalritro.pipi.wallpaper.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import unnamed.OnSelectListener

/**
 * <pre>
 *      描述     : 存在tab顶bar的activity
 *              more（可点击展开类别）
 *              tab -> pager
 * </pre>
 */
abstract class BaseTabActivity: BaseActivity() {

    /**
     * Maps a view id to the view found for it; only successful lookups are stored, so an id with
     * no view is searched again on every call.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * 缓存fragments
     */
    var fragments = mutableListOf<Fragment>()

    /**
     * viewPager的适配器
     */
    val adapter by lazy {
        // Created lazily on first access, which happens in initViews when it is assigned to the
        // pager.
        ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    /**
     * 类别列表
     */
    var categories = arrayListOf<CategoryBean>()

    /**
     * tab和viewpager的交互
     */
    val mediator by lazy {
        // Builds each tab's custom view only for positions that have a category; a tab past the
        // end of categories keeps the default view, and the selection listeners then skip it.
        TabLayoutMediator(
            findViewCached(R.id.baseTabOptions) as MinAbleTabLayout,
            findViewCached(R.id.baseTabViewPager) as ViewPager2
        ) { tab, position ->
            if (position < categories.size) {
                tab.customView = LayoutInflater.from(this).inflate(R.layout.layout_homt_tab_item, null).also {
                    // A null category name is shown as empty text.
                    val name: String = categories[position].name ?: ""
                    it.findViewById<TextView>(R.id.tvTabItem)!!.text = name
                    // The view's tag holds its tab position.
                    it.tag = position
                }
            }
        }
    }

    /**
     * 当前tab的位置
     */
    var currentIndex = 0

    /**
     * The tab layout and no-network views are cast or dereferenced as non-null here, so a layout
     * lacking them throws; the popup alone is optional.
     */
    override fun initBackButton() {
        super.initBackButton()

        // more选项
        (findViewCached(R.id.baseTabMoreOptionsIcon) as ImageView).setOnClickListener {
            (findViewCached(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout)
                .selectPosition(currentIndex)
                .visibility = View.VISIBLE
        }
        (findViewCached(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout?)?.let{
            // 监听更多的tab选项
            it.onSelectListener = object : OnSelectListener {
                // Maps a position chosen in the popup onto the tab bar; selecting the tab also
                // moves the pager through the mediator.
                override fun onSelect(position: Int) {
                    (findViewCached(R.id.baseTabOptions) as MinAbleTabLayout)
                        .selectTab((findViewCached(R.id.baseTabOptions) as MinAbleTabLayout).getTabAt(position))
                }

            }
        }

        // 监听tab的选择
        (findViewCached(R.id.baseTabOptions) as MinAbleTabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs without a custom view have nothing to restyle and leave currentIndex
                    // unchanged.
                    tab.customView ?: return
                    // 更换icon和字体样式
                    tab.customView?.let {
                        // The selected tab shows its icon and the selected text color, then its
                        // position becomes currentIndex.
                        it.findViewById<ImageView>(R.id.imgTabItem)!!.visibility =
                            View.VISIBLE
                        it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(
                                this@BaseTabActivity,
                                R.color.text_color_sel_home_tab
                            )
                        )
                    }
                    // 记录position
                    currentIndex = tab.position

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView ?: return
                    // 更换icon和字体样式
                    tab.customView?.let {
                        // An unselected tab hides its icon with INVISIBLE rather than GONE, so it
                        // keeps its space and the tab width does not change.
                        it.findViewById<ImageView>(R.id.imgTabItem)!!.visibility =
                            View.INVISIBLE
                        it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(
                                this@BaseTabActivity,
                                R.color.text_color_no_sel_home_tab
                            )
                        )
                    }

                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })

        // 点击屏幕，重新加载分类数据
        findViewCached(R.id.baseTabNoNetRoot)!!.setOnClickListener {
            // Retries loading; when data arrives, updateCategories hides this overlay again.
            initData()
        }

    }

    override fun initViews() {
        super.initViews()
        (findViewCached(R.id.baseTabViewPager) as ViewPager2).apply {
            adapter =  this@BaseTabActivity.adapter
            // Keeps two pages on each side of the current one alive.
            offscreenPageLimit = 2

        }
    }

    /**
     * 更新类别列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateCategories(data: ArrayList<CategoryBean>) {
        // 取第一个默认展示的类别
        var selectedIndex = 0
        // Picks the first category with defaultShow, else 0; for flags [false, true, true]
        // selectedIndex is 1.
        for (index in data.indices) {
            if (data[index].defaultShow) {
                selectedIndex = index
                break
            }
        }

        // Categories must be refilled before mediator.attach, because the tab callback reads them
        // by position.
        categories.clear()
        categories.addAll(data)
        // 更新弹窗
        (findViewCached(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout?)?.setTabs(categories)

        // 重绑定tab和pager
        mediator.detach()
        // The mediator was detached first so fragments and adapter are rebuilt while no tabs are
        // bound; attach then recreates the tabs from the new list.
        fragments.clear()
        categories.forEachIndexed { index, category ->
            if (index == selectedIndex) {
                // 创建选中的界面
                fragments.add(createSelectedFragment(category))
            } else {
                // Only the fragment at selectedIndex comes from createSelectedFragment; every
                // other category gets createFragment.
                fragments.add(createFragment(category))
            }
        }

        // 更新viewPager
        adapter.setFragments(fragments).notifyDataSetChanged()
        // 绑定tab和viewPager
        mediator.attach()
        (findViewCached(R.id.baseTabViewPager) as ViewPager2?)?.apply {
            // Posting defers the jump until the pager has handled the adapter change; false
            // switches pages without a scroll animation.
            post {
                (findViewCached(R.id.baseTabViewPager) as ViewPager2?)?.setCurrentItem(selectedIndex, false)
            }
        }

        // 无网界面消失
        findViewCached(R.id.baseTabNoNetRoot)!!.visibility = View.GONE
    }

    /**
     * 创建未选中类别的Fragment
     */
    abstract fun createFragment(category: CategoryBean): BaseFragment

    /**
     * 创建默认选中类别的Fragment
     */
    abstract fun createSelectedFragment(category: CategoryBean): BaseFragment

    fun showNoNet() {
        // Shows the overlay whose click handler reloads through initData.
        findViewCached(R.id.baseTabNoNetRoot)!!.visibility = View.VISIBLE
    }

    override fun clearViewCache() {
        // Drops cached views so later lookups go back to findViewById.
        viewCache.clear()
    }

    /**
     * 按id查找view，查到后缓存
     */
    override fun findViewCached(id: Int): View? {
        val map = viewCache
        var view = map[id]
        // A cache miss falls back to findViewById and stores the result only when it is non-null.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                map[id] = view
            }
        }
        return view
    }
}
