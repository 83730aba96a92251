/*
 * Creates the touch wallpaper service's engine and runs its onCreate by hand, since setupService
 * does not create an engine. It reads the private mWindowFlags field to check that
 * FLAG_NOT_TOUCHABLE is cleared, so the wallpaper window receives touch events.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.view.WindowManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class TouchWallpaperServiceTest {

    @Test
    fun createdEngineAsksForTouches() {
        val service = Robolectric.setupService(TouchWallpaperService::class.java)
        val engine = service.onCreateEngine()
        engine.onCreate(engine.surfaceHolder)
        val flags = ReflectionHelpers.getField<Int>(engine, "mWindowFlags")
        assertEquals(0, flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
