/*
 * Tests the interactive wallpapers tab. Its category request fails in the sandbox, so the
 * no-network page shows; the tests then call onCategoriesLoaded directly. Only categories whose
 * wallpaperType the tab accepts become tabs. With the types 3, 99 and 4, the category Other is
 * dropped and Landing ends up at index 1. Loading the same categories a second time must replace
 * the tabs, not add to them.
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

/** The interactive wallpapers tab of the main screen: its categories come from a request that fails here. */
@RunWith(RobolectricTestRunner::class)
class InteractFragmentTest {

    private fun open(): InteractFragment {
        val tab = InteractFragment()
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
    fun onlyCategoriesOfAKnownWallpaperTypeBecomeTabs() {
        val tab = open()
        // The no-network view is captured before loading, so the same view is checked after the
        // categories arrive.
        val noNet = tab.requireView().findViewById<View>(R.id.clNoNetRoot)
        tab.onCategoriesLoaded(arrayListOf(
            CategoryBean().apply { name = "Magic"; wallpaperType = 3 },
            CategoryBean().apply { name = "Other"; wallpaperType = 99 },
            CategoryBean().apply { name = "Landing"; wallpaperType = 4 },
        ))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val tabs = tab.requireView().findViewById<TabLayout>(R.id.tbHome)
        // Two of the three categories survive: types 3 and 4 are kept and type 99 is dropped.
        assertEquals(2, tabs.tabCount)
        assertEquals("Landing", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString())
        assertEquals(View.GONE, noNet.visibility)
    }

    @Test
    fun categoriesLoadedTwiceGiveOneTabPerCategory() {
        val tab = open()
        tab.onCategoriesLoaded(arrayListOf(CategoryBean().apply { name = "Magic"; wallpaperType = 3 }))
        // A second load of the same single category must leave exactly one tab.
        tab.onCategoriesLoaded(arrayListOf(CategoryBean().apply { name = "Magic"; wallpaperType = 3 }))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, tab.requireView().findViewById<TabLayout>(R.id.tbHome).tabCount)
    }
}
