/*
 * Checks that the service built by Robolectric hands out a LandingService.LandingEngine, and that
 * hiding the engine through onVisibilityChanged(false) does not throw.
 */
package com.dalritro.pipi.wallpaper.landing.core.view

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LandingServiceTest {

    @Test
    fun startedServiceCreatesItsGlEngine() {
        val service = Robolectric.setupService(LandingService::class.java)
        val engine = service.onCreateEngine()
        assertTrue(engine is LandingService.LandingEngine)
        engine.onVisibilityChanged(false)
    }
}
