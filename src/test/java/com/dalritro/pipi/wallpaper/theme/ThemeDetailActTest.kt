/*
 * Covers the theme detail activity: install with no loaded theme, onThemeLoaded filling the screen
 * until ThemeBgView throws, the VIP dialog when ads are off, and ThemeSetDialog's callback.
 * openDetail starts the activity with a theme id string extra, and shownPopup looks for a showing
 * XPopup view among the decor view's children. Because onThemeLoaded throws at the tab colour,
 * each test that loads a theme asserts the throw and then checks what was set before it.
 */
package com.dalritro.pipi.wallpaper.theme

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.theme.v.ThemeBgView
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.Callback2
import unnamed.DialogFactory
import java.time.Duration

/** The theme detail opened from the theme grid, and its set dialog. */
@RunWith(RobolectricTestRunner::class)
class ThemeDetailActTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the detail as the theme grid does. */
    private fun openDetail(): ThemeDetailAct = Robolectric.buildActivity(ThemeDetailAct::class.java,
        Intent(app, ThemeDetailAct::class.java).putExtra(ThemeDetailAct.sourceExtraKey, "42")).setup().get()

    /**
     * isShow skips popups that are attached but not showing.
     */
    private inline fun <reified T : BasePopupView> Activity.shownPopup(): T? =
        (window.decorView as ViewGroup).children.filterIsInstance<T>().firstOrNull { it.isShow }

    @Test
    fun whenTheThemeRequestFailsInstallOffersNothing() {
        val act = openDetail()
        act.findViewById<View>(R.id.tvInstallTheme).performClick()
        // One second of looper time lets any popup finish appearing before its absence is
        // asserted.
        shadowOf(act.mainLooper).idleFor(Duration.ofSeconds(1))

        assertNull(act.shownPopup<ThemeSetDialog>())
        assertNull(act.shownPopup<SupportAuthorDialog>())
    }

    @Test
    fun aLoadedThemeIsShownUpToItsTabsWhoseColourIsAHiddenString() {
        val act = openDetail()
        // the server's answer; the background tabs' text colour (ThemeBgView) is a hidden string: "" is no colour
        val stop = assertThrows(RuntimeException::class.java) {
            act.onThemeLoaded(ThemeBean(id = 42, themeTitle = "Ocean"))
        }
        // Frames become "Class.method" strings so parseColor can be found by its exact name.
        val frames = stop.stackTrace.map { it.className + "." + it.methodName }
        val parse = frames.indexOf("android.graphics.Color.parseColor")
        // On failure the frame list becomes the message, showing where the exception came from
        // instead.
        assertTrue(frames.toString(), parse >= 0)
        // The frame right after parseColor is its caller, which must be in ThemeBgView.
        assertEquals(ThemeBgView::class.java.name, stop.stackTrace[parse + 1].className)
    }

    @Test
    fun aThemeWhoseFirstWallpaperIsAVideoPlaysItInThePreview() {
        val act = openDetail()
        // Per the test's name, wpType 0 is the video case.
        val video = ThemeWallpaperBean(wpId = 7, wpType = 0, wpUrl = "https://example.com/sea.mp4")
        // the preview is set before the background tabs, whose hidden colour stops the rest (see above)
        assertThrows(RuntimeException::class.java) { act.onThemeLoaded(ThemeBean(id = 42, wps = arrayListOf(video))) }
        // Drains work posted before the throw so the player view's visibility is final.
        shadowOf(act.mainLooper).idle()

        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.includePreView).findViewById<View>(R.id.playerView).visibility)
    }

    @Test
    fun withAdsOffAnUnpaidUsersApplyOnAVipThemeGetsTheVipDialog() {
        // AdManager state is global; the finally re-enables it so later tests see ads switched on.
        AdManager.disable() // the server's ad switch is off: no ad can unlock the theme
        try {
            val act = openDetail()
            // vipFeatures 1 is the VIP case this test relies on; the expected throw comes after
            // the theme is handed over.
            assertThrows(RuntimeException::class.java) { act.onThemeLoaded(ThemeBean(id = 42, vipFeatures = 1)) }
            act.findViewById<View>(R.id.tvInstallTheme).performClick()
            shadowOf(act.mainLooper).idleFor(Duration.ofSeconds(1))

            assertNotNull(act.shownPopup<OpenVip4ThemeDialog>())
            assertNull(act.shownPopup<ThemeSetDialog>())
        } finally {
            AdManager.enable()
        }
    }

    @Test
    fun theSetDialogHandsSetWallpaperToTheDetailAndClosingTellsItToo() {
        val act = openDetail()
        val answers = ArrayList<Int>()
        // shown as the detail shows it once the theme is unlocked
        val dialog = ThemeSetDialog(act, ThemeBean(id = 42), object : Callback2<Int> {
            override fun call(t: Int) {
                answers.add(t)
            }
        })
        DialogFactory.DialogBuilder(act).setCancelable(true).setContent(dialog).show()

        dialog.findViewById<View>(R.id.tvSetWallpaper).performClick()
        dialog.findViewById<View>(R.id.close).performClick()
        shadowOf(act.mainLooper).idle()

        // The set button reports 100 and closing reports 0, in that order, and closing dismisses
        // the dialog.
        assertEquals(listOf(100, 0), answers)
        assertNull(act.shownPopup<ThemeSetDialog>())
    }
}
