/*
 * Tests the 4K wallpaper grid screen. The helper start() lets the screen's first request fail in
 * the sandbox. One test checks the empty hint that results. The other calls onDataLoaded directly
 * with a first page and checks that the grid holds exactly those items.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.os.Looper
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WallPaperList44KActivityTest {

    private fun start(): WallPaperList44KActivity {
        val activity = Robolectric.buildActivity(WallPaperList44KActivity::class.java).setup().get()
        // Runs the queued main-thread work, including the failure callback of the first request.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun failedRequestShowsTheEmptyHint() {
        val activity = start()

        assertNotNull(activity.adapter.emptyLayout?.findViewById<TextView>(R.id.tvEmptyForWallpaperList))
        assertEquals(0, activity.adapter.data.size)
    }

    @Test
    fun firstPageFillsTheGrid() {
        val activity = start()
        // The two wallpapers, with ids 1 and 2, must appear in the adapter in that same order.
        activity.onDataLoaded(arrayListOf(WallPaperBean().apply { id = 1 }, WallPaperBean().apply { id = 2 }))

        assertEquals(listOf(1, 2), activity.adapter.data.map { it.id })
    }
}
