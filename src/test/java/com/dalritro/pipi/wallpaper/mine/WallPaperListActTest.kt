/*
 * Opens WallPaperListAct and waits two seconds of real time while flushing the main looper, so its
 * list request fails. It expects no data but one adapter item, whose view holds
 * tvEmptyForWallpaperList.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WallPaperListActTest {

    @Test
    fun failedListRequestShowsTheEmptyView() {
        val activity = Robolectric.buildActivity(WallPaperListAct::class.java).setup().get()
        val end = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        val list = activity.findViewById<RecyclerView>(R.id.listWallPaperListAct)
        assertEquals(0, activity.adapter.data.size)
        // With no data the adapter still counts one item, the empty view.
        assertEquals(1, list.adapter!!.itemCount)
        // An exact 1080×1920 measure and layout make the list create that row, so findViewById can
        // reach it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertNotNull(list.findViewById<View>(R.id.tvEmptyForWallpaperList))
    }
}
