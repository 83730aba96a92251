/*
 * Applies an assorted wallpaper by type. Users with basic VIP go straight to the type-specific
 * step. Everyone else must first sit through a force-shown ad, and closing it runs the same step.
 * The wallpaper given at construction goes to the charge and decorate helpers, while the theme
 * helper takes no argument. Label binding is posted to the UI thread, and the host must forward
 * onPause and onResume.
 */
package com.dalritro.pipi.wallpaper.assorted

import com.blankj.utilcode.util.ToastUtils
import androidx.constraintlayout.widget.Group
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.assorted.decorate.AssortedDecorate
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.ChargeWallpaperHelper
import unnamed.StringCipher
import unnamed.ThemeWallpaperHelper

/**
 * wallpaper may be null and is passed on unchecked.
 */
class AssortedWallpaperManage(private val baseActivity: BaseActivity,
                              val wallpaper: WallPaperBean?) {

    private val chargeHelper = ChargeWallpaperHelper(baseActivity)
    private val decorate = AssortedDecorate(baseActivity)
    private val themeHelper = ThemeWallpaperHelper(baseActivity)

    val context: BaseActivity
        get() = baseActivity

    //页面是否正在关闭
    private fun isActivityFinishing(): Boolean {
        return baseActivity.isFinishing
    }

    /**
     * VIP is checked on every call. Without basic VIP, bean.ad must be non-null, or the !! throws
     * before any ad loads.
     */
    fun showWallpaper(bean: AssortedWallpaperBean) {
        val canLoadWallpaper = AppManager.instance.hasBasicVip()
        if (canLoadWallpaper) {
            loadWallpaperType(bean)
        } else {
            loadAdThenRun(bean.ad!!) { loadWallpaperType(bean) }
        }
    }


    /**
     * A type outside the three branches does nothing and gives no feedback.
     */
    private fun loadWallpaperType(bean: AssortedWallpaperBean) {
        when (bean.wallpaperType) {
            WallpaperEnumType.ChargeWallpaper -> {
                chargeHelper.applyWallpaper(wallpaper)
            }
            WallpaperEnumType.DecorateWallpaper -> {
                decorate.decorate(wallpaper)
            }
            WallpaperEnumType.ThemeWallpaper -> {
                themeHelper.applyTheme()
            }
            else -> Unit
        }
    }

    /**
     * The finishing check runs on the calling thread before posting, so it is not repeated inside
     * the posted block.
     */
    fun bindViewOnUiThread(tvBindContent: TextView, content: Group, bean: AssortedWallpaperBean) {
        if (isActivityFinishing()) return
        baseActivity.runOnUiThread {
            bindView(bean, tvBindContent, content)
        }
    }

    companion object {
        /**
         * It is static and holds no manager reference. Only DecorateWallpaper hides the group, and
         * the other two known types show it.
         */
        private fun bindView(bean: AssortedWallpaperBean, tvBindContent: TextView, content: Group) {
            when (bean.wallpaperType) {
                WallpaperEnumType.ChargeWallpaper -> {
                    tvBindContent.text = StringCipher.decrypt("")
                    content.visibility = View.VISIBLE
                }
                WallpaperEnumType.DecorateWallpaper -> {
                    tvBindContent.text = StringCipher.decrypt("")
                    content.visibility = View.GONE
                }
                WallpaperEnumType.ThemeWallpaper -> {
                    tvBindContent.text = StringCipher.decrypt("")
                    content.visibility = View.VISIBLE
                }
                else -> Unit
            }
            // The tag is set for every type, unknown ones included, so the bean can be read back
            // from the label alone.
            tvBindContent.tag = bean
        }
    }

    /**
     * Only the theme helper gets lifecycle calls from here.
     */
    fun onPause() {
        themeHelper.onPause()
    }

    fun onResume() {
        themeHelper.onResume()
    }

    /**
     * cb runs only from onAdClosed, and only after a load or show event. If the activity is
     * finishing, neither the ad nor cb runs.
     */
    private fun loadAdThenRun(adTag: AdTag, cb: () -> Unit) {
        if (isActivityFinishing()) return
        val ad = AdController.Builder(adTag)
            .withForceShow()
            .withAdView(AdContainer())
            .withListener(object : AdEventListener() {
                private var isAdLoaded = false

                override fun onAdLoaded(ad: AdController) {
                    isAdLoaded = true
                }

                // On failure a toast shows and cb never runs, so no wallpaper is applied on this
                // attempt.
                override fun onAdFailed(ad: AdController) {
                    ToastUtils.showLong(StringCipher.decrypt(""))
                }

                override fun onAdShown(ad: AdController) {
                    isAdLoaded = true
                }

                override fun onAdClosed(ad: AdController) {
                    // 广告展示完成后执行回调
                    if (isAdLoaded) {
                        cb()
                    }
                }

                override fun onAdClicked(ad: AdController) {

                }
            }).build()
        ad.load(baseActivity)
    }
}
