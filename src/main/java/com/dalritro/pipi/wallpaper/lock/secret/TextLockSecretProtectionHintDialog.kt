/*
 * A bottom popup that reports an event through EventTracker when created, then wires three
 * buttons. Close only dismisses; goOnSetting reports an event and then dismisses; quitSetting
 * reports an event, runs the listeners callback, then dismisses.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.app.Activity

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

import kotlinx.android.synthetic.main.dialog_text_lock_secret_protection_hint.view.*

import unnamed.EventTracker
import unnamed.StringCipher

class TextLockSecretProtectionHintDialog(mContext: Activity, val listeners: () -> Unit) : BaseBottomPopupView(mContext) {

    override fun getImplLayoutId(): Int = R.layout.dialog_text_lock_secret_protection_hint

    override fun onCreate() {
        reportHint("", StringCipher.decrypt(""))
        bindViews()
    }

    private fun bindViews() {
        close.setOnClickListener { dismiss() }
        goOnSetting.setOnClickListener {
            reportHint(StringCipher.decrypt(""))
            dismiss()
        }
        quitSetting.setOnClickListener {
            reportHint(StringCipher.decrypt(""))
            // The callback runs before dismiss, while the popup is still showing.
            listeners.invoke()
            dismiss()
        }
    }

    /**
     * When content is omitted it takes its default value, and both arguments are passed through
     * EventTracker.copy into track.
     */
    private fun reportHint(app: String, content: String = StringCipher.decrypt("")) {
        EventTracker.track(StringCipher.decrypt(""), EventTracker.copy(StringCipher.decrypt(""), StringCipher.decrypt(""), app, content))
    }

}
