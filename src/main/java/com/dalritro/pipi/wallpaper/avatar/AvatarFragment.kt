package com.dalritro.pipi.wallpaper.avatar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.AvatarSelector
import unnamed.CategoryView2
import unnamed.EventTracker
import unnamed.StringCipher

class AvatarFragment : BaseFragment(), CategoryView2 {

    private val viewCache25 = mutableMapOf<Int, View>()
    private val switchState = AvatarSelector()

    private val presenterLazy: HomePresenter by lazy { HomePresenter(this) }

    override fun showCategories(categoryBeans: ArrayList<CategoryBean>) {
        TabLayoutMediator(
            findViewCached(R.id.tbCategory) as MinAbleTabLayout,
            findViewCached(R.id.vpCategory) as ViewPager2
        ) { tab, position ->
            val item = categoryBeans[position]
            val customView =
                LayoutInflater.from(context).inflate(R.layout.tab_item_common, null)
            customView?.findViewById<TextView>(R.id.tvTabItem)?.text = item.name ?: ""
            tab.customView = customView
            updateTabStyle(tab, position == 0)
        }.attach()

        val fragmentList = ArrayList<Fragment>()
        categoryBeans.forEach {
            val fragment = AvatarListFragment()
            fragment.category = it
            fragment.actionHandler = switchState
            fragmentList.add(fragment)
        }
        pagerAdapter.setFragments(fragmentList).notifyDataSetChanged()
    }


    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        // 找到自定义布局中的 TextView 和下划线
        val customView = tab.customView ?: return
        val tvTabItem = customView.findViewById<TextView>(R.id.tvTabItem)
        val redLine = customView.findViewById<ImageView>(R.id.imgTabItem)

        if (isSelected) {
            tvTabItem.setTextColor(Color.BLACK)
            redLine.visibility = View.VISIBLE
        } else {
            tvTabItem.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            redLine.visibility = View.INVISIBLE
        }
    }

    private fun refreshCurrentPage() {
        try {
            val viewPager = (findViewCached(R.id.vpCategory) as ViewPager2?) ?: return
            if (viewPager.currentItem < pagerAdapter.itemCount) {
                val fragment = pagerAdapter.createFragment(viewPager.currentItem)
                if (fragment is BaseFragment) {
                    fragment.onUserVisible()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPageChanged(position: Int) {
    }

    private fun getPresenter(): HomePresenter {
        return presenterLazy
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_avatar_personalized
    }

    override fun clearViewCache() {
        viewCache25.clear()
    }

    override fun findViewCached(id: Int): View? {
        var view = viewCache25[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache25[id] = view
        }
        return view
    }

    override fun initOnce() {
        super.initOnce()
        getPresenter().requestCategories(7)
    }

    private val pagerAdapter by lazy { ViewPagerFragmentAdapter(this) }

    private fun getPagerAdapter(): ViewPagerFragmentAdapter {
        return pagerAdapter
    }

    override fun initView() {
        super.initView()
        (findViewCached(R.id.vpCategory) as ViewPager2).adapter = getPagerAdapter()
        (findViewCached(R.id.vpCategory) as ViewPager2).offscreenPageLimit = 3
    }

    private val activityObserverLazy: LifecycleObserver by lazy {
        ActivityObserver(this)
    }

    private fun getActivityObserver(): LifecycleObserver {
        return activityObserverLazy
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? AppCompatActivity)?.lifecycle?.removeObserver(
            getActivityObserver()
        )
    }


    override fun initFirstLoad() {
        super.initFirstLoad()
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(
            getActivityObserver()
        )
    }


    override fun initListeners() {
        super.initListeners()
        (findViewCached(R.id.ivClose) as ImageView).setOnClickListener {
            activity?.finish()
        }

        (findViewCached(R.id.llSwitch) as LinearLayout).setOnClickListener {
            val tvSwitch = findViewCached(R.id.tvSwitch) as TextView
            tvSwitch.isSelected = !tvSwitch.isSelected
            tvSwitch.text =
                if (tvSwitch.isSelected) StringCipher.decrypt("") else StringCipher.decrypt(
                    ""
                )
            switchState.setSelectedIndex(if (tvSwitch.isSelected) 1 else 0)
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.createEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    if (tvSwitch.isSelected) StringCipher.decrypt("") else StringCipher.decrypt(
                        ""
                    )
                )
            )
        }


    (findViewCached(R.id.tbCategory) as MinAbleTabLayout).addOnTabSelectedListener(object :
        TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab ?: return
            updateTabStyle(tab, true)
            refreshCurrentPage()
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.let {
                updateTabStyle(it, false)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            //do nothing
        }

    })
}

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
