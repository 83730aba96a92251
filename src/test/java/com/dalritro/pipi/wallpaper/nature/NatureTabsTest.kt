/*
 * Adds each nature tab fragment to a plain FragmentActivity through open(), then checks what the
 * tab shows. The gravity tab shows its no-network page after the 2 s idle and hides it once
 * showGravityList gets a list. The same call is also made after the tab is removed. The magic and
 * theme tabs place a child list fragment in flContainer, and the avatar tab's switch selects its
 * text.
 */
package com.dalritro.pipi.wallpaper.nature

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.theme.ThemeItemFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The nature flavour's tab pages, each placed on a plain screen as a tab host places it. */
@RunWith(RobolectricTestRunner::class)
class NatureTabsTest {

    /**
     * Generic so each test gets back its own fragment type. The 2 s idleFor lets delayed posts
     * from the tab's start run.
     */
    private fun <T : Fragment> open(tab: T): T {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return tab
    }

    @Test
    fun gravityTabShowsTheNoNetworkPageWhenItsRequestFailsAndHidesItOnData() {
        val tab = open(NatureGravityWallpaperFragment())
        val noNet = tab.requireView().findViewById<View>(R.id.clNoNetRoot)
        assertEquals(View.VISIBLE, noNet.visibility)

        // A single empty GravityBean is enough data for the no-network page to become GONE.
        tab.showGravityList(arrayListOf(GravityBean()))
        assertEquals(View.GONE, noNet.visibility)
    }

    @Test
    fun gravityTabTakesAPageThatArrivesAfterItsViewIsGone() {
        val tab = open(NatureGravityWallpaperFragment())
        // After removal the tab has no view. The test has no assertion and passes as long as
        // showGravityList with an empty list does not throw.
        tab.parentFragmentManager.beginTransaction().remove(tab).commitNow()
        tab.showGravityList(arrayListOf())
    }

    @Test
    fun magicTabPlacesItsList() {
        val tab = open(NatureMagicFragment())
        // The child fragment manager is queried, since the list is placed inside the tab rather
        // than in the host.
        assertTrue(tab.childFragmentManager.findFragmentById(R.id.flContainer) is NatureMagicItemFragment)
    }

    @Test
    fun themeTabPlacesItsList() {
        val tab = open(NatureThemeFragment())
        assertTrue(tab.childFragmentManager.findFragmentById(R.id.flContainer) is ThemeItemFragment)
    }

    @Test
    fun avatarTabSwitchTogglesTheStyle() {
        val tab = open(NatureAvatarFragment())
        // One click on llSwitch leaves tvSwitch selected.
        tab.requireView().findViewById<View>(R.id.llSwitch).performClick()
        assertTrue(tab.requireView().findViewById<TextView>(R.id.tvSwitch).isSelected)
    }
}
