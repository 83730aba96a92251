/*
 * Shows a bottom popup that asks the user to confirm uploading a QR code wallpaper, and reports a
 * tracking event when it opens and when either button is pressed. The companion show builds the
 * dialog through DialogFactory. onCreate binds the layout and wires both buttons. Every event
 * carries the wallpaper's id.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.databinding.DialogQrCodeWpUploadBinding
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.StringCipher

/**
 * 二维码壁纸上传确认弹窗
 */
class QRCodeWpUploadDialog(
    context: Context,
    private val qrCodeBean: QRCodeWpBean,
    private val onClickUpload: () -> Unit
) : BaseBottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qr_code_wp_upload
    }

    override fun onCreate() {
        trackEvent("", StringCipher.decrypt(""))

        // bind expects popupImplView to be the root of the layout returned by getImplLayoutId.
        val binding = DialogQrCodeWpUploadBinding.bind(popupImplView)
        binding.uploadButton.setOnClickListener { view ->
            trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
            // The upload callback goes through dismissWith instead of being called directly, so it
            // is tied to the popup's dismissal.
            dismissWith {
                onClickUpload()
            }
        }
        binding.cancelButton.setOnClickListener { view ->
            trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
            dismiss()
        }
    }

    /**
     * eventType, pageName and the report's ocdid are the same for every event, so only eventId and
     * action tell the three events apart.
     */
    private fun trackEvent(eventId: String, action: String) {
        val params = EventTracker.buildEvent(
            eventType = StringCipher.decrypt(""),
            pageName = StringCipher.decrypt(""),
            eventId = eventId,
            action = action,
            qrcodeId = qrCodeBean.id.toString()
        )
        EventTracker.report(
            ocdid = StringCipher.decrypt(""),
            params = params
        )
    }

    companion object {
        /**
         * Each call creates a new dialog instance, and function runs only from the upload button.
         */
        fun show(context: Context, bean: QRCodeWpBean, function: () -> Unit) {
            DialogFactory.DialogBuilder(context)
                .setCustomPopup(
                    QRCodeWpUploadDialog(context, bean, function)
                ).show()
        }
    }
}
