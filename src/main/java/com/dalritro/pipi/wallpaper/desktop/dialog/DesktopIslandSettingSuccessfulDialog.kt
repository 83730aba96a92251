/*
 * Shows a centred popup after the island setup succeeds. It reports its own display, loads an ad
 * into the flAd container and lets the user leave by the close icon or the confirm button. Both
 * buttons report their tap and then dismiss. Dismissal always ends by calling the caller's
 * closListeners callback, which is the only outcome the dialog gives back.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import unnamed.AdContainer
import unnamed.AdController
import unnamed.EventTracker
import unnamed.StringCipher

class DesktopIslandSettingSuccessfulDialog (
    var activity: Activity,  private val activityEnter: String= "",
    private val orderId: String= "",
    private val objectState: String = "",
    val closListeners:()->Unit
) : BaseCenterPopupView(activity) {
    /**
     * super.onDismiss runs first, and the callback comes after it. The callback runs however the
     * dialog was dismissed, not only from the two buttons.
     */
    override fun onDismiss() {
        super.onDismiss()
        closListeners.invoke()
    }

    private fun showAd(){
        // Builds an AdController for tag AD_33033 with forced display, attaches an AdContainer to
        // the flAd frame and loads it with the host activity.
        AdController.Builder(AdTag.AD_33033)
                .withForceShow()
                .withAdView(AdContainer().apply { attachTo(findViewCached(com.dalritro.pipi.wallpaper.R.id.flAd) as FrameLayout) })
                .build()
                .load(activity)
    }
    private fun reportEvent(
        eventId: String, eventState: String = StringCipher.decrypt(""),
    ) {
        EventTracker.trackEvent(
            moduleId = StringCipher.decrypt(""),
            eventMsg = EventTracker.buildEvent(
                windowId = StringCipher.decrypt(""),
                windowPop = StringCipher.decrypt(""),
                jobId = eventId,
                jobItemId = eventState,
                objectState = this@DesktopIslandSettingSuccessfulDialog.objectState,
                activityEnter = activityEnter,
                orderId=orderId
            )
        )
    }


    private fun bindClicks() {
        (findViewCached(com.dalritro.pipi.wallpaper.R.id.imgSettingClose) as ImageView).setOnClickListener {
            reportEvent(StringCipher.decrypt(""))
            dismiss()
        }

        (findViewCached(com.dalritro.pipi.wallpaper.R.id.tvSetCallSure) as TextView).setOnClickListener {
            reportEvent(StringCipher.decrypt(""))
            dismiss()
        }
    }

    /**
     * The display event is sent before the clicks are wired and the ad load starts, so it is
     * recorded even if the ad fails.
     */
    override fun onShow() {
        reportEvent("", StringCipher.decrypt(""))
        bindClicks()
        showAd()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_island_setting_success
    }
    /**
     * Same caching lookup as the repair dialog: views that are found are stored per id, and a
     * missing id is searched again on each call.
     */
    override fun findViewCached(id: Int): View? {
        var view = dialogViews[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                dialogViews[id] = view
            }
        }
        return view
    }

    override fun clearViewCache() {
        dialogViews.clear()
    }
    private var dialogViews: MutableMap<Int, View> = mutableMapOf()
}
