/*
 * Checks that LandingActivity places a LandingWallpaperFragment in its landing container, and that
 * this fragment shows its no-network view because its category request fails in the sandbox.
 */
package com.dalritro.pipi.wallpaper.landing

import android.content.Intent
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The landing wallpaper screen as the home landing card opens it. */
@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {

    @Test
    fun placesTheLandingTabsWhichShowNoNetworkWhenTheirCategoriesFail() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LandingActivity::class.java)
        val act = Robolectric.buildActivity(LandingActivity::class.java, intent).setup().get()
        // Two seconds of looper time lets the fragment's failing request call back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val page = act.supportFragmentManager.findFragmentById(R.id.landingContainer)
        // findFragmentById returns whatever fragment the activity added to landingContainer, or
        // null if none was added.
        assertTrue(page is LandingWallpaperFragment)
        assertEquals(View.VISIBLE, page!!.requireView().findViewById<View>(R.id.baseTabNoNetRoot).visibility)
    }
}
