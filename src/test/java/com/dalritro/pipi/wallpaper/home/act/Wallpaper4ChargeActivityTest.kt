/*
 * Tests paging in the charging-theme wallpaper list. The helper start() lets the first request
 * fail, which leaves pageIndex at 1. The tests then call onLoadSuccess directly. A page of 12
 * items marks one item as an ad slot and moves pageIndex to 2. A page of 9 items is treated as the
 * last page, so scrolling to the end must finish load-more instead of requesting again.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class Wallpaper4ChargeActivityTest {

    private fun start(): Wallpaper4ChargeActivity {
        val activity = Robolectric.buildActivity(Wallpaper4ChargeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun failedRequestShowsTheEmptyHint() {
        val activity = start()

        assertNotNull(activity.adapter.emptyLayout?.findViewById<TextView>(R.id.tvEmptyForWallpaperList))
        // The failed request must leave the page counter on the first page.
        assertEquals(1, activity.pageIndex)
    }

    @Test
    fun fullPageMarksTheAdSlotAndMovesToTheNextPage() {
        val activity = start()
        activity.onLoadSuccess(ArrayList((1..12).map { i -> WallPaperBean().apply { id = i } }))

        // Index 10, the eleventh of the 12 items, must be the only one with type 2.
        assertEquals(listOf(10), activity.adapter.data.indices.filter { activity.adapter.data[it].type == 2 })
        assertEquals(2, activity.pageIndex)
    }

    @Test
    fun scrollingToTheEndAfterTheLastPageLoadsNoMore() {
        val activity = start()
        activity.presenter = HomePresenter()
        activity.onLoadSuccess(ArrayList((1..9).map { i -> WallPaperBean().apply { id = i } }))
        val list = activity.findViewById<RecyclerView>(R.id.listWallPaperListAct)
        // Scrolling to the last item is what triggers load-more. Three seconds of looper time lets
        // the scroll and its callbacks finish.
        list.smoothScrollToPosition(activity.adapter.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // The End status shows that no further page is requested after the short page.
        assertEquals(LoadMoreStatus.End, activity.adapter.loadMoreModule.loadMoreStatus)
    }
}
