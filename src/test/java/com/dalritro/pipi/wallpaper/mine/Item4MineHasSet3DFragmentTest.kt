/*
 * Adds Item4MineHasSet3DFragment with source type 1 to a plain FragmentActivity and waits two
 * seconds of real time while flushing the main looper. It then expects an empty adapter with its
 * empty view after the history request fails.
 */
package com.dalritro.pipi.wallpaper.mine

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class Item4MineHasSet3DFragmentTest {

    @Test
    fun failedHistoryRequestShowsTheEmptyView() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Item4MineHasSet3DFragment().withSourceType(1)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val end = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        // Reads the fragment's own adapter field, so no view lookup is needed.
        assertEquals(0, fragment.adapter.data.size)
        assertTrue(fragment.adapter.hasEmptyView())
    }
}
