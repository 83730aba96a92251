/*
 * Adds MakeHistoryMagicFragment to a plain FragmentActivity, lets its list request fail and
 * expects the no-network page clNoNetRoot to be visible.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The made-magic history list (nothing in the app hosts it yet, so it is placed on a plain screen). */
@RunWith(RobolectricTestRunner::class)
class MakeHistoryMagicFragmentTest {

    @Test
    fun magicHistoryShowsTheNoNetworkPageWhenItsRequestFails() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = MakeHistoryMagicFragment()
        // commitNow attaches the fragment and creates its view before returning, so requireView()
        // works below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        // Two seconds of main-looper time let the failed request's callback reach the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, list.requireView().findViewById<View>(R.id.clNoNetRoot).visibility)
    }
}
