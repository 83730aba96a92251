package com.dalritro.pipi.wallpaper.landing.preview

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList

/**
 * Pages through the 3D landing wallpapers of a list, starting at the tapped one; each page previews one wallpaper
 * (see [LandingPreviewAdapter]) and sets it through the landing wallpaper's own gates.
 */
class LandingPreviewActivity : BaseActivity() {
    private val adapter = LandingPreviewAdapter()
    private var shownList: LandingBeanList? = null

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing && pendingList === shownList) pendingList = null
    }

    override fun getLayoutId(): Int = R.layout.activity_landing_preview

    override fun initViews() {
        super.initViews()
        val beanList = pendingList ?: LandingBeanList()
        shownList = beanList
        adapter.setActivity(this)
        adapter.setCategory(sharedList)
        adapter.setList(beanList.getListData() ?: ArrayList())
        val pager = findViewById<ViewPager2>(R.id.landingPreviewPager)
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pager.post { adapter.onPreviewSelected(position) }
            }
        })
        pager.setCurrentItem(beanList.position, false)
        findViewById<ImageView>(R.id.landingPreviewBack).setOnClickListener { onBackPressed() }
    }

    companion object {
        /** The category the shown list comes from (its code goes with the set and preview reports). */
        var sharedList: CategoryBean? = null
            private set

        private var pendingList: LandingBeanList? = null

        fun getCurrentBean(): CategoryBean? = sharedList

        fun start(context: Context, beanList: LandingBeanList, category: CategoryBean? = null) {
            pendingList = beanList
            sharedList = category
            context.startActivity(Intent(context, LandingPreviewActivity::class.java))
        }
    }
}
