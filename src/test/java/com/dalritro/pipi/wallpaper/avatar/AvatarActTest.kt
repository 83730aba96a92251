/*
 * Starts AvatarAct as the home list does, then checks its fragment after the category request
 * fails in the test environment. The fragment should show no tabs, the switch should toggle to
 * selected, and close should finish the activity.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AvatarActTest {

    /** Started as the home list starts it. */
    private fun start(): AvatarAct {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AvatarAct.start(host)
        val activity = Robolectric.buildActivity(AvatarAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Runs the main looper for two seconds of real time in 20 ms steps, so the request's
        // background work can finish and post its result.
        val end = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        return activity
    }

    @Test
    fun showsTheAvatarPageWithoutCategoriesWhenTheRequestFailsAndClosesItself() {
        val activity = start()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AvatarFragment>().single()
        // Zero tabs is how the failed category request shows up.
        assertEquals(0, fragment.requireView().findViewById<TabLayout>(R.id.tbCategory).tabCount)
        val switch = fragment.requireView().findViewById<TextView>(R.id.tvSwitch)
        fragment.requireView().findViewById<View>(R.id.llSwitch).performClick()
        // Clicking the switch row selects its text view, not the row itself.
        assertTrue(switch.isSelected)
        fragment.requireView().findViewById<View>(R.id.ivClose).performClick()
        assertTrue(activity.isFinishing)
    }
}
