/*
 * Adds NatureWallpaperFragment to a plain FragmentActivity and reads its TabLayout. There are two
 * tabs with custom views, and only the first tab's vTabItem is visible.
 */
package com.dalritro.pipi.wallpaper.nature

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NatureWallpaperFragmentTest {

    @Test
    fun twoTabsWithTheFirstMarked() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = NatureWallpaperFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = tab.requireView().findViewById<TabLayout>(R.id.tbHome)
        assertEquals(2, tabs.tabCount)
        // The second tab's marker is INVISIBLE rather than GONE, so it still takes its place in
        // the tab's layout.
        assertEquals(View.VISIBLE, tabs.getTabAt(0)!!.customView!!.findViewById<View>(R.id.vTabItem).visibility)
        assertEquals(View.INVISIBLE, tabs.getTabAt(1)!!.customView!!.findViewById<View>(R.id.vTabItem).visibility)
    }
}
