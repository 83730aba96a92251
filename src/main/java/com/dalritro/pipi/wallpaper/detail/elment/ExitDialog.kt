/*
 * Shows a centered exit confirmation that either closes itself or ends the app, optionally with a
 * flow-type ad. onCreate wires the buttons. Only when isShowAd is true, which is the default, it
 * also loads an ad into the flAd frame.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdType
import unnamed.AdContainer
import unnamed.AdController
import unnamed.StringCipher

class ExitDialog(var activity: Activity,var isShowAd:Boolean=true) :BaseCenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_exit_dialog
    }

    /**
     * The popup is at most 64dp narrower than the screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()- ConvertUtils.dp2px(64f)
    }



    override fun onCreate() {
        super.onCreate()
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        // Exiting finishes every activity tracked by ActivityUtils, not only this one, and does
        // not dismiss the dialog first.
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            ActivityUtils.finishAllActivities()
        }
        if(isShowAd){
            AdController.Builder(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""), AdType.FLOW
            )
                .withForceShow()
                .withAdView(AdContainer().apply {
                    setContainer(findViewById<FrameLayout>(R.id.flAd))
                }).build().load(activity)
        }
    }
}
