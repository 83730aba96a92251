/*
 * Tests the home feed tab built with page type 0. The helper open() attaches the tab to a bare
 * FragmentActivity and gives the main looper two seconds, so the failing category request answers
 * and the no-network page shows. Later, showCategories is called directly with Cats and Dogs. The
 * tests then check the custom tab views built for each category, the marker on the first tab, and
 * that a second load replaces the tabs rather than adding to them.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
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

/** The home feed tab as the home page (MainFragment) creates it: its categories come from a failing request. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private fun open(): HomeFragment {
        // withPageType returns the fragment itself, so the tab can be configured in one expression
        // before it is added.
        val tab = HomeFragment().withPageType(0)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow creates the fragment's view synchronously, so requireView works as soon as the
        // call returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return tab
    }

    @Test
    fun showsTheNoNetworkPageWhenItsCategoriesFail() {
        assertEquals(View.VISIBLE, open().requireView().findViewById<View>(R.id.clNoNetRoot).visibility)
    }

    @Test
    fun loadedCategoriesBecomeTabsWithTheFirstMarkedSelected() {
        val tab = open()
        tab.showCategories(arrayListOf(CategoryBean().apply { name = "Cats" }, CategoryBean().apply { name = "Dogs" }))
        // A second of looper time lets the tab layout and pager finish any work they post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val tabs = tab.requireView().findViewById<TabLayout>(R.id.tbHome)
        assertEquals(2, tabs.tabCount)
        val first = tabs.getTabAt(0)!!.customView!!
        assertEquals("Cats", first.findViewById<TextView>(R.id.tvTabItem).text.toString())
        // A visible imgTabItem on the first tab is its selected marker. Loading categories must
        // also hide the no-network page.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.imgTabItem).visibility)
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.clNoNetRoot).visibility)
    }

    @Test
    fun categoriesLoadedTwiceGiveOneTabPerCategory() {
        val tab = open()
        tab.showCategories(arrayListOf(CategoryBean().apply { name = "Cats" }, CategoryBean().apply { name = "Dogs" }))
        // The same two categories are loaded twice and must still give two tabs, not four.
        tab.showCategories(arrayListOf(CategoryBean().apply { name = "Cats" }, CategoryBean().apply { name = "Dogs" }))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(2, tab.requireView().findViewById<TabLayout>(R.id.tbHome).tabCount)
    }
}
