/*
 * Checks that enabling the first 2x2 slot starts StepService, and that the service starts counting
 * from a step count saved beforehand. The count of 321 is saved first and onEnabled runs next. The
 * captured service intent is then replayed through Robolectric's service controller.
 */
package com.dalritro.pipi.wallpaper.widget_new.step

import android.content.Intent
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StepCounter

@RunWith(RobolectricTestRunner::class)
class StepServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun firstPlacedSlotStartsTheStepCounterWhichGoesOnFromTodaysSavedSteps() {
        StepCounter.saveStepCount("", 321)

        AppWidget22Provider().onEnabled(app)
        var started: Intent? = shadowOf(app).nextStartedService
        // onEnabled may start other services as well; those are skipped until StepService's intent
        // turns up or the queue runs out.
        while (started != null && started.component?.className != StepService::class.java.name) {
            started = shadowOf(app).nextStartedService
        }

        assertNotNull(started)
        // Runs onCreate, then onStartCommand with the captured intent, flags 0 and start id 1.
        val service = Robolectric.buildService(StepService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(321, service.stepCount)
    }
}
