/*
 * Saves a charge config with the lock permission marked open and then starts
 * PermissionForChargeActivity. The lock row must show its tick instead of its prompt, while the
 * pop permission is still offered.
 */
package com.dalritro.pipi.wallpaper.charge

import android.view.View
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The charge-animation permission checklist. */
@RunWith(RobolectricTestRunner::class)
class PermissionForChargeActivityTest {

    @Test
    fun savedLockPermissionIsTickedAndPopStillAsked() {
        // The config is saved before the activity is built, since the checks run right after setup
        // and read what the screen showed then.
        ChargeManager.saveConfig(ChargeManager.loadConfig().apply { setLockOpen(true) })
        val act = Robolectric.buildActivity(PermissionForChargeActivity::class.java).setup().get()
        assertEquals(View.GONE, act.findViewById<View>(R.id.tvOpenLockShow).visibility)
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.imgOpenLockOk).visibility)
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.tvOpenPop).visibility)
    }
}
