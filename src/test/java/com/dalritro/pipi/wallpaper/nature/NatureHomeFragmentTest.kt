/*
 * Adds NatureHomeFragment to a plain FragmentActivity and feeds it two categories through
 * showCategories. The test then reads the TabLayout. There is one tab per category, each tab's
 * text comes from its category's name, and only the first tab's vSelected marker is visible.
 */
package com.dalritro.pipi.wallpaper.nature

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

/** The nature flavour's home page as the main screen creates it (withPageIndex(0)). */
@RunWith(RobolectricTestRunner::class)
class NatureHomeFragmentTest {

    @Test
    fun loadedCategoriesBecomeTabsWithTheFirstMarkedSelected() {
        val page = NatureHomeFragment().withPageIndex(0)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // idleFor advances the looper's clock by 2 s, so delayed posts from the fragment's start
        // also run, not just ready ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // With "Flowers" and "Trees", tab 1 reads "Trees". Tab 0's vSelected is VISIBLE and tab
        // 1's is GONE.
        page.showCategories(arrayListOf(CategoryBean().apply { name = "Flowers" }, CategoryBean().apply { name = "Trees" }))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val tabs = page.requireView().findViewById<TabLayout>(R.id.tbHome)
        assertEquals(2, tabs.tabCount)
        assertEquals("Trees", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tvTab).text.toString())
        assertEquals(View.VISIBLE, tabs.getTabAt(0)!!.customView!!.findViewById<View>(R.id.vSelected).visibility)
        assertEquals(View.GONE, tabs.getTabAt(1)!!.customView!!.findViewById<View>(R.id.vSelected).visibility)
    }
}
