/*
 * Stores a pop-up configuration as JSON in SPUtils preferences and ties the AirpodsService
 * lifetime to it. Saving starts the service, clearing stops it, and startIfConfigured starts it
 * only while a stored entry exists. When a Bluetooth device connects, its battery level is read by
 * reflection and a full-screen overlay AirpodsPopView is added through WindowManager, styled from
 * the stored config. The popViewRef weak reference is the only mutable state: it blocks a second
 * pop-up while one is reachable and is reset when the dismiss listener removes the view.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.AirpodsService
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirpodsConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsPopView
import java.lang.ref.WeakReference
import unnamed.StringCipher

class AirpodsManager private constructor() {

    companion object {
        @JvmField
        val configKey = StringCipher.decrypt("")

        /**
         * Created on first access under a lock, so concurrent first callers share one instance.
         */
        val instance: AirpodsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AirpodsManager()
        }
    }

    /**
     * Weak, so the manager does not keep the view alive; null or a cleared reference means no
     * pop-up is considered showing.
     */
    private var popViewRef: WeakReference<AirpodsPopView>? = null

    // if config is empty, do not start service
    fun startIfConfigured() {
        if (hasConfig()) {
            startService()
        }
    }

    private fun startService() {
        val context = MainApplication.instance
        context.startService(Intent(context, AirpodsService::class.java))
    }

    private fun stopService() {
        val context = MainApplication.instance
        context.stopService(Intent(context, AirpodsService::class.java))
    }

    fun prepare() {
        // Intentionally empty.
    }

    /**
     * A missing or empty entry yields a default AirpodsConfig instead of null.
     */
    fun getConfig(): AirpodsConfig {
        val configJson = SPUtils.getInstance().getString(configKey)
        return if (configJson.isNotEmpty()) {
            GsonUtils.fromJson(configJson, AirpodsConfig::class.java)
        } else {
            AirpodsConfig()
        }
    }

    /**
     * Starts the service after every save; calling startService on a running service delivers
     * another start request and does not create a second instance.
     */
    fun saveConfig(config: AirpodsConfig) {
        val configJson = GsonUtils.toJson(config)
        SPUtils.getInstance().put(configKey, configJson)

        startService()
    }

    /**
     * Once the key is removed, hasConfig returns false, so later startIfConfigured calls do
     * nothing until a new save.
     */
    fun clearConfig() {
        SPUtils.getInstance().remove(configKey)
        stopService()
    }

    fun hasConfig(): Boolean {
        val configJson = SPUtils.getInstance().getString(configKey)
        return configJson.isNotEmpty()
    }

    /**
     * Any exception from looking up, invoking or casting the reflected method is caught and
     * printed, and no pop-up is shown.
     */
    fun onBluetoothDeviceConnected(device: BluetoothDevice) {
        try {
            // Battery level is read through a hidden BluetoothDevice method
            val getBatteryLevelMethod = device.javaClass.getMethod(StringCipher.decrypt(""))
            val batteryLevel: Int = getBatteryLevelMethod.invoke(device) as Int
            Tag.log(StringCipher.decrypt("") + device.name + StringCipher.decrypt("") + batteryLevel)
            showPopView(batteryLevel, device.name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showPopView(batteryLevel: Int, deviceName: String) {
        // Only one pop-up at a time; later connections are ignored until the current one is
        // dismissed and the reference cleared.
        if (popViewRef?.get() != null) {
            return
        }

        val context = MainApplication.instance
        val windowManager = context.getSystemService(StringCipher.decrypt("")) as WindowManager
        val layoutParams = createLayoutParams()
        val popView = AirpodsPopView(context.applicationContext)
        // The config is read once here and captured by the click listener below.
        val styleCode = getConfig()
        popView.setStyleCode(styleCode.widgetCode)
        // A non-empty custom name overrides the Bluetooth device name.
        popView.setDeviceName(if (styleCode.customName.isNotEmpty()) {
            styleCode.customName
        } else {
            deviceName
        })
        // A reading of -1 is displayed as 100, while 57 stays 57; charging is always shown as
        // false.
        popView.updateBattery(if (batteryLevel == -1) 100 else batteryLevel, isCharging = false)
        // A click first dismisses the pop-up through updatePopView(true), then opens
        // AirpodsMainAct with the stored widget code.
        popView.setAirpodsViewClickListener(View.OnClickListener {
            updatePopView(true)
            AirpodsMainAct.start(context.applicationContext, styleCode.widgetCode)
        })
        // Removes the view only while the reference still resolves, then resets it so the next
        // connection can show a new pop-up.
        popView.onDismissListener = object : AirpodsPopView.OnDismissListener {
            override fun onDismiss() {
                popViewRef?.get()?.let {
                    windowManager.removeView(it)
                    popViewRef = null
                }
            }
        }
        // The view is attached before show() and is recorded in popViewRef only after both
        // succeed.
        windowManager.addView(popView, layoutParams)
        popView.show()
        popViewRef = WeakReference(popView)
    }

    /**
     * Does nothing when no pop-up is referenced.
     */
    private fun updatePopView(dismiss: Boolean = false) {
        popViewRef?.get()?.let {
            it.dismiss(dismiss)
        }
    }

    /**
     * TYPE_PHONE is deprecated from Android O, so newer devices use TYPE_APPLICATION_OVERLAY.
     * NOT_FOCUSABLE leaves key input with the app underneath. NOT_TOUCH_MODAL with
     * WATCH_OUTSIDE_TOUCH passes outside touches through while still reporting them.
     * SHOW_WHEN_LOCKED and TURN_SCREEN_ON let it appear over the lock screen.
     */
    private fun createLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            flags =
                (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        or WindowManager.LayoutParams.FLAG_FULLSCREEN
                        or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            format = PixelFormat.RGBA_8888

            // Covers the whole screen, anchored at the top-left corner with no offset.
            width = ScreenUtils.getScreenWidth()
            height = ScreenUtils.getScreenHeight()
            gravity = Gravity.START or Gravity.TOP
            x = 0
            y = 0
        }
    }

}
