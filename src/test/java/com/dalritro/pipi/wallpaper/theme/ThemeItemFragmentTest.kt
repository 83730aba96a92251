/*
 * Checks one category's theme grid. The grid is empty after the failed request and is then filled
 * through onThemeListLoaded. A tap on a theme opens ThemeDetailAct carrying its id. tabBean is
 * assigned before the fragment is attached.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The theme grid of one category tab (ThemeFragment makes one per category). */
@RunWith(RobolectricTestRunner::class)
class ThemeItemFragmentTest {
    @Test
    fun theGridIsEmptyWhenTheRequestFailsAndATapOnALoadedThemeOpensItsDetail() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ThemeItemFragment().also { it.tabBean = ThemeTabBean("Cute", "cute") }
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.rcvThemeList)
        val adapter = grid.adapter as ThemeListAdapter
        assertTrue(adapter.data.isEmpty())

        // the server's answer for the tab
        fragment.onThemeListLoaded(arrayListOf(ThemeBean(id = 42, themeTitle = "Ocean")))
        // measure(0, 0) passes an UNSPECIFIED spec of size 0; the explicit layout afterwards gives
        // the grid its bounds so holders are bound.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        // Adapter positions count header views first, so with one header the theme at data index 0
        // sits at position 1.
        val position = adapter.data.indexOfFirst { it.id == 42L } + adapter.headerLayoutCount
        val item = grid.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals("Ocean", item.findViewById<TextView>(R.id.tvName).text.toString())

        item.performClick()
        val next = shadowOf(act).nextStartedActivity
        assertEquals(ThemeDetailAct::class.java.name, next.component?.className)
        // The id 42 travels as the string "42" under sourceExtraKey.
        assertEquals("42", next.getStringExtra(ThemeDetailAct.sourceExtraKey))
    }
}
