/*
 * Robolectric tests for AppSwitchActivity. The open helper builds the page through its full
 * lifecycle from an explicit intent and then drains the main looper. Each test drives the page's
 * views and checks the values held by AppPrefs and WallPaperModuleHelper. The first test opens the
 * page twice, so the second instance can show only what the first one stored. The second test
 * checks that touching the resources posts no main-thread work.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Intent
import android.widget.CheckBox
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.custom.SelectTextView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.AppPrefs

/** The switches page as the mine pages open it. */
@RunWith(RobolectricTestRunner::class)
class AppSwitchActivityTest {

    private fun open(): AppSwitchActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AppSwitchActivity::class.java)
        return Robolectric.buildActivity(AppSwitchActivity::class.java, intent).setup().get().also {
            // Idling runs whatever the page posted during setup, so its views and stored values
            // are settled before the test reads them.
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun switchesAreSavedAndShownAgainOnTheNextVisit() {
        val page = open()
        // The box starts unchecked, so the true values asserted below can only come from the
        // clicks that follow.
        assertFalse(page.findViewById<SelectTextView>(R.id.cbWx).isChecked())
        page.findViewById<SelectTextView>(R.id.cbWx).performClick()
        page.findViewById<SelectTextView>(R.id.cbQq).performClick()
        page.findViewById<CheckBox>(R.id.cbWallpaperVoice).isChecked = false
        assertTrue(AppPrefs.isWxChecked)
        assertTrue(AppPrefs.isQqChecked)
        assertTrue(WallPaperModuleHelper.isTipEnabled())

        // This is a fresh instance, so its checked states come from what was stored and not from
        // the first page's views.
        val again = open()
        assertTrue(again.findViewById<SelectTextView>(R.id.cbWx).isChecked())
        assertTrue(again.findViewById<SelectTextView>(R.id.cbQq).isChecked())
        assertFalse(again.findViewById<CheckBox>(R.id.cbWallpaperVoice).isChecked)
    }

    @Test
    fun readingResourcesLeavesNothingQueuedOnTheMainLooper() {
        val page = open()
        // Only the resources getter is called; the assertion then requires the looper to have
        // nothing pending.
        page.resources
        assertTrue(ShadowLooper.shadowMainLooper().isIdle)
    }
}
