/*
 * A full-screen guide popup that inflates guide_look_hot_subject and works the same way as the
 * video bell guide, but with imgSubject as its tappable image. Tapping the image reports an event,
 * starts HotSubjectWallpaperListAct, sets showAd4GuideDismiss to false and dismisses, which
 * suppresses the dismissal event and the callback. Tapping the background only dismisses, so
 * onDismiss sees the flag still true, reports its event and calls the optional CloseCallback.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import kotlinx.android.synthetic.main.guide_look_hot_subject.view.*
import unnamed.EventTracker
import unnamed.StringCipher

class GuideWallpaperSubjectDialog(context: Context, callback: CloseCallback?=null) : BaseFullScreenPopupView(context) {
    var mContext:Context = context
    var callback = callback
    /**
     * Never reset to true once an image tap clears it.
     */
    var showAd4GuideDismiss = true  //关闭弹窗时，是否显示广告

    override fun onCreate() {
        super.onCreate()
        backgroundView.setOnClickListener {
            dismiss()
        }
        imgSubject.setOnClickListener {
            EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.buildEvent(
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            StringCipher.decrypt("")
                    )
            )
            mContext.startActivity(Intent(mContext, HotSubjectWallpaperListAct::class.java))
            // This must come before dismiss(), because onDismiss decides from this flag whether to
            // notify the caller.
            showAd4GuideDismiss = false
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // The third buildEvent argument is null here, while the click and dismissal events pass a
        // decrypted value in that position.
        EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        null,
                        StringCipher.decrypt("")
                )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        if (showAd4GuideDismiss) {
            EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.buildEvent(
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            StringCipher.decrypt("")
                    )
            )
            // With no callback supplied, this is skipped and only the event above is reported.
            callback?.close()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.guide_look_hot_subject
    }

    interface CloseCallback{
        fun close()
    }
}
