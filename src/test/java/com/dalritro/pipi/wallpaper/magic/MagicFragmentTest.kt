/*
 * Robolectric tests of MagicFragment hosted in a bare FragmentActivity. The main looper is
 * advanced two seconds, so the failed category request has left the no-network view up. Categories
 * are then delivered through onCategoriesReceived, and a further second is idled. A single
 * category must hide the tab row along with the error view. The same two categories delivered
 * twice must leave pagerAdapter with two pages, not four.
 */
package com.dalritro.pipi.wallpaper.magic

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The magic tab (the effects page's first pager page): its category request fails in the sandbox. */
@RunWith(RobolectricTestRunner::class)
class MagicFragmentTest {

    private fun open(): MagicFragment {
        val tab = MagicFragment()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return tab
    }

    @Test
    fun showsTheNoNetworkPageWhenItsCategoriesFail() {
        assertEquals(View.VISIBLE, open().requireView().findViewById<View>(R.id.clNoNetRoot).visibility)
    }

    @Test
    fun aSingleCategoryHidesTheTabRow() {
        val tab = open()
        tab.onCategoriesReceived(arrayListOf(CategoryBean().apply { name = "Stars" }))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // With one category there is no tab row: magicTbHome must be GONE, not just empty.
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.magicTbHome).visibility)
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.clNoNetRoot).visibility)
    }

    @Test
    fun categoriesReceivedAgainReplaceThePagesInsteadOfAddingToThem() {
        val tab = open()
        val categories = arrayListOf(CategoryBean().apply { name = "Stars" }, CategoryBean().apply { name = "Sea" })
        tab.onCategoriesReceived(categories)
        tab.onCategoriesReceived(categories)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The test reads pagerAdapter straight from the fragment, so that property must stay
        // visible to code outside the class.
        assertEquals(2, tab.pagerAdapter.itemCount)
    }
}
