package com.dalritro.pipi.wallpaper.desktop

import android.content.ComponentName
import android.content.Intent
import com.dalritro.pipi.wallpaper.desktop.service.DesktopIslandServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings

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
}
