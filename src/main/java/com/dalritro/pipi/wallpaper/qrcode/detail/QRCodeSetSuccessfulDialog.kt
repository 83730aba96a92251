/*
 * Shows a centered success popup for a QR code. It records one tracked event when the popup is
 * created and another when either button is tapped, and each event carries qrCodeBeanId as its
 * extra value. Both buttons record their event and then dismiss the popup.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.databinding.DialogQrCodeSetSuccessfulBinding
import unnamed.EventTracker
import unnamed.StringCipher

/**
 * qrCodeBeanId is optional, and its only use is as extValue in the three tracked events.
 */
class QRCodeSetSuccessfulDialog constructor(context: Context, private val qrCodeBeanId:String = "") : BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qr_code_set_successful
    }

    override fun onCreate() {
        super.onCreate()
        EventTracker.trackEvent(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                page = StringCipher.decrypt(""),
                id = StringCipher.decrypt(""),
                action = StringCipher.decrypt(""),
                extValue = qrCodeBeanId,
                area = StringCipher.decrypt("")
            )
        )
        // Binds the popup's content view, so closeButton and secondaryButton must exist in
        // dialog_qr_code_set_successful.
        val viewBinding = DialogQrCodeSetSuccessfulBinding.bind(popupImplView)
        viewBinding.closeButton.setOnClickListener {
            EventTracker.trackEvent(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    page = StringCipher.decrypt(""),
                    id = StringCipher.decrypt(""),
                    action = StringCipher.decrypt(""),
                    extValue = qrCodeBeanId,
                    area = StringCipher.decrypt("")
                )
            )
            // The event is tracked before dismiss, so the tap is recorded even though the popup
            // closes right after.
            dismiss()
        }

        viewBinding.secondaryButton.setOnClickListener {
            EventTracker.trackEvent(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    page = StringCipher.decrypt(""),
                    id = StringCipher.decrypt(""),
                    action = StringCipher.decrypt(""),
                    extValue = qrCodeBeanId,
                    area = StringCipher.decrypt("")
                )
            )
            dismiss()
        }
    }
}
