/*
 * Shows a full-screen popup with two image buttons, exchange and close. When it is created it
 * reports an exposure event and then attaches the click handlers. Exchange logs a tracking event,
 * calls AdManager4.showAd with the application context and dismisses the popup. Close logs its own
 * tracking event and dismisses.
 */
package com.dalritro.pipi.wallpaper.mission.integral

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.AdManager4
import unnamed.EventTracker
import unnamed.StringCipher

class MoveIntegralDialog(var mContext: Activity) : BaseFullScreenPopupView(mContext) {


    private fun reportExposure() {
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                action = StringCipher.decrypt(""),
            )
        )
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.exchange).setOnClickListener { view ->
            onExchangeClicked(view)
        }
        findViewById<ImageView>(R.id.close).setOnClickListener { view ->
            onCloseClicked(view)
        }
    }

    /**
     * The application context is passed to showAd instead of the activity, and the popup is
     * dismissed straight after the call without waiting for any result.
     */
    private fun onExchangeClicked(view: View) {
        trackEvent(StringCipher.decrypt(""))
            AdManager4.showAd(mContext.applicationContext)
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        trackEvent(StringCipher.decrypt(""))
        dismiss()
    }

    /**
     * Exposure is reported on each creation, before any button can be tapped, so it is logged
     * whether or not the user acts on the dialog.
     */
    override fun onCreate() {
        super.onCreate()
        reportExposure()
        bindClickListeners()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_move_integral
    }

    /**
     * The given event fills the fourth positional argument of buildParams, and the other arguments
     * are fixed decrypted strings, so the two buttons' reports differ only in this value.
     */
    private fun trackEvent(event: String) {
        EventTracker.report(
            StringCipher.decrypt(""), EventTracker.buildParams(
                StringCipher.decrypt(""), StringCipher.decrypt(""), event.toString(), StringCipher.decrypt(""),
            )
        )
    }



}
