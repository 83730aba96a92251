/*
 * Shows a non-cancelable bottom popup that applies an already-saved QR code wallpaper image to the
 * desktop, the lock screen or both. Each button logs an analytics event, and lock or both need API
 * 24 or later before setWallpaper runs. setWallpaper calls
 * WallPaperModuleHelper.setStaticWallpaper on a background dispatcher, then on the UI thread
 * stores the chosen type and dismisses. onDismiss reads succeeded and wallpaperType to either post
 * a WallPaperApplyEvent or log a failure and toast, so both must be set before dismiss.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.SetupStaticWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker
import unnamed.DialogFactory
import unnamed.StringCipher
import unnamed.WallPaperApplyEvent
import unnamed.CoroutineDispatchers
import unnamed.CoroutineHelper

/**
 * Desc:二维码壁纸设置弹窗，分设置桌面、设置锁屏、设置全部
 */
@SuppressLint("ViewConstructor")
class QRCodeSetupWallpaperDialog(val mContext: Context, val qrCodeWpBean: QRCodeWpBean, private val savedFilePath: String) :
    BaseBottomPopupView(mContext) {

    interface WallpaperCallback {
        fun onResult(success: Boolean, type: SetupStaticWallpaperDialog.StaticWallpaperType)
    }

    /**
     * Set only after a wallpaper attempt finishes, so a plain close leaves it at DESKTOP.
     */
    private var wallpaperType = SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP
    /**
     * Stays false when the dialog is closed without choosing, which onDismiss handles the same as
     * a failed apply.
     */
    private var succeeded = false

    companion object {

        /**
         * setCancelable(false) means the dialog closes only through dismiss, either from the close
         * button or after a wallpaper attempt.
         */
        fun show(context: Context, qrCodeWpBean: QRCodeWpBean, savedFilePath: String) {
            val builder = DialogFactory.DialogBuilder(context)
                .setCancelable(false)
                .setContent(QRCodeSetupWallpaperDialog(context, qrCodeWpBean, savedFilePath))
            builder.show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qr_code_setup_wallpaper
    }

    @SuppressLint("NewApi")
    override fun onCreate() {
        trackEvent("", StringCipher.decrypt(""))
        findViewById<ImageView>(R.id.close).setOnClickListener { onCloseClick() }
        findViewById<ImageView>(R.id.lock).setOnClickListener { onLockClick() }
        findViewById<ImageView>(R.id.desktop).setOnClickListener { onDesktopClick() }
        findViewById<ImageView>(R.id.allSetup).setOnClickListener { onAllClick() }
    }

    override fun onDismiss() {
        super.onDismiss()
        when {
            succeeded -> {
                // Desktop posts the event on any ROM, but lock or both post it only when RomUtils
                // does not report Xiaomi; for example, LOCK on Xiaomi posts nothing.
                if (wallpaperType == SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP
                    || !RomUtils.isXiaomi()
                ) {
                    EventBus.getDefault().post(WallPaperApplyEvent())
                }
            }
            else -> {
                // Reached on a close without choosing or when setStaticWallpaper returned false;
                // logs with the wallpaper id and shows a short toast.
                EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.buildParams(
                        StringCipher.decrypt(""), StringCipher.decrypt(""), "", StringCipher.decrypt(""), null,
                        qrCodeWpBean.id.toString()
                    )
                )
                ToastUtils.showShort(StringCipher.decrypt(""))
            }
        }
    }

    private fun onCloseClick() {
        dismiss()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun onLockClick() {
        trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
        // Below API 24 only a toast is shown and no wallpaper is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            return
        }
        setWallpaper(SetupStaticWallpaperDialog.StaticWallpaperType.LOCK)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun onAllClick() {
        trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            return
        }
        setWallpaper(SetupStaticWallpaperDialog.StaticWallpaperType.ALL)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun onDesktopClick() {
        trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
        setWallpaper(SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun setWallpaper(type: SetupStaticWallpaperDialog.StaticWallpaperType) {
        findViewById<RelativeLayout>(R.id.progress).visibility = VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (mContext as androidx.lifecycle.LifecycleOwner).lifecycleScope.launch(CoroutineDispatchers.singleDispatcher) {
                succeeded = WallPaperModuleHelper.setStaticWallpaper(context, savedFilePath, type)
                CoroutineHelper.runOnUi {
                    hideProgress()
                    // Assigned before dismiss because onDismiss reads it to choose its branch.
                    wallpaperType = type
                    dismiss()
                }
            }
        }
    }

    private fun hideProgress() {
        // Queues the change on this view's message queue instead of applying it at once.
        post {
            findViewById<RelativeLayout>(R.id.progress).visibility = GONE
        }
    }

    /**
     * Logs with the given module and submodule, plus the wallpaper's id as the last parameter.
     */
    private fun trackEvent(module: String, subModule: String) {
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                module,
                subModule,
                null,
                qrCodeWpBean.id.toString()
            )
        )
    }
}
