/*
 * Drives the search result list fragment in a bare host activity under Robolectric, checking two
 * paths: a failed search and a tap that opens the detail screen. resultTab attaches the fragment
 * and drains the main looper so its view exists before each test acts. The test object itself
 * subscribes to the default EventBus and collects ListLoadStateEvent posts in states.
 */
package com.dalritro.pipi.wallpaper.search

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.IntentTagHelper
import unnamed.ListLoadStateEvent

@RunWith(RobolectricTestRunner::class)
class WallpaperList4SearchFragmentTest {

    /**
     * Filled only while the test is registered on the default EventBus, so it holds just the
     * events posted during the search.
     */
    private val states = ArrayList<ListLoadStateEvent>()

    @Subscribe
    fun onState(event: ListLoadStateEvent) {
        states.add(event)
    }

    /** The video-wallpaper result tab, as SearchActivity adds it. */
    private fun resultTab(): Pair<FragmentActivity, WallpaperList4SearchFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WallpaperList4SearchFragment().withSourceType(0)
        // commitNow attaches the fragment synchronously, so requireView works right after; the
        // idle then runs any work posted during creation.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return host to fragment
    }

    @Test
    fun aSearchWhoseRequestFailsShowsTheEmptyListAndTellsTheSearchPage() {
        val (_, fragment) = resultTab()
        // Registered after setup so events posted while the fragment starts are not counted;
        // unregistered in finally so a throwing search cannot leave this object on the shared bus.
        EventBus.getDefault().register(this)
        try {
            fragment.searchKeyword("sea")
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            EventBus.getDefault().unregister(this)
        }
        assertTrue(fragment.adapter!!.hasEmptyView())
        // Exactly one event is expected, with type 0 and isEnabled false; any second event fails
        // the list comparison.
        assertEquals(listOf(0 to false), states.map { it.type to it.isEnabled })
    }

    @Test
    fun aResultTappedOpensDetailWithTheResultsFromThatSearch() {
        val (host, fragment) = resultTab()
        // The results are fed in directly, in place of the network answer.
        fragment.onSearchResult(arrayListOf(WallPaperBean().apply { id = 71 }, WallPaperBean().apply { id = 72 }), "sea")
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)
        // Without an exact measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Position 1 is the second result, id 72.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val next = shadowOf(host).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component!!.className)
        assertEquals(PageTag.SEARCH, IntentTagHelper.getPageTag(next))
    }
}
