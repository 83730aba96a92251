/*
 * Gates a feature behind runtime permissions: an already granted permission reports onGranted at
 * once, otherwise a pre-request dialog, then the system request with a hint dialog on screen, and
 * after denial a dialog offering the app's settings page. Each flow keeps its own denial count in
 * SPUtils. Once a count reaches rationaleThreshold, later calls skip the system request and show
 * the settings dialog directly. The only mutable state shared by both flows is hintDialogRef,
 * which holds at most one hint dialog at a time.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.base.enum_class.FunctionScene
import java.lang.ref.WeakReference
import unnamed.DialogFactory
import unnamed.StringCipher

object PermissionHelper {

    @JvmField
    val rwRequestCountKey = StringCipher.decrypt("")
    @JvmField
    val cameraRequestCountKey = StringCipher.decrypt("")

    /**
     * Number of stored denials at which a flow stops asking the system and offers the settings
     * page; with 1, a single stored denial is enough.
     */
    private val rationaleThreshold: Int = 1

    /**
     * Passed to startActivityForResult when the settings page is opened, so the caller's
     * onActivityResult can tell which flow returned.
     */
    object RequestCodes {
        var rwRequestCode = 65537
        var cameraRequestCode = 65538

    }

    @Keep
    data class Params(val scene: FunctionScene, var fromPage: PageTag)

    /**
     * The weak reference lets the dialog and its context be collected; if that has happened,
     * dismissHint finds nothing to close.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null  // 提示对话框弱引用

    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    // region 相机权限请求
    fun requestCameraPermission(
        activity: Activity,
        param: Params,
        callback: PermissionCallback
    ) {

        if (PermissionUtils.isGranted(StringCipher.decrypt(""))
        ) {
            callback.onGranted()
            return
        }
        // Trace: on the first call the count is 0 < 1, so the pre-request dialog and the system
        // request run. A denial raises the count to 1 and reports onDenied. The next call sees 1
        // >= 1 and goes straight to the settings dialog.
        if (getCameraRequestCount() >= rationaleThreshold) {
            showRequestDialog(
                activity,
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                RequestCodes.cameraRequestCode,
                callback
            )
        } else {
            showBeforeRequestDialog(
                activity,
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            ) { yes ->
                showHint(activity, StringCipher.decrypt(""))
                PermissionUtils.permission(StringCipher.decrypt(""))
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            dismissHint()
                            callback.onGranted()
                        }

                        override fun onDenied() {
                            dismissHint()
                            incrementCameraRequestCount()
                            // The count is read after the increment, so a first denial yields 1
                            // and ends in onDenied rather than the settings dialog.
                            when (getCameraRequestCount()) {
                                0, 1 -> {
                                    callback.onDenied()
                                }

                                else -> {
                                    showRequestDialog(
                                        activity,
                                        StringCipher.decrypt(""),
                                        StringCipher.decrypt(""),
                                        RequestCodes.cameraRequestCode,
                                        callback
                                    )
                                }
                            }

                        }
                    })
                    .request()
            }
        }
    }

    /**
     * Read-then-write through SPUtils, so the count persists across app restarts; nothing in this
     * object resets it.
     */
    fun incrementCameraRequestCount() {
        SPUtils.getInstance().put(cameraRequestCountKey, getCameraRequestCount() + 1)
    }

    fun getCameraRequestCount(): Int {
        return SPUtils.getInstance().getInt(cameraRequestCountKey, 0)
    }
    // endregion

    // region 存储权限请求
    fun requestRwPermission(
        activity: Activity,
        callback: PermissionCallback
    ) {
        if (PermissionUtils.isGranted(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        ) {
            callback.onGranted()
        } else {
            if (getRwRequestCount() >= rationaleThreshold) {
                showRequestDialog(
                    activity,
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    RequestCodes.rwRequestCode,
                    callback
                )
                return
            }
            showBeforeRequestDialog(
                activity,
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            ) { yes ->
                showHint(activity, StringCipher.decrypt(""))
                PermissionUtils.permission(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
                    .callback(object : PermissionUtils.SimpleCallback{
                        override fun onGranted() {
                            dismissHint()
                            callback.onGranted()
                        }

                        override fun onDenied() {
                            dismissHint()
                            incrementRwRequestCount()
                            // Here the threshold is checked right after the increment. With a
                            // threshold of 1, the first denial moves the count from 0 to 1 and
                            // shows the settings dialog at once instead of reporting onDenied.
                            if (getRwRequestCount() >= rationaleThreshold) {
                                showRequestDialog(
                                    activity,
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    RequestCodes.rwRequestCode, callback
                                )
                            } else {
                                callback.onDenied()
                            }
                        }
                    })
                    .request()
            }
        }
    }

    fun incrementRwRequestCount() {
        SPUtils.getInstance().put(rwRequestCountKey, getRwRequestCount() + 1)
    }

    fun getRwRequestCount(): Int {
        return SPUtils.getInstance().getInt(rwRequestCountKey, 0)
    }

    // endregion

    // region 共用逻辑

    fun openAppSettings(activity: Activity, requestCode: Int) {
        // The intent's action and the scheme given to Uri.fromParts are both decrypted at run
        // time; the package name becomes the URI's scheme-specific part. Any exception while
        // starting the activity is printed and swallowed, and no PermissionCallback method runs.
        try {
            val intent =
                Intent(StringCipher.decrypt("")).apply {
                    data = Uri.fromParts(StringCipher.decrypt(""), activity.packageName, null)
                }
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //授权弹窗
    private fun showRequestDialog(
        activity: Activity,
        title: String,
        content: String,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        // Confirming only opens the settings page, and the caller's callback is not invoked on
        // that path. The outcome is left to the activity's onActivityResult with the given request
        // code. Cancelling reports onDenied.
        RequestPermissionDialog.show(
            activity, title, content,
            object : RequestPermissionDialog.PermissionCallback {
                override fun onConfirm() {
                    openAppSettings(activity, requestCode)
                }

                override fun onCancel() {
                    callback.onDenied()
                }
            })
    }

    private fun showBeforeRequestDialog(
        activity: Activity,
        title: String,
        content: String,
        callback: (Boolean) -> Unit
    ) {
        // Before privacy has been confirmed, the explanatory dialog is skipped and the
        // continuation runs immediately with true. After that, the Boolean chosen in
        // Before2RequestPermissionDialog is forwarded.
        if (!AppManager.instance.isPrivacyConfirmed()) {
            callback.invoke(true)
        } else {
            DialogFactory.DialogBuilder(activity)
                .asCustom(
                    Before2RequestPermissionDialog(activity, title, content) {
                        callback(it)
                    }
                )
                .show()
        }
    }

    private fun showHint(context: Context, message: String) {
        // Closing any previous hint before replacing the reference keeps an earlier dialog from
        // staying open once it can no longer be reached.
        hintDialogRef?.get()?.dismiss()

        hintDialogRef = WeakReference(PermissionHintDialog(context, message))
        DialogFactory.DialogBuilder(context)
            .setStyle(0)
            .setAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    private fun dismissHint() {
        hintDialogRef?.get()?.dismiss()
    }
    // endregion
}
