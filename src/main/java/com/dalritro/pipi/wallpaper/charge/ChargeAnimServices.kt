/*
 * Shows a charging animation as an overlay window and removes it again, driven through a bound
 * Binder. A client binds, receives a ChargeBinder, and calls show() or dismiss(). The binder
 * tracks in state whether an overlay is up, holds the attached animView, and looks up the window
 * manager and layout params only on first use. Creating the service calls
 * MyForegroundService.start, and destroying it removes any overlay through release().
 */
package com.dalritro.pipi.wallpaper.charge

import android.app.Service
import android.content.Intent
import android.os.BatteryManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import unnamed.EventTracker
import unnamed.StringCipher

class ChargeAnimServices : Service() {
    var binder: ChargeBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        // Every bind makes a new binder and overwrites this field, so onDestroy releases only the
        // binder stored here at that moment.
        binder = ChargeBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        MyForegroundService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    inner class ChargeBinder : Binder() {
        // 0: no animation shown, 1: animation shown
        private var state = 0
        /**
         * Looked up only when first needed, from the application context rather than from the
         * binder.
         */
        private val winManager: WindowManager by lazy {
            application.getSystemService(StringCipher.decrypt("")) as WindowManager
        }
        private val wmParams by lazy {
            WindowManager.LayoutParams().apply {
                // From API 26 on, app overlay windows use TYPE_APPLICATION_OVERLAY, and older
                // releases use TYPE_PHONE. The params are built once and reused for every addView.
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
            }
        }
        /**
         * The view currently attached to the window manager, or null when nothing is shown.
         * dismiss() uses it to know what to remove.
         */
        private var animView: ViewGroup? = null

        fun getService(): ChargeAnimServices = this@ChargeAnimServices

        fun isIdle(): Boolean {
            return state == 0
        }

        private fun isRunning(): Boolean {
            return state == 1
        }

        /**
         * With no view attached this only resets state to 0, so a second call does nothing more.
         */
        fun dismiss() {
            animView?.visibility = View.GONE
            animView?.apply {
                winManager.removeView(this)
            }
            animView = null
            state = 0
        }

        /**
         * A call while state is 1 still sends the tracking event and then returns early, so at
         * most one view is attached through this binder. Any exception is caught and printed, and
         * the caller gets no failure signal.
         */
        fun show() {
            try {
                EventTracker.track(
                    StringCipher.decrypt(""), EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        attrs = StringCipher.decrypt("")
                    )
                )
                if (isRunning()) return
                state = 1

                val cfg = ChargeManager.animType
                // Used as a value with no else branch, so a new ChargeAnimType value would need
                // its own branch here.
                val viewGroup = when (cfg) {
                    ChargeAnimType.VIDEO -> ChargeManager.createAnimView(
                        applicationContext,
                        ChargeAnimType.VIDEO
                    )

                    ChargeAnimType.LOTTIE -> ChargeManager.createAnimView(
                        applicationContext,
                        ChargeAnimType.LOTTIE
                    )
                }

                animView = viewGroup

                winManager.addView(viewGroup, wmParams)

                // The view takes focus so that it receives key events. Releasing Back dismisses
                // the overlay and consumes the event, and other keys pass through.
                animView?.run {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                            dismiss()
                            true
                        } else false
                    }
                }

                // Only the Lottie view closes on a tap. The video view closes through Back or
                // dismiss().
                if (cfg == ChargeAnimType.LOTTIE) {
                    animView?.setOnClickListener {
                        dismiss()
                    }
                }

                val batteryManager =
                    applicationContext.getSystemService(StringCipher.decrypt("")) as? BatteryManager
                // If the battery service lookup gives null, 50 is passed on as the percent.
                val percent =
                    batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                        ?: 50
                ChargeManager.updateBatteryPercent(percent)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Called from the service's onDestroy, and does the same as dismiss().
         */
        fun release() {
            dismiss()
        }
    }
}
