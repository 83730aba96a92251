package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The touch list of the interactive tab (InteractFragment's pager page): its request fails in the sandbox. */
@RunWith(RobolectricTestRunner::class)
class TouchWallpaperListFragmentTest {

    /** The list placed on a screen as the interactive tab's pager places it; its first page request fails. */
    private fun <T : Fragment> openList(list: T): T {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return list
    }

    @Test
    fun touchListShowsTheNoNetworkPageWhenItsRequestFails() {
        val list = openList(TouchWallpaperListFragment())
        assertEquals(View.VISIBLE, list.requireView().findViewById<View>(R.id.clNoNetRoot).visibility)
    }

    @Test
    fun touchListTakesAPageThatArrivesAfterItsViewIsGone() {
        val list = openList(TouchWallpaperListFragment())
        list.parentFragmentManager.beginTransaction().remove(list).commitNow()
        list.onDataLoaded(arrayListOf())
    }
}
