package com.dalritro.pipi.wallpaper.decorate

import com.dalritro.pipi.wallpaper.base.MyForegroundService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The skin overlay service (nothing starts it yet): its start keeps the app alive with the foreground notice. */
@RunWith(RobolectricTestRunner::class)
class DecorateServiceTest {

    @Test
    fun startingItStartsTheKeepAliveService() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedService != null) Unit // what the app's start asked for
        Robolectric.buildService(DecorateService::class.java).create()
        assertEquals(MyForegroundService::class.java.name, app.nextStartedService?.component?.className)
    }
}
