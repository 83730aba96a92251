/*
 * Shows a bottom popup that guides the user through two permissions, Bluetooth connect and drawing
 * over other apps, and reports each stage to EventTracker. onCreate routes view clicks to
 * companion handlers and adds a lifecycle observer to the host activity. On each ON_START the
 * observer re-reads both permissions and restyles their rows, so grants made on system screens
 * show up once the activity starts again. The setting button appears only when overlay permission
 * is held; tapping it passes 0 to the callback and closes the popup.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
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
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton

import unnamed.AdLifecycleTracker
import unnamed.BluetoothPermissionHelper
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.StringCipher

/**
 * 这个弹窗，处理组件权限引导
 * 组件调用权限
 */
@SuppressLint("ViewConstructor")
class AirpodsPermissionDialog(
    context: Context,
    private val title: String = "",
    private val subtitle: String = "",
    private val content: String = "",
    private val callback: Callback2<Int>
) : BaseBottomPopupView(context) {

    /**
     * 添加生命周期监听，手动更新UI
     */
    private val lifecycleObserver = object : LifecycleObserver {
        // Lifecycle replays events up to the owner's current state when an observer is added. If
        // the activity is already started, this therefore runs as soon as onCreate registers it
        // and sets the first UI state.
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            refreshBluetoothState(this@AirpodsPermissionDialog)
            refreshWindowState(this@AirpodsPermissionDialog)
        }
    }

    /**
     * 蓝牙状态
     */
    private fun isBelowSdk31(): Boolean {
        // BLUETOOTH_CONNECT is a runtime permission only from API 31 (S). Below that it counts as
        // granted, so the Bluetooth row looks enabled and its click does nothing.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
    }

    /**
     * Shared by both permission rows. The enabled look clears the background and uses white text;
     * the disabled look restores the white rounded background and a decoded text colour. Each
     * state also sets its own label.
     */
    private fun styleStatusView(enabled: Boolean, textView: TextView) {
        if (enabled) {
            textView.text = StringCipher.decode("")
            textView.background = null
            textView.setTextColor(Color.WHITE)
        } else {
            textView.text = StringCipher.decode("")
            textView.setBackgroundResource(R.drawable.bg_white_c14)
            textView.setTextColor(Color.parseColor(StringCipher.decode("")))
        }
    }

    /**
     * 刷新蓝牙UI
     */
    private fun updateBluetoothView() {
        val enabled = isBelowSdk31() || PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_CONNECT)
        styleStatusView(enabled, findViewById<TextView>(R.id.tvBluetoothOpen))
        // The guide link shows only while the permission is missing.
        findViewById<TextView>(R.id.tvBluetoothGuide).visibility = if (enabled) View.GONE else View.VISIBLE
    }

    /**
     * 窗口权限
     */
    private fun isWindowPermissionGranted(): Boolean {
        // Before API 23 (M), overlay permission is granted at install, so there is nothing to
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        return PermissionUtils.isGrantedDrawOverlays()
    }

    /**
     * 刷新窗口权限
     */
    private fun updateWindowView() {
        val enabled = isWindowPermissionGranted()
        styleStatusView(enabled, findViewById<TextView>(R.id.tvWindowOpen))
        // The setting button stays hidden until overlay permission is granted.
        findViewById<AddWidgetButton>(R.id.abSetting).visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * 弹窗埋点
     */
    private fun trackPermissionEvent(
        dialogTitle: String,
        dialogSubtitle: String,
        dialogContent: String,
        statusText: String,
        actionText: String
    ) {
        // Constructor fields are mixed into every event: content goes in as an extra positional
        // argument, title is sent as dialog_type and subtitle as widgetType.
        EventTracker.track(
            StringCipher.decode("")
        , EventTracker.buildParams(
                StringCipher.decode("")
            , actionText
            , dialogTitle
            , dialogSubtitle
            , dialogContent
            , content
            , dialog_type = title
            , dialog_status = statusText
            , widgetType = subtitle
        ))
    }

    companion object {
        private fun refreshBluetoothState(dialog: AirpodsPermissionDialog) {
            dialog.updateBluetoothView()
        }

        private fun refreshWindowState(dialog: AirpodsPermissionDialog) {
            dialog.updateWindowView()
        }

        private fun onCloseClick(dialog: AirpodsPermissionDialog, view: View) {
            dialog.dismiss()
        }

        private fun onBluetoothOpenClick(dialog: AirpodsPermissionDialog, view: View) {
            // Only the pre-31 case returns early. A permission that is already granted is not
            // checked here, so the request is sent again.
            if (dialog.isBelowSdk31()) {
                return
            }

            updateDialogText(
                dialog
                , dialogTitle = StringCipher.decode("")
                , dialogContent = StringCipher.decode("")
                , statusText = if (dialog.isWindowPermissionGranted()) StringCipher.decode("") else ""
            )
            // No result is handled here; the Bluetooth row changes only on the next ON_START
            // refresh.
            BluetoothPermissionHelper.request(dialog.context, 0xc8)
        }

        private fun onWindowOpenClick(dialog: AirpodsPermissionDialog, view: View) {
            if (dialog.isWindowPermissionGranted()) {
                return
            }

            updateDialogText(
                dialog
                , dialogTitle = StringCipher.decode("")
                , dialogContent = StringCipher.decode("")
                , statusText = if (dialog.isWindowPermissionGranted()) StringCipher.decode("") else ""
            )
            AdLifecycleTracker.setResumeFromAd()
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                // Left empty because the window row and setting button are restyled by the
                // ON_START observer when the user comes back from the settings screen.
                override fun onGranted() {
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringCipher.decode(""))
                }
            })
        }

        private fun onBluetoothGuideClick(dialog: AirpodsPermissionDialog, view: View) {
            GuideManager.openGuide(dialog.context)
        }

        private fun onSettingClick(dialog: AirpodsPermissionDialog, view: View) {
            // Checks the permission live rather than trusting the button's visibility, which
            // changes only on ON_START; without this check the callback could receive 0 while
            // overlays are denied.
            if (dialog.isWindowPermissionGranted()) {
                dialog.callback.call(0)
                dialog.dismiss()
            }
        }

        /**
         * 弹窗数据埋点
         */
        fun updateDialogText(
            dialog: AirpodsPermissionDialog,
            dialogTitle: String,
            dialogSubtitle: String = StringCipher.decode(""),
            dialogContent: String = "",
            statusText: String = "",
            actionText: String = StringCipher.decode("")
        ) {
            // Forwards to the private trackPermissionEvent. Subtitle and action fall back to
            // decoded defaults; content and status fall back to empty strings.
            dialog.apply {
                trackPermissionEvent(dialogTitle, dialogSubtitle, dialogContent, statusText, actionText)
            }
        }
    }

    override fun onDismiss() {
        // Removed before super.onDismiss so ON_START no longer restyles a dismissed popup; the
        // AppCompatActivity check mirrors the one in onCreate.
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.removeObserver(lifecycleObserver)
        }
        super.onDismiss()
        // statusText is filled only if overlay permission is held at this moment, so the event
        // records the state on closing.
        updateDialogText(
            this@AirpodsPermissionDialog
            , dialogTitle = StringCipher.decode("")
            , dialogSubtitle = StringCipher.decode("")
            , dialogContent = StringCipher.decode("")
            , statusText = if (isWindowPermissionGranted()) StringCipher.decode("") else ""
        )
    }

    override fun onShow() {
        super.onShow()
        updateDialogText(
            this@AirpodsPermissionDialog
            , dialogTitle = ""
            , dialogSubtitle = StringCipher.decode("")
            , dialogContent = StringCipher.decode("")
            , statusText = if (isWindowPermissionGranted()) StringCipher.decode("") else ""
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_airpods_permission
    }

    override fun onCreate() {
        super.onCreate()
        // 注册生命周期
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.addObserver(lifecycleObserver)
        }

        // The handlers live in the companion and take the dialog explicitly, so each listener
        // passes this instance along.
        val dialog = this@AirpodsPermissionDialog
        findViewById<ImageView>(R.id.close).setOnClickListener { view ->
            onCloseClick(dialog, view)
        }
        findViewById<TextView>(R.id.tvBluetoothOpen).setOnClickListener { view ->
            onBluetoothOpenClick(dialog, view)
        }
        findViewById<TextView>(R.id.tvWindowOpen).setOnClickListener { view ->
            onWindowOpenClick(dialog, view)
        }
        findViewById<TextView>(R.id.tvBluetoothGuide).setOnClickListener { view ->
            onBluetoothGuideClick(dialog, view)
        }
        findViewById<AddWidgetButton>(R.id.abSetting).setOnClickListener { view ->
            onSettingClick(dialog, view)
        }
    }
}
