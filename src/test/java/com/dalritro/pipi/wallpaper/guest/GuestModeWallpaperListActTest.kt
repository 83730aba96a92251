/*
 * Checks the guest-mode wallpaper list's fallback: the sandbox has no server, so the list request
 * fails and the screen must show its empty notice.
 */
package com.dalritro.pipi.wallpaper.guest

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalritro.pipi.wallpaper.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuestModeWallpaperListActTest {

    @Test
    fun guestListShowsItsEmptyNoticeWhenTheListRequestFails() {
        val activity = Robolectric.buildActivity(GuestModeWallpaperListAct::class.java).setup().get()
        // Thirty seconds of looper time lets the delayed callbacks of the failing request run
        // before the visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.tvGuestEmpty).visibility)
    }
}
