/*
 * Bottom popup that guides the user to grant two permissions: drawing over other apps, and the one
 * AppPrefs reports through isAdPermissionGranted. onCreate paints both buttons, wires each one to
 * its system request and registers a lifecycle observer on the host activity. When the user comes
 * back from settings, ON_RESUME runs the check again. Once both permissions hold, callBack
 * receives 200 and the dialog dismisses itself. onShow and onDismiss send tracking events, and
 * onDismiss also removes the observer.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import kotlinx.android.synthetic.main.dialog_permission_for_text_lock.view.*
import unnamed.AdLifecycleTracker
import unnamed.AppPrefs
import unnamed.EventTracker
import unnamed.StringCipher

class Permission4TextLockDialog(var mContext: Activity, var callBack: (Int) -> Unit) :
    BaseBottomPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_for_text_lock
    }

    /**
     * Built lazily so that the same instance is added in onCreate and removed in onDismiss; a new
     * object at removal would leave the first one registered.
     */
    val observer: LifecycleObserver by lazy {
        object : LifecycleObserver {
            // 页面恢复时重新检查权限
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // Runs on every resume of the host activity while the observer is registered,
                // including the return from a settings screen opened by either button.
                checkPermissionsAndFinish()
            }
        }
    }

    /**
     * 检查浮窗权限是否已授予
     */
    private fun isOverlayPermissionGranted(): Boolean {
        // Android 6.0以下不需要特殊权限
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 drawing overlays needs no runtime grant, so the check passes there.
            return true
        } else {
            // 6.0及以上: 使用PermissionUtils
            PermissionUtils.isGrantedDrawOverlays()
        }
    }

    /**
     * 刷新无障碍权限UI状态
     */
    private fun refreshAdPermissionState(): Boolean {
        // Reads the stored state, then sets the button's background, text and colour to the
        // granted or pending look, and returns the state so the caller can reuse this single read.
        val isGranted = AppPrefs.isAdPermissionGranted(mContext)
        if (isGranted) {
            tvAdPermission.setBackgroundResource(R.drawable.bg_transparent_c21_s1_bbbbbb)
            tvAdPermission.text = StringCipher.decrypt("")
            tvAdPermission.setTextColor(Color.parseColor(StringCipher.decrypt("")))
        } else {
            tvAdPermission.setBackgroundResource(R.drawable.bg_transparent_c21_s1_theme)
            tvAdPermission.text = StringCipher.decrypt("")
            tvAdPermission.setTextColor(ContextCompat.getColor(mContext, R.color.bg_common_button))
        }
        return isGranted
    }

    /**
     * 检查权限，全部授予后完成引导
     */
    private fun checkPermissionsAndFinish() {
        // Both refresh calls run before the test, so each button is repainted even when only one
        // permission is granted.
        val isAdPermissionGranted = refreshAdPermissionState()
        val isFLoatPermissionGranted = refreshFloatPermissionState()
        // 如果两个权限都已授予，完成引导
        if (isAdPermissionGranted && isFLoatPermissionGranted) {
            // The only place callBack is invoked, and always with 200.
            callBack.invoke(200)
            dismiss()
        }
    }


    /**
     * 刷新浮窗权限UI状态
     */
    private fun refreshFloatPermissionState(): Boolean {
        val isGranted = isOverlayPermissionGranted()
        if (isGranted) {
            tvFloatPermission.setBackgroundResource(R.drawable.bg_transparent_c21_s1_bbbbbb)
            tvFloatPermission.text = StringCipher.decrypt("")
            tvFloatPermission.setTextColor(Color.parseColor(StringCipher.decrypt("")))
        } else {
            tvFloatPermission.setBackgroundResource(R.drawable.bg_transparent_c21_s1_theme)
            tvFloatPermission.text = StringCipher.decrypt("")
            tvFloatPermission.setTextColor(ContextCompat.getColor(mContext, R.color.bg_common_button))
        }
        return isGranted
    }

    /**
     * 检查所有权限是否已授予
     */
    fun isAllPermissionsGranted(): Boolean {
        // Does not touch any views; it combines the live overlay check with the stored AppPrefs
        // state.
        val isFLoatPermissionGranted = isOverlayPermissionGranted()
        return isFLoatPermissionGranted && AppPrefs.isAdPermissionGranted(mContext)
    }

    override fun onCreate() {
        super.onCreate()
        // The observer is added only when the host is an AppCompatActivity; with any other
        // Activity the dialog does not check again on resume.
        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).lifecycle.addObserver(observer)
        }
        refreshAdPermissionState()
        refreshFloatPermissionState()
        // Does nothing once overlay is granted. Otherwise it logs an event, calls
        // AdLifecycleTracker.setResumeFromAd, shows a voice hint and opens the overlay request.
        tvFloatPermission.setOnClickListener {
            if (!isOverlayPermissionGranted()) {
                EventTracker.trackEvent(
                    StringCipher.decrypt(""),
                    EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
                )
                AdLifecycleTracker.setResumeFromAd()
                VoiceHintHelper.showHint(mContext, VoiceHintHelper.SceneType.FLOAT)
                // 跳转到系统设置页面，引导用户授予"显示在其他应用上层"权限
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    // Empty because the ON_RESUME observer picks up the new grant and completes
                    // the flow.
                    override fun onGranted() {
                    }
                    override fun onDenied() {
                        ToastUtils.showShort(StringCipher.decrypt(""))
                    }
                })
            }
        }
        // Reads AppPrefs directly instead of calling the refresh helper, so a click never repaints
        // the button; the grant is picked up on the next resume.
        tvAdPermission.setOnClickListener {
            // 检查当前权限状态
            val isGranted = AppPrefs.isAdPermissionGranted(mContext)
            // 如果权限未授予
            if (!isGranted) {
                // 埋点
                EventTracker.trackEvent(
                    StringCipher.decrypt(""),
                    EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
                )
                AdLifecycleTracker.setResumeFromAd()
                VoiceHintHelper.showHint(mContext, VoiceHintHelper.SceneType.ACCESSIBILITY)
                // 跳转到无障碍设置页面
                AppPrefs.requestAdPermission(mContext)
            }
        }
        imgClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // 埋点
        EventTracker.trackEvent(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), null, StringCipher.decrypt(""))
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // 检查权限状态并埋点
        val adGranted = refreshAdPermissionState()
        val floatGranted = refreshFloatPermissionState()
        val buttonText = when {
            adGranted && floatGranted -> StringCipher.decrypt("")
            adGranted -> StringCipher.decrypt("")
            floatGranted -> StringCipher.decrypt("")
            else -> StringCipher.decrypt("")
        }
        EventTracker.trackEvent(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), buttonText)
        )
        // Paired with the add in onCreate, so a later resume of the activity cannot reach a
        // dismissed dialog.
        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }

}
