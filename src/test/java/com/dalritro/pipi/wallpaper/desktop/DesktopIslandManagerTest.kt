package com.dalritro.pipi.wallpaper.desktop

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import com.dalritro.pipi.wallpaper.desktop.service.DesktopIslandServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers

/**
 * The desktop island as MainApplication's start sets it up (DesktopIslandManager.initIsland). (Its settings all sit
 * under one hidden preference name, so the island's saved place is read from the "on" flag and the island does not
 * show; only the binding is tested.)
 */
@RunWith(RobolectricTestRunner::class)
class DesktopIslandManagerTest {

    @Test
    fun enabledIslandIsBoundAtStart() {
        val app = RuntimeEnvironment.getApplication()
        ShadowSettings.setCanDrawOverlays(true)
        DesktopIslandManager.enableIsland()
        // the system creates the bound service and hands its binder to the connection
        val intent = Intent(app, DesktopIslandServices::class.java)
        val binder = Robolectric.buildService(DesktopIslandServices::class.java, intent).create().get().onBind(intent)
            as DesktopIslandServices.DesktopIslandBinder
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, DesktopIslandServices::class.java), binder)

        DesktopIslandManager.initIsland(app)
        ShadowLooper.idleMainLooper()

        assertEquals(binder, DesktopIslandManager.getBinderRef()?.get())
    }

    @Test
    fun refreshTimerUpdatesTheIslandWithoutCrashing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(DesktopIslandManager.createBackgroundView(activity))
        ShadowLooper.idleMainLooper()
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        try {
            ReflectionHelpers.callInstanceMethod<Any>(DesktopIslandManager, "initTimer")
            Thread.sleep(11_000) // the timer's first tick comes after ten seconds
            ShadowLooper.idleMainLooper()
        } finally {
            DesktopIslandManager.getTimer()?.cancel()
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertNull(crash)
    }
}
