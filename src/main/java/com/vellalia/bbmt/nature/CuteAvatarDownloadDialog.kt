/*
 * Shows a centered popup that previews a couple's two avatar images and, on confirm, saves them to
 * the device. onCreate binds the layout, loads both images and wires the cancel and download
 * buttons. The download path asks for read/write permission through PermissionHelper, then starts
 * one save per non-empty URL. A countdown shared by the save callbacks lets the last one to finish
 * choose the result toast. The companion show() dismisses the dialog it opened before and tracks
 * the new one.
 */
package com.vellalia.bbmt.nature

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.databinding.CuteDialogAvatarDownloadBinding
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import unnamed.DialogFactory
import unnamed.DownloadCallback
import unnamed.ImageLoader2
import unnamed.MediaDownloader
import unnamed.StringCipher
import unnamed.StringUtils2

@SuppressLint("ViewConstructor")
class CuteAvatarDownloadDialog(
    context: Context,
    private val item: CoupleIconBean
) : BaseCenterPopupView(context) {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CuteDialogAvatarDownloadBinding

    override fun getImplLayoutId(): Int {
        return R.layout.cute_dialog_avatar_download
    }

    override fun onCreate() {
        super.onCreate()
        binding = CuteDialogAvatarDownloadBinding.bind(getPopupImplView())
        ImageLoader2.with(context).load(item.maleImg).into(binding.maleImage)
        ImageLoader2.with(context).load(item.femaleImg).into(binding.femaleImage)
        binding.cancelButton.setOnClickListener(OnClickListener { v: View? -> this.onCancelClick(v) })
        binding.downloadButton.setOnClickListener(OnClickListener { v: View? -> this.onDownloadClick(v) })
    }

    private fun onCancelClick(v: View?) {
        dismiss()
    }

    private fun onDownloadClick(v: View?) {
        requestPermissionAndDownload()
    }

    private fun requestPermissionAndDownload() {
        // For example, if femaleImg is empty, only maleImg is added, so one save runs and the
        // countdown starts at 1.
        val imageUrls: MutableList<String> = ArrayList()
        for (url in listOf(item.maleImg, item.femaleImg)) {
            if (!StringUtils2.isEmpty(url)) {
                imageUrls.add(url)
            }
        }
        // With no URLs to save, no permission prompt or toast appears.
        if (imageUrls.isEmpty()) {
            return
        }
        // The permission request needs an Activity; with any other context, the click does
        // nothing.
        val activity = context as? Activity ?: return
        PermissionHelper.requestRwPermission(
            activity,
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    saveImages(imageUrls)
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringCipher.decrypt(""), *arrayOfNulls<Any>(0))
                }
            }
        )
    }

    private fun saveImages(list: MutableList<String>) {
        // Counts pending saves; the last one to finish reports the result
        val successCount = java.util.concurrent.atomic.AtomicInteger(list.size)
        // Any failing save sets this flag, and whichever callback brings the count to zero reads
        // it.
        var hasError = false

        for (url in list) {
            MediaDownloader.saveImage(
                context,
                url,
                object : DownloadCallback {
                    override fun onSuccess() {
                        // With two URLs, the first success takes the count from 2 to 1 and shows
                        // nothing; the second takes it from 1 to 0 and reports.
                        if (successCount.decrementAndGet() == 0) {
                            if (hasError) {
                                ToastUtils.showShort(StringCipher.decrypt(""), *arrayOfNulls<Any>(0))
                            } else {
                                ToastUtils.showShort(StringCipher.decrypt(""), *arrayOfNulls<Any>(0))
                                // The dialog closes only when every save succeeded; after a
                                // failure it stays open.
                                dismiss()
                            }
                        }
                    }

                    override fun onError(error: MediaSaveError) {
                        hasError = true
                        // A failed save still counts down, so the final report is never left
                        // waiting on it.
                        if (successCount.decrementAndGet() == 0) {
                            ToastUtils.showShort(StringCipher.decrypt(""), *arrayOfNulls<Any>(0))
                        }
                    }
                }
            )
        }
    }

    companion object {
        /**
         * Held weakly so the companion does not keep a dismissed dialog and its context reachable.
         */
        private var instance: WeakReference<CuteAvatarDownloadDialog>? = null

        fun show(context: Context, bean: CoupleIconBean) {
            instance?.get()?.dismiss()
            val dialog = CuteAvatarDownloadDialog(context, bean)
            DialogFactory.DialogBuilder(context)
                .setCancelable(false)
                .asCustom(dialog)
                .show()
            instance = WeakReference(dialog)
        }
    }
}
