/*
 * Shows each set-wallpaper history page alone in its own FragmentActivity and waits two seconds of
 * real time while flushing the main looper. It then expects each list adapter to hold no data and
 * an empty view after its request fails.
 */
package com.dalritro.pipi.wallpaper.mine

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HasSetHistoryFragmentsTest {

    /** HasSetHistoryActivity's three pages (the activity itself stops at its hidden tab colours), each shown alone. */
    @Test
    fun eachHistoryPageShowsItsListAndTheEmptyViewWhenTheRequestFails() {
        // The two HasSetWallpaperFragment pages differ only in list type, 0 and 1; the third is
        // the gravity-wallpaper page.
        val pages = listOf<Fragment>(
            HasSetWallpaperFragment().withListType(0),
            HasSetWallpaperFragment().withListType(1),
            HasSetGravityWallpaperFragment()
        )
        for (page in pages) {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            val end = System.currentTimeMillis() + 2000
            // Runs for the full 2 s even if the request fails early, about 100 passes of 20 ms
            // each.
            while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
            val list = page.requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)
            val adapter = list.adapter as BaseQuickAdapter<*, *>
            assertEquals(0, adapter.data.size)
            assertTrue(adapter.hasEmptyView())
        }
    }
}
