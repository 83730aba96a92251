/*
 * Checks that each of the three feature images on CuteHomeFragment posts a FragmentEvent carrying
 * a tab index. The test object itself subscribes to the default EventBus and records every index
 * it receives. It expects 1, 2 and 3 in the order of the clicks.
 */
package com.vellalia.bbmt.nature

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FragmentEvent

@RunWith(RobolectricTestRunner::class)
class CuteHomeFragmentTest {

    /**
     * onTab fills this list; with the default posting thread mode, delivery happens inside each
     * click, so the list is complete before the assert.
     */
    val tabsAsked = ArrayList<Int>()

    @Subscribe
    fun onTab(event: FragmentEvent) {
        tabsAsked.add(event.tabIndex)
    }

    @Test
    fun featureCardsAskTheMainScreenForTheirTabs() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CuteHomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // Registered only once the fragment is set up, so only the clicks' events are recorded.
        EventBus.getDefault().register(this)
        try {
            fragment.binding.imgFeatureAvatar.performClick()
            fragment.binding.imgFeatureBeautify.performClick()
            fragment.binding.imgFeaturePicture.performClick()
        } finally {
            // Unregistering in finally keeps this test object off the shared default bus even when
            // a click throws.
            EventBus.getDefault().unregister(this)
        }

        assertEquals(listOf(1, 2, 3), tabsAsked)
    }
}
