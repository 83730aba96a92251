/*
 * Keeps the island's two overlay windows in step with the service's binding: each bind asks the
 * single binder to show them, and destroying the service removes them. The binder owns both views,
 * and a non-null background view marks the island as shown, so showIsland and hideIsland can be
 * called any number of times. The background goes in first and cannot be touched; the island goes
 * above it and takes taps. Both sit at the top centre of the screen and size to their content.
 */
package com.dalritro.pipi.wallpaper.desktop.service

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager

/**
 * Host of the desktop island: DesktopIslandManager binds it when the island is on; it lays the island (its
 * background view with date, battery and pet, and the tappable island on top) over the screen as an overlay
 * window while drawing over other apps is allowed.
 */
class DesktopIslandServices : Service() {

    private var binder: DesktopIslandBinder? = null

    override fun onBind(intent: Intent): IBinder {
        // The binder is made on the first bind and reused, so its view fields carry over between
        // binds.
        val b = binder ?: DesktopIslandBinder().also { binder = it }
        b.showIsland()
        return b
    }

    override fun onDestroy() {
        // Removes both overlay windows while the service is going away.
        binder?.hideIsland()
        super.onDestroy()
    }

    inner class DesktopIslandBinder : Binder() {
        private val windowManager by lazy { getSystemService(WINDOW_SERVICE) as WindowManager }
        private var backgroundView: View? = null
        private var islandView: View? = null

        fun isShowing(): Boolean = backgroundView != null

        fun showIsland() {
            // Already shown: a second bind adds no second pair of windows.
            if (backgroundView != null) return
            if (!DesktopIslandManager.isIslandEnabled()) return
            // From Android 6 an overlay needs the draw-over-other-apps grant; without it nothing
            // is added and isShowing stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.isGrantedDrawOverlays()) return
            try {
                val background = DesktopIslandManager.createBackgroundView(this@DesktopIslandServices)
                windowManager.addView(background, layoutParams(touchable = false))
                // Set only after addView succeeded, so hideIsland removes only views that were
                // actually added.
                backgroundView = background
                val island = DesktopIslandManager.createIslandView(this@DesktopIslandServices)
                windowManager.addView(island, layoutParams(touchable = true))
                islandView = island
            } catch (e: Exception) {
                // If the island view fails after the background was added, this takes the
                // background down again, so nothing stays half shown.
                hideIsland()
            }
        }

        fun hideIsland() {
            // Island first, then background, the reverse of the order they were added; a
            // removeView that throws is ignored.
            listOf(islandView, backgroundView).forEach { view ->
                if (view != null) {
                    try {
                        windowManager.removeView(view)
                    } catch (e: Exception) {
                    }
                }
            }
            // Cleared even when a removal failed, so a later showIsland builds fresh views.
            islandView = null
            backgroundView = null
        }

        private fun layoutParams(touchable: Boolean) = WindowManager.LayoutParams().apply {
            // From Android 8 apps may only use TYPE_APPLICATION_OVERLAY for windows over other
            // apps.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams.TYPE_PHONE
            }
            // Not focusable, so keys and input stay with the app underneath; the background window
            // also gets FLAG_NOT_TOUCHABLE, so touches pass through it and only the island window
            // receives taps.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    (if (touchable) 0 else WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            format = PixelFormat.RGBA_8888
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
    }
}
