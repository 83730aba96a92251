/*
 * Shows a non-cancelable centered popup that previews one emoji image and saves it to the device
 * on request. The companion show() first dismisses any dialog still held from an earlier call,
 * then builds the new one through DialogFactory and keeps it weakly. onCreate binds the layout,
 * loads the preview and wires the close and download buttons. Downloading first asks for
 * read/write permission, then reports the outcome with a toast.
 */
package com.vellalia.bbmt.nature

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.databinding.CuteDialogEmojiDownloadBinding
import java.lang.ref.WeakReference
import unnamed.DialogFactory
import unnamed.DownloadCallback
import unnamed.ImageLoader2
import unnamed.MediaDownloader
import unnamed.StringCipher

@SuppressLint("ViewConstructor")
class CuteEmojiDownloadDialog(
    context: Context,
    private val item: CuteEmojiItemBean
) : BaseCenterPopupView(context) {

    private lateinit var binding: CuteDialogEmojiDownloadBinding

    companion object {
        /**
         * Held weakly so this static field does not stop a finished dialog and its context from
         * being collected; get() may return null, and then nothing is dismissed.
         */
        private var currentInstance: WeakReference<CuteEmojiDownloadDialog>? = null

        fun show(context: Context, item: CuteEmojiItemBean) {
            // Close the dialog that is still showing before opening a new one
            currentInstance?.get()?.dismiss()
            val dialog = CuteEmojiDownloadDialog(context, item)
            DialogFactory.DialogBuilder(context)
                .setCancelable(false)
                .asCustom(dialog)
                .show()
            // Stored after showing so the next show() call can close this one.
            currentInstance = WeakReference(dialog)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.cute_dialog_emoji_download

    override fun onCreate() {
        super.onCreate()
        // binding is lateinit and is set only here, after super.onCreate(), so nothing may use it
        // before this point.
        binding = CuteDialogEmojiDownloadBinding.bind(popupImplView)

        ImageLoader2.with(context)
            .load(item.sourceUrl)
            .into(binding.ivImage)

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.llBtnDownload.setOnClickListener {
            // Permission requests need an Activity; with any other context the click does nothing.
            val activity = context as? Activity ?: return@setOnClickListener
            PermissionHelper.requestRwPermission(activity, object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    MediaDownloader.download(context, item.sourceUrl, object : DownloadCallback {
                        override fun onSuccess() {
                            ToastUtils.showShort(StringCipher.decrypt(""))
                            // Only a successful save closes the dialog; after an error or a denied
                            // permission it stays open for a retry or a manual close.
                            dismiss()
                        }

                        override fun onError(error: MediaSaveError) {
                            ToastUtils.showShort(StringCipher.decrypt(""))
                        }
                    })
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringCipher.decrypt(""))
                }
            })
        }
    }
}
