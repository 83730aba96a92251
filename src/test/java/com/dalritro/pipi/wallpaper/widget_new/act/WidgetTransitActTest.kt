/*
 * Checks the trampoline WidgetTransitAct, which an air-conditioner widget tap opens. The
 * trampoline finishes at once and chooses its next screen by MainActivity's started flag. With the
 * flag false it starts MyLauncherActivity with FLAG_ACTIVITY_CLEAR_TASK; with the flag true it
 * starts WidgetDetailAct. The flag is static, so tearDown clears it after each test so that a true
 * value cannot leak into the next one.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Intent
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.WidgetInfo

/** The air-conditioner widget's tap (AirConditionerWidgetProvider) goes through this trampoline. */
@RunWith(RobolectricTestRunner::class)
class WidgetTransitActTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds the trampoline from its own createIntent, as the widget's tap would, runs queued
     * main-thread work, and returns the single intent it started.
     */
    private fun tap(): Intent {
        val widget = WidgetInfo(id = 4, widgetCode = WidgetType.Creativity_AirConditioner_22.code)
        val act = Robolectric.buildActivity(WidgetTransitAct::class.java, WidgetTransitAct.createIntent(app, 9, widget))
            .setup().get()
        ShadowLooper.idleMainLooper()
        // Finishing is checked on every tap, so both branches must close the trampoline.
        assertTrue(act.isFinishing)
        return shadowOf(act).nextStartedActivity
    }

    @After
    fun tearDown() {
        MainActivity.setStarted(false)
    }

    @Test
    fun appNotRunningStartsItFromTheLauncherScreen() {
        val next = tap()

        assertEquals(MyLauncherActivity::class.java.name, next.component?.className)
        // The bitwise and keeps only the clear-task bit, so other flags on the intent do not
        // affect the check.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun appRunningOpensTheWidgetEditor() {
        MainActivity.setStarted(true)

        val next = tap()

        assertEquals(WidgetDetailAct::class.java.name, next.component?.className)
    }
}
