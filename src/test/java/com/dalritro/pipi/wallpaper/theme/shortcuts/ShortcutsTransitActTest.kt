/*
 * Checks ShortcutsTransitAct in two cases. Launched with a pinned theme shortcut's intent, it
 * starts the target app in a new task and finishes; launched with no target, it stays and starts
 * nothing. pinnedShortcutIntent gets a real shortcut intent by enqueuing one app on
 * ShortcutsManager with its receiver registered, then reads the single pinned shortcut from the
 * system ShortcutManager.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.drawable.ColorDrawable
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A tap on a pinned theme icon starts the transit screen, which opens the app behind the icon and closes. */
@RunWith(RobolectricTestRunner::class)
class ShortcutsTransitActTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The intent of a shortcut the shortcut manager pinned for an app. */
    private fun pinnedShortcutIntent(): Intent {
        // The receiver is registered around enqueueApp and removed in finally, so a failure there
        // still unregisters it.
        ShortcutsManager.registerReceiver(app)
        try {
            ShortcutsManager.enqueueApp(AppInfoBean().apply {
                themeId = 7
                label = "Mail"
                packageName = "com.example.mail"
                icon = ColorDrawable(0xff0000ff.toInt())
            })
        } finally {
            ShortcutsManager.unregisterReceiver(app)
        }
        // single() fails if enqueueing pinned no shortcut or more than one.
        return app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single().intent!!
    }

    @Test
    fun theShortcutTapOpensTheTargetAppAndCloses() {
        val controller = Robolectric.buildActivity(ShortcutsTransitAct::class.java, pinnedShortcutIntent()).setup()
        shadowOf(controller.get().mainLooper).idle()

        // Read from the application's shadow; the next assertion requires FLAG_ACTIVITY_NEW_TASK
        // on that intent.
        val next = shadowOf(app).nextStartedActivity
        assertNotNull(next)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun withoutATargetTheScreenStaysAndOpensNothing() {
        // A bare intent with no extras, so there is no target app.
        val controller = Robolectric.buildActivity(ShortcutsTransitAct::class.java,
            Intent(app, ShortcutsTransitAct::class.java)).setup()
        shadowOf(controller.get().mainLooper).idle()

        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(controller.get().isFinishing)
    }
}
