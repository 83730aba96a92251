/*
 * Checks that AppWidget22Provider.onUpdate draws the empty-slot view for a bound widget id and
 * that tapping its root starts AppWidgetSelectAct. The update ends in an IllegalArgumentException,
 * which the test expects; the slot's view is still read back afterwards.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppWidget22ProviderTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launcherUpdateDrawsTheEmptySlotWhoseTapOpensTheWidgetPicker() {
        val manager = AppWidgetManager.getInstance(app)
        // Registers id 7 as a slot of this provider, so the update and getViewFor(7) both refer to
        // it.
        shadowOf(manager).bindAppWidgetId(7, ComponentName(app, AppWidget22Provider::class.java))

        // After drawing, the slot's listener reads the widget database, whose name is a hidden string (README).
        assertThrows(IllegalArgumentException::class.java) {
            AppWidget22Provider().onUpdate(app, manager, intArrayOf(7))
        }

        // The view the shadow manager built from the RemoteViews the provider set.
        val slot = shadowOf(manager).getViewFor(7)
        val root = slot.findViewById<android.view.View>(com.vellalia.bbmt.R.id.rootView)
        assertNotNull(root)
        root.performClick()
        // The root's click intent is recorded on the application shadow, not on an activity.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AppWidgetSelectAct::class.java.name, started.component?.className)
    }
}
