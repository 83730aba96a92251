/*
 * Checks the theme tab fragment in an AppCompat host. With the categories request failed it shows
 * no tabs and the customize entry still works, and setTabs builds one tab per category. show
 * attaches the fragment synchronously and drains the looper so the view and any posted work are
 * ready.
 */
package com.dalritro.pipi.wallpaper.theme

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.UserCustomizeQuickIconActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The theme tab: one tab with its theme grid per category, and the entry to the user's own icons. */
@RunWith(RobolectricTestRunner::class)
class ThemeFragmentTest {
    private fun show(): Pair<AppCompatActivity, ThemeFragment> {
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ThemeFragment()
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(act.mainLooper).idle()
        return act to fragment
    }

    @Test
    fun withTheCategoriesRequestFailedThereAreNoTabsAndCustomizeOpensTheIconScreen() {
        val (act, fragment) = show()
        // The request fails in the sandbox, so the test expects no tab.
        assertEquals(0, fragment.requireView().findViewById<TabLayout>(R.id.tbTheme).tabCount)

        fragment.requireView().findViewById<View>(R.id.srlCustomize).performClick()
        assertEquals(UserCustomizeQuickIconActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
    }

    @Test
    fun theCategoriesAnswerMakesOneTabPerCategory() {
        val (act, fragment) = show()
        // Stands in for the categories answer; the assertion below expects each ThemeTabBean's
        // first argument as the shown title.
        fragment.setTabs(arrayListOf(ThemeTabBean("Cute", "cute"), ThemeTabBean("Cool", "cool")))
        shadowOf(act.mainLooper).idle()

        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tbTheme)
        // Titles are read from each tab's custom view in tab order, so both order and count
        // matter.
        assertEquals(listOf("Cute", "Cool"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString()
        })
    }
}
