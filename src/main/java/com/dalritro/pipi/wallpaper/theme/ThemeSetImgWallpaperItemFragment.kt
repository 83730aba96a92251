/*
 * Shows a preview of a theme's first wallpaper and moves the host's pager forward when a
 * page-switch event arrives. initFirstLoad registers with EventBus and picks the first entry of
 * theme.wps. initView then loads that wallpaper's wpUrl into imgPre. loadFirstData wires the
 * tvSetWallpaper click to applyWallpaper, which sends a tracking event. View lookups go through a
 * map cache that is emptied in onDestroyView, while the EventBus registration lasts until
 * onDestroy.
 */
package com.dalritro.pipi.wallpaper.theme

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.PageSwitchEvent
import unnamed.StringCipher

class ThemeSetImgWallpaperItemFragment : BaseFragment() {
    var pageTag: String? = ""
    /**
     * The caller must set this before initFirstLoad runs, or no wallpaper is chosen and the
     * preview stays empty.
     */
    var theme: ThemeBean? = null
    var wallpaper: ThemeWallpaperBean? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_set_img_wallpaper_item
    }

    /**
     * The fragment argument is always this instance, passed in from the click listener. The
     * tracking parameters are built by EventTracker.buildParams.
     */
    private fun applyWallpaper(fragment: ThemeSetImgWallpaperItemFragment, view: View) {
        //点击设为壁纸
        EventTracker.track(StringCipher.decode(""), EventTracker.buildParams(StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode("")))
        if (fragment.theme != null) {
            fragment.wallpaper
        }
    }

    /**
     * Delivered on the main thread because it shows a toast and drives a view. Events arrive only
     * between registration in initFirstLoad and unregistration in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PageSwitchEvent) {
        ToastUtils.showShort(StringCipher.decode(""))
        try {
            // If the fragment is detached, activity is null and the safe calls skip the page
            // change. Index 1 is the pager's second page, and true animates the scroll.
            val vpThemeSet = activity?.findViewById<ViewPager2>(R.id.vpThemeSet)
            vpThemeSet?.setCurrentItem(1, true)
        } catch (e: Exception) {
        }
    }

    override fun initFirstLoad() {
        super.initFirstLoad()
        EventBus.getDefault().register(this)
        // Only the first wallpaper is used; with a null or empty list, wallpaper stays null.
        if (theme != null && theme?.wps != null && theme?.wps!!.isNotEmpty()) {
            wallpaper = theme?.wps!![0]
        }
    }

    override fun initView() {
        super.initView()
        if (wallpaper != null) {
            // wpUrl is non-null, so this always runs once wallpaper is set, even for an empty URL.
            wallpaper!!.wpUrl?.let {
                ImageLoader2.with(requireContext()).load(it).into(findViewCached(R.id.imgPre) as ImageView)
            }
        }
    }

    override fun loadFirstData() {
        super.loadFirstData()
        (findViewCached(R.id.tvSetWallpaper) as TextView).setOnClickListener { view ->
            applyWallpaper(
                this,
                view
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    var imgWallpaperViewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache stops a recreated view from receiving stale views from the old
        // hierarchy.
        clearViewCache()
    }

    override fun clearViewCache() {
        imgWallpaperViewCache.clear()
    }

    override fun findViewCached(resId: Int): View? {
        var cached = imgWallpaperViewCache[resId]
        if (cached == null) {
            // With no view or no matching id, this returns null without caching, so a later call
            // tries again.
            cached = view?.findViewById(resId) ?: return null
            imgWallpaperViewCache[resId] = cached
        }
        return cached
    }
}
