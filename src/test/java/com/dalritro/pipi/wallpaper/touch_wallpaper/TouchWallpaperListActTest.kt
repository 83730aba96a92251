/*
 * Launches the touch wallpaper list through its start method and builds the activity from the
 * recorded intent. It then moves the main looper's clock forward by two seconds so the failing
 * request's result can be handled on the main thread. It expects the clNoNetRoot page to be
 * visible afterwards.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.app.Activity
import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The touch list screen, opened by its launcher (as the detail's "more" does); its request fails in the sandbox. */
@RunWith(RobolectricTestRunner::class)
class TouchWallpaperListActTest {

    @Test
    fun touchListScreenShowsTheNoNetworkPageWhenItsRequestFails() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TouchWallpaperListAct.start(host)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val act = Robolectric.buildActivity(TouchWallpaperListAct::class.java, intent).setup().get()
        // idleFor also runs messages delayed by up to two seconds, not just those already queued,
        // so a delayed failure callback is delivered before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.clNoNetRoot).visibility)
    }
}
