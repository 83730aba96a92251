/*
 * Opens DayRecommendActivity the way its startActivity helper does, and checks two paths. When the
 * first page's request fails, the adapter shows its empty layout and refreshing stops. When a day
 * is loaded through onDayRecommendLoaded, its row shows the tag text, and tapping its second pick
 * starts DetailActivity. That intent carries the DAY_RECOMMEND page tag and both of the day's
 * wallpapers.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendDetailsBean
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.IntentTagHelper

@RunWith(RobolectricTestRunner::class)
class DayRecommendActivityTest {

    /**
     * The intent recorded from DayRecommendActivity.startActivity is used to build the activity,
     * so the page receives whatever extras that helper puts in.
     */
    private fun open(): DayRecommendActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DayRecommendActivity.startActivity(host, false)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(DayRecommendActivity::class.java, intent).setup().get()
    }

    /**
     * Exact 1080×1920 specs plus layout make a RecyclerView create holders for the visible
     * positions.
     */
    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
    }

    @Test
    fun theFirstPageIsAskedForAndItsFailureShowsTheEmptyList() {
        val activity = open()
        // After the idle the request for the first page has ended. Its failure leaves the adapter
        // with an empty view containing tvEmptyForWallpaperList, and the refresh layout is not
        // refreshing.
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = activity.findViewById<RecyclerView>(R.id.timeRecyclerView).adapter as RecommendTimeAdapter
        assertTrue(adapter.hasEmptyView())
        assertTrue(adapter.emptyLayout!!.findViewById<View>(R.id.tvEmptyForWallpaperList) != null)
        assertFalse(activity.findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).isRefreshing)
    }

    @Test
    fun aLoadedDayShowsItsPicksAndATapOpensDetailWithThatDaysList() {
        val activity = open()
        val day = DayRecommendDetailsBean().apply {
            ddStr = "16"; mmStr = "12"; yyyyStr = "2026"; tagDes = "snow"
            wallpaperList = arrayListOf(
                WallPaperBean().apply { id = 11; wallpaperName = "a" },
                WallPaperBean().apply { id = 12; wallpaperName = "b" })
        }
        // One day with two wallpapers (ids 11 and 12), so the outer list has a single row at child
        // 0. Its tvDesCur shows the tagDes "snow".
        activity.onDayRecommendLoaded(DayRecommendListBean().apply { list = arrayListOf(day) })
        shadowOf(Looper.getMainLooper()).idle()
        val days = activity.findViewById<RecyclerView>(R.id.timeRecyclerView)
        layout(days)
        val row = days.getChildAt(0)
        assertEquals("snow", row.findViewById<TextView>(R.id.tvDesCur).text.toString())
        val picks = row.findViewById<RecyclerView>(R.id.recommended_detailed_list)
        // Scrolling to position 1 and laying the inner list out ensures a holder exists for the
        // second pick, id 12, before it is clicked.
        picks.scrollToPosition(1)
        layout(picks)
        picks.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component!!.className)
        assertEquals(PageTag.DAY_RECOMMEND, IntentTagHelper.getPageTag(next))
        val detail = Robolectric.buildActivity(DetailActivity::class.java, next).setup().get()
        val pager = detail.findViewById<RecyclerView>(R.id.detailRecyclerView)
        // The detail pager's adapter holds 2 items, the same two wallpapers as the tapped day, not
        // only the tapped one.
        assertEquals(2, pager.adapter!!.itemCount)
    }
}
