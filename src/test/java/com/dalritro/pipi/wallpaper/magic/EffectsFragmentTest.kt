/*
 * A Robolectric test that hosts EffectsFragment in a bare FragmentActivity and advances the main
 * looper by two seconds of simulated time, so delayed setup has run. It then checks that the tab
 * bar has two tabs and that the first tab's custom view shows its image. Finally it checks that
 * the add button starts MakeSelectorActivity from the host activity.
 */
package com.dalritro.pipi.wallpaper.magic

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.MakeSelectorActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The effects page: magic and landing wallpapers under two tabs, and the make button. */
@RunWith(RobolectricTestRunner::class)
class EffectsFragmentTest {

    @Test
    fun showsItsTwoTabsAndTheAddButtonOpensTheMakeSelector() {
        val page = EffectsFragment()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val tabs = page.requireView().findViewById<TabLayout>(R.id.tbHome)
        assertEquals(2, tabs.tabCount)
        // The `!!` on getTabAt(0) and on customView make a missing tab, or a tab without a custom
        // view, fail the test.
        assertEquals(View.VISIBLE, tabs.getTabAt(0)!!.customView!!.findViewById<View>(R.id.imgTabItem).visibility)

        page.requireView().findViewById<View>(R.id.imgAdd).performClick()
        assertEquals(MakeSelectorActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
