/*
 * Robolectric test of DecorateAccessibilityService. It sets up the service and gives its shadow an
 * active-window root node that carries a package name. It then feeds one window-state-changed
 * event and reads the package back from the app_prefs_decorate preferences under last_package.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app watcher as the system runs it once the user switches it on in the accessibility settings. */
@RunWith(RobolectricTestRunner::class)
class DecorateAccessibilityServiceTest {

    @Test
    fun foregroundAppIsRecordedWhenItChanges() {
        val watcher = Robolectric.setupService(DecorateAccessibilityService::class.java)
        // The package is set only on the root node; the obtained event carries none, so the
        // recorded value has to come from the active window.
        shadowOf(watcher).setRootInActiveWindow(AccessibilityNodeInfo.obtain().apply { packageName = "com.tencent.mm" })
        watcher.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED))

        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs_decorate", Context.MODE_PRIVATE)
        // With a null default, the assertion fails if nothing was written, instead of passing on a
        // fallback value.
        assertEquals("com.tencent.mm", prefs.getString("last_package", null))
    }
}
