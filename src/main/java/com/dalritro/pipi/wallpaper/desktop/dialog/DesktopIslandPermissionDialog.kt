/*
 * Shows a bottom popup that asks the user for two permissions, drawing over other apps and
 * accessibility, and gates a callback on both. Each grant button sends the user to a system
 * settings screen. When the host activity starts again, a lifecycle observer re-reads both
 * permissions and restyles the buttons, so state flows from the system into the views rather than
 * through result callbacks. The next button runs the listener only when both permissions hold,
 * then dismisses. Clicks, creation and the final permission mix on dismissal are all reported
 * through trackEvent, tagged with the three tracking values passed to the constructor.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

import unnamed.AdLifecycleTracker
import unnamed.AppPrefs
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.StringCipher

/**
 * @Description : 桌面小岛权限申请弹窗
 */
class DesktopIslandPermissionDialog(
    /**
     * 上下文
     */
    var mContext: AppCompatActivity,
    /**
     * 埋点参数
     */
    private val activity_enter: String = "",
    /**
     * 埋点参数
     */
    private val order_id: String = "",
    /**
     * 埋点参数
     */
    private val object_state: String = "",
    /**
     * 两项权限都已开启后点击下一步时的回调
     */
    val listener: () -> Unit
) : BaseBottomPopupView(mContext) {

    /**
     * 页面回到前台时刷新权限状态
     */
    private val observer = object : LifecycleObserver {
        // ON_START fires after returning from a settings screen and also right when addObserver
        // registers, if the activity is already started, so this also gives the buttons their
        // first look.
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            updateAccessibleView()
            updateFloatView()
        }
    }

    /**
     * 初始化
     */
    override fun onCreate() {
        // Records an event as soon as the popup is created, before the observer is registered.
        trackEvent("", StringCipher.decode(""))
        (mContext as AppCompatActivity).lifecycle.addObserver(observer)

        // Each view is wired by method reference to one private handler, and the handlers read
        // live permission state instead of the button styles.
        findViewById<ImageView>(R.id.close).setOnClickListener(::onCloseClick)
        findViewById<TextView>(R.id.tvFloat).setOnClickListener(::onFloatClick)
        findViewById<TextView>(R.id.tvAccessible).setOnClickListener(::onAccessibleClick)
        findViewById<TextView>(R.id.tvFloatGuide).setOnClickListener(::onFloatGuideClick)
        findViewById<TextView>(R.id.tvAccessibleGuide).setOnClickListener(::onAccessibleGuideClick)
        findViewById<TextView>(R.id.next).setOnClickListener(::onNextClick)
    }

    /**
     * 关闭时上报权限状态并移除观察者
     */
    override fun onDismiss() {
        // Runs before the observer is removed and before the base dismissal, so the report
        // reflects the permissions at the moment of closing.
        syncPermissionState()
        (mContext as AppCompatActivity).lifecycle.removeObserver(observer)
        super.onDismiss()
    }

    /**
     * 上报关闭时的权限状态
     */
    private fun syncPermissionState() {
        val accessibleGranted = AppPrefs.isAccessibilityEnabled(mContext)
        val floatGranted = isFloatPermissionGranted()
        // Both-granted is tested first, since the float-only and accessibility-only branches would
        // otherwise also match it; exactly one of the four events is sent per dismissal.
        if (accessibleGranted && floatGranted) {
            trackEvent(StringCipher.decode(""), extra = StringCipher.decode(""))
        } else if (floatGranted) {
            trackEvent(StringCipher.decode(""), extra = StringCipher.decode(""))
        } else if (accessibleGranted) {
            trackEvent(StringCipher.decode(""), extra = StringCipher.decode(""))
        } else {
            trackEvent(StringCipher.decode(""), extra = StringCipher.decode(""))
        }
    }

    /**
     * 更新无障碍权限视图状态
     * @return Boolean 是否已授权
     */
    private fun updateAccessibleView(): Boolean {
        val authorize = AppPrefs.isAccessibilityEnabled(context)
        // When granted, the button takes the other background, color and text and stops being
        // clickable, so it cannot reopen settings; the else branch restores the active look.
        if (authorize) {
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            findViewById<TextView>(R.id.tvAccessible).setTextColor(Color.parseColor(StringCipher.decode("")))
            findViewById<TextView>(R.id.tvAccessible).text = StringCipher.decode("")
            findViewById<TextView>(R.id.tvAccessible).isClickable = false
        } else {
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            findViewById<TextView>(R.id.tvAccessible).setTextColor(Color.parseColor(StringCipher.decode("")))
            findViewById<TextView>(R.id.tvAccessible).text = StringCipher.decode("")
            findViewById<TextView>(R.id.tvAccessible).isClickable = true
        }
        return authorize
    }

    /**
     * 更新悬浮窗权限视图状态
     * @return Boolean 是否已授权
     */
    private fun updateFloatView(): Boolean {
        val authorize = isFloatPermissionGranted()
        // Same styling rule as the accessibility button, driven by the overlay check below.
        if (authorize) {
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            findViewById<TextView>(R.id.tvFloat).setTextColor(Color.parseColor(StringCipher.decode("")))
            findViewById<TextView>(R.id.tvFloat).text = StringCipher.decode("")
            findViewById<TextView>(R.id.tvFloat).isClickable = false
        } else {
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            findViewById<TextView>(R.id.tvFloat).setTextColor(Color.parseColor(StringCipher.decode("")))
            findViewById<TextView>(R.id.tvFloat).text = StringCipher.decode("")
            findViewById<TextView>(R.id.tvFloat).isClickable = true
        }
        return authorize
    }

    /**
     * 检查悬浮窗权限是否已授权
     * @return Boolean 是否有悬浮窗权限
     */
    private fun isFloatPermissionGranted(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // From API 23 drawing over other apps needs an explicit user grant, so it is checked; on
        // older versions it is granted at install, hence true.
        PermissionUtils.isGrantedDrawOverlays()
    } else {
        true
    }

    /**
     * 关闭权限弹窗
     * @param view 点击的视图
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * 悬浮窗授权说明点击事件
     * @param view 点击的视图
     */
    private fun onFloatGuideClick(view: View) {
        GuideManager.showFloatGuide(context)
    }

    /**
     * 处理悬浮窗授权按钮点击
     * @param view 点击的视图
     */
    private fun onFloatClick(view: View) {
        // The click is reported even when the permission already exists; the request runs only
        // when it is missing.
        trackEvent(StringCipher.decode(""))
        if (!isFloatPermissionGranted()) {
            // Called before the settings screen is requested.
            AdLifecycleTracker.setResumeFromAd()
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                // Nothing is done on grant here; the button is restyled by the ON_START observer
                // when the activity comes back.
                override fun onGranted() {
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringCipher.decode(""))
                }
            })
        }
    }

    /**
     * 无障碍授权说明点击事件
     * @param view 点击的视图
     */
    private fun onAccessibleGuideClick(view: View) {
        GuideManager.showAccessibleGuide(context)
    }

    /**
     * 处理无障碍授权按钮点击
     * @param view 点击的视图
     */
    private fun onAccessibleClick(view: View) {
        // Same pattern as the float button: report first, then open accessibility settings only if
        // it is not yet enabled.
        trackEvent(StringCipher.decode(""))
        val authorize = AppPrefs.isAccessibilityEnabled(mContext)
        if (!authorize) {
            AdLifecycleTracker.setResumeFromAd()
            AppPrefs.openAccessibilitySettings(mContext)
        }
    }

    /**
     * 处理下一步按钮点击
     * @param view 点击的视图
     */
    private fun onNextClick(view: View) {
        trackEvent(StringCipher.decode(""))
        // Both permissions are checked again at click time, because either may have changed since
        // the buttons were last styled.
        if (AppPrefs.isAccessibilityEnabled(mContext) && isFloatPermissionGranted()) {
            // The listener runs before dismiss, and the dismissal then reports the both-granted
            // event through syncPermissionState.
            listener.invoke()
            dismiss()
        } else {
            // Otherwise a short toast is shown and the popup stays open.
            ToastUtils.showShort(StringCipher.decode(""))
        }
    }

    /**
     * 获取布局ID
     * @return The layout ID
     */
    override fun getImplLayoutId() = R.layout.dialog_desktop_island_permission

    /**
     * 上报埋点事件
     */
    private fun trackEvent(
        element: String,
        page: String = StringCipher.decode(""),
        extra: String = ""
    ) {
        // page and extra fall back to their defaults; object_state goes positionally while
        // activity_enter and order_id go by name, so every event carries all three constructor
        // values.
        EventTracker.track(
            StringCipher.decode(""),
            EventTracker.createEventParams(
                StringCipher.decode(""),
                StringCipher.decode(""),
                element,
                page,
                extra,
                object_state,
                activity_enter = activity_enter,
                order_id = order_id
            )
        )
    }
}
