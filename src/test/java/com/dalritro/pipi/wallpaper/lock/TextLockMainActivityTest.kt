/*
 * A Robolectric test of TextLockMainActivity, started from an explicit intent as start() builds
 * it. The activity is driven through setup, and then its main looper is polled for two seconds of
 * real time. Once the list request has failed, the test checks three things: the no-network view
 * is shown, the settings entry opens TextLockParameterActivity, and the close button finishes the
 * activity.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TextLockMainActivityTest {

    /** Started as the wallpaper list's text lock entry starts it. */
    private fun start(): TextLockMainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TextLockMainActivity::class.java)
        val activity = Robolectric.buildActivity(TextLockMainActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 2000
        // Sleeping between idles gives work running off the main thread time to finish and post
        // back. Idling alone would only run what is already queued. The loop always runs for the
        // full two seconds.
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        return activity
    }

    @Test
    fun failedListRequestShowsTheNoNetworkViewAndSettingsOpenTheLockSettings() {
        val activity = start()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.clNoNetRoot).visibility)
        activity.findViewById<View>(R.id.tvTextLockSetting).performClick()
        assertEquals(TextLockParameterActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
        activity.findViewById<View>(R.id.close).performClick()
        assertTrue(activity.isFinishing)
    }
}
