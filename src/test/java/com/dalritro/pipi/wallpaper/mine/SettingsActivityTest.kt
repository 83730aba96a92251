/*
 * Tests SettingsActivity, whose GeneralDialog popups are found among the decor view's direct
 * children, with the last one treated as the newest. The special-mode box asks before ticking, and
 * each ask builds a new dialog. Log out hides the quit button after confirming. A guest sees no
 * quit button, and the about entry opens AboutAct with the app name. Clear cache deletes a file
 * under the cache root.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.PageInfo

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * Throws a NullPointerException if no GeneralDialog is showing.
     */
    private fun confirmDialog(activity: SettingsActivity) {
        lastDialog(activity)!!.findViewById<View>(R.id.tvGeneralConfirm).performClick()
    }

    /**
     * Later-added children sit after earlier ones, so the last GeneralDialog is the most recent
     * popup, or null if there is none.
     */
    private fun lastDialog(activity: SettingsActivity): GeneralDialog? {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<GeneralDialog>().lastOrNull()
    }

    @Test
    fun specialModeAsksOnTickAndCancelUnticks() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val special = activity.findViewById<View>(R.id.cbSettingSpecial)
        special.performClick()
        val first = lastDialog(activity)!!
        first.findViewById<View>(R.id.tvGeneralCancel).performClick()
        assertFalse((special as Checkable).isChecked)
        special.performClick()
        val second = lastDialog(activity)!!
        // A second tick must build a fresh dialog rather than reshow the cancelled one.
        assertNotSame(first, second)
        second.findViewById<View>(R.id.tvGeneralConfirm).performClick()
        assertTrue(special.isChecked)
    }

    @Test
    fun logOutHidesTheButton() {
        // The test expects any non-null PageInfo to make the screen show the quit button.
        AppManager.setLoginInfo(PageInfo())
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val quit = activity.findViewById<View>(R.id.tvSettingQuit)
        assertEquals(View.VISIBLE, quit.visibility)
        quit.performClick()
        confirmDialog(activity)
        assertEquals(View.GONE, quit.visibility)
    }

    @Test
    fun guestSeesNoLogOutAndAboutOpensTheAboutScreen() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvSettingQuit).visibility)
        activity.findViewById<View>(R.id.rlSettingAbout).performClick()
        // The intent the about click started is used to build AboutAct.
        val about = Robolectric.buildActivity(AboutAct::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(activity.getString(R.string.app_name), about.findViewById<TextView>(R.id.tvAboutName).text.toString())
    }

    @Test
    fun clearCacheDeletesTheCachedFiles() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val cached = File(WallPaperModuleHelper.getCacheRootPath(activity), "cached.jpg")
        cached.parentFile?.mkdirs()
        cached.writeBytes(ByteArray(2048))
        activity.findViewById<View>(R.id.rlSettingClean).performClick()
        confirmDialog(activity)
        val end = System.currentTimeMillis() + 5000
        // Waits on the real clock for up to 5 s without running main-looper tasks, so only work
        // done during the click or on another thread can remove the file early.
        while (cached.exists() && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(100)
        // After a short pause, runs any work posted to the main looper in the meantime before the
        // check.
        ShadowLooper.idleMainLooper()
        assertFalse(cached.exists())
    }
}
