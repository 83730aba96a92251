/*
 * Full-screen guide popup that points the user to the pet feature. Tapping the backdrop records an
 * event and closes the popup. Tapping the pet image records an event, opens PetAct and closes the
 * popup without notifying the listener. Showing the popup also records an event, and the
 * listener's close runs on dismissal only while showAd4GuideDismiss stays true.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.pet.PetAct
import unnamed.EventTracker
import unnamed.StringCipher

class GuidePetDialog(context: Context, var callback: DismissListener? = null) :
    BaseFullScreenPopupView(context) {

    var mContext: Context = context
    /**
     * Starts true, and nothing in this class sets it back to true after the pet image has been
     * tapped.
     */
    var showAd4GuideDismiss = true

    override fun getImplLayoutId() = R.layout.guide_look_pet

    override fun onCreate() {
        super.onCreate()
        contentView.setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""), StringCipher.decode(""),
                    StringCipher.decode(""), StringCipher.decode("")
                )
            )
            dismiss()
        }
        findViewById<ImageView>(R.id.imgHomePet).setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""), StringCipher.decode(""),
                    StringCipher.decode(""), StringCipher.decode("")
                )
            )
            mContext.startActivity(Intent(mContext, PetAct::class.java))
            // Cleared before dismiss so that onDismiss, which reads this flag, skips
            // callback.close on this path.
            showAd4GuideDismiss = false
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringCipher.decode(""),
            EventTracker.buildParams(
                StringCipher.decode(""), StringCipher.decode(""),
                status = StringCipher.decode("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        if (showAd4GuideDismiss) {
            callback?.close()
        }
    }

    interface DismissListener {
        fun close()
    }

}
