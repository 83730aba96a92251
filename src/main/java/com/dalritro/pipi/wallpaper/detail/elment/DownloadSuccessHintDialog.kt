/*
 * Shows a centered notice after a download, with an optional hint line, a flow-type ad and two
 * buttons that both close it. Callers set hintInfo through withHintInfo before the popup is
 * created, because onCreate reads it only once. belongType picks the source value sent on
 * dismissal, and wallPaperBean supplies the tracked item id. Tracking runs on each button click
 * and again in onDismiss.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.layout_dialog_download_success_hint.view.*
import unnamed.AdContainer
import unnamed.AdController
import unnamed.EventTracker
import unnamed.StringCipher

class DownloadSuccessHintDialog(var myContext: Activity,var belongType:Int=0,var wallPaperBean:WallPaperBean?=null) :BaseCenterPopupView(myContext) {
    /**
     * Empty by default, which hides the hint line.
     */
    var hintInfo=""
    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_download_success_hint
    }



    override fun onCreate() {
        super.onCreate()
        // Runs every time the popup is created, before any view setup.
        WallPaperModuleHelper.decrementCounter()
        try {
            // With no text, the hint view is set to GONE, so it takes no space in the layout.
            if(TextUtils.isEmpty(hintInfo)){
                contentView.tvDownloadHintInfo.visibility=View.GONE
            }else{
                contentView.tvDownloadHintInfo.visibility=View.VISIBLE
                contentView.tvDownloadHintInfo.text=hintInfo
            }
            contentView.tvDownloadSure.setOnClickListener {
                EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.buildParams(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
                dismiss()
            }
            contentView.imgDownloadClose.setOnClickListener {
                EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.buildParams(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
                dismiss()
            }
            //here show the dialog's ad
            val adId = StringCipher.decrypt(if (belongType==0) "" else "")
            // The ad is forced to show, is rendered into flDownloadAd and is loaded against the
            // dialog's activity.
            AdController.Builder(
                adId,StringCipher.decrypt(""),
                AdType.FLOW
            )
                .withForceShow()
                .withAdView(AdContainer().apply {
                    setContainer(contentView.flDownloadAd)
                })
                .build()
                .load(myContext)
        }catch (e:Exception){
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    fun withHintInfo(hintInfo:String): DownloadSuccessHintDialog {
        this.hintInfo=hintInfo
        return this
    }
    /**
     * Runs for every way the dialog closes, so this event is sent in addition to any button event.
     */
    override fun onDismiss() {
        super.onDismiss()
        // category falls back to an empty string when there is no current category. The item id
        // becomes empty when the bean or its id is null, and source is empty for any belongType
        // other than 0 or 1.
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                action = StringCipher.decrypt(""),
                category = DetailPresenter.getCurrentCategory()?.name ?: "",
                itemId = (wallPaperBean?.id ?: "").toString(),
                sex = AppManager.getUserSex(),
                source = when(belongType){
                    0-> StringCipher.decrypt("")
                    1-> StringCipher.decrypt("")
                    else->""
                }
            )
        )
    }
}
