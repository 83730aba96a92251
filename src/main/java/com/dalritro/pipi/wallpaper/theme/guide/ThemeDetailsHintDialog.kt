/*
 * Bottom popup guide for theme details that reports an impression when created and hands the
 * user's answer back through listener. The tutorial view stores the details guide as shown with
 * GuideManager, passes false and closes the popup. Any view in the gpAllSelect group passes true
 * and closes it. After wiring listeners, onCreate calls SettingsFlags.markDetailsGuideSeen, so the
 * flag is set whether or not a choice is made.
 */
package com.dalritro.pipi.wallpaper.theme.guide

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import kotlinx.android.synthetic.main.dialog_theme_details_guide.view.*
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.SettingsFlags
import unnamed.StringCipher

class ThemeDetailsHintDialog(
    var mContext: Context,
    var listener: (resultModify: Boolean) -> Unit
) : BaseBottomPopupView(mContext) {

    interface DetailsCallback {
        fun onResult(confirm: Boolean)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_theme_details_guide

    /**
     * All calls share one report target and event name, so callers only supply the extra text and
     * item id.
     */
    private fun trackEvent(extra: String, itemId: String) {
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                extra, itemId
            )
        )
    }

    private fun setupClickListeners() {
        trackEvent("", StringCipher.decrypt(""))
        themeDetailsGuideTutorial.setOnClickListener {
            trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
            GuideManager.setDetailsGuideShown(mContext, true)
            listener.invoke(false)
            dismiss()
        }
        gpAllSelect.setGroupClickListener {
            // label_3 is the single group member with an extra event; the result is true for any
            // member tapped.
            if (it.id == label_3.id) {
                trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
            }
            listener.invoke(true)
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        setupClickListeners()
        SettingsFlags.markDetailsGuideSeen()
    }
}
