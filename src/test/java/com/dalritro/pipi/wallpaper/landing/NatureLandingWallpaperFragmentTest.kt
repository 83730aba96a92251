/*
 * Robolectric tests of the tab screen in NatureLandingWallpaperFragment. open() commits the
 * fragment into a bare FragmentActivity and advances the main looper by two seconds of simulated
 * time, so delayed posts run as well as immediate ones. A test then either reads the state left by
 * the failed category request, or feeds categories directly through onCategoriesLoaded. After that
 * it idles one more second so the tab row is rebuilt before its views are checked.
 */
package com.dalritro.pipi.wallpaper.landing

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The nature flavour's landing wallpaper tab: the VIP badge for unpaid users and its category tabs. */
@RunWith(RobolectricTestRunner::class)
class NatureLandingWallpaperFragmentTest {

    private fun open(): NatureLandingWallpaperFragment {
        val tab = NatureLandingWallpaperFragment()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // idleFor, unlike idle, also runs messages posted with a delay of up to two seconds.
        // Without it the category failure and the VIP badge may not have been handled yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return tab
    }

    @Test
    fun unpaidUserSeesTheVipBadgeAndTheNoNetworkPageWhenCategoriesFail() {
        val view = open().requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tabNatureVip).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.baseTabNoNetRoot).visibility)
    }

    @Test
    fun aSingleCategoryHidesTheTabRowAndTheMoreButton() {
        val tab = open()
        // With one category, the tab row, the more button and the no-network page must all be
        // GONE. So delivering categories also hides the error page that the earlier failed request
        // showed.
        tab.onCategoriesLoaded(arrayListOf(CategoryBean().apply { name = "Sea" }))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val view = tab.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.baseTabOptions).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.baseTabMoreOptionsIcon).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.baseTabNoNetRoot).visibility)
    }

    @Test
    fun categoriesDeliveredTwiceGiveOneTabPerCategory() {
        val tab = open()
        val loaded = arrayListOf(CategoryBean().apply { name = "Sea" }, CategoryBean().apply { name = "Hill" })
        tab.onCategoriesLoaded(loaded)
        // The same two-item list delivered twice must give 2 tabs, not 4. Each delivery therefore
        // has to replace the existing tabs instead of appending to them.
        tab.onCategoriesLoaded(loaded)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(2, tab.requireView().findViewById<TabLayout>(R.id.baseTabOptions).tabCount)
    }
}
