/*
 * Shows an ad full screen: the caller binds an AdController first, then onCreate wraps the
 * flAdRoot view in an AdContainer and asks that controller to show the ad into it.
 */
package com.dalritro.pipi.wallpaper.base.ad

import android.app.Activity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import kotlinx.android.synthetic.main.dialog_open_screen_ad_container.view.*
import unnamed.AdContainer
import unnamed.AdController

//开屏广告对话框
class AdContainerDialog(var mActivity: Activity) : BaseFullScreenPopupView(mActivity) {

    var adLoader: AdController? = null

    override fun onCreate() {
        super.onCreate()

        val adContainer = AdContainer().apply {
            setContainer(flAdRoot)
        }

        // If no controller was bound before onCreate, nothing is shown.
        adLoader?.show(mActivity, adContainer)
    }

    fun bindAdLoader(adLoader: AdController) {
        this.adLoader = adLoader
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_screen_ad_container
    }
}
