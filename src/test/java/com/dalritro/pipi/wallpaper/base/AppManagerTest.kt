/*
 * Checks AppManager's membership state and its progress overlay under Robolectric. Shared
 * preferences are cleared before each test, so no user saved by one test is read by another. The
 * userWithVip helper builds a DevicesUserInfo for saveUserInfo to store before the level queries
 * run, and the overlay test drives a real activity and finds the overlay through its view ids.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppManagerTest {
    @Before
    fun clear() {
        // Saved user info persists through SPUtils, so without this the new-user test could see a
        // membership saved by an earlier test.
        SPUtils.getInstance().clear()
    }

    /**
     * Each Int becomes one WallpaperVipItem with that vipType, in the given order; no arguments
     * give an empty list.
     */
    private fun userWithVip(vararg types: Int) = DevicesUserInfo().apply {
        wallpaperVipDto = WallpaperVipDto().apply {
            wallpaperVipList = types.map { t -> WallpaperVipDto.WallpaperVipItem().apply { vipType = t } }
        }
    }

    @Test
    fun newUserIsUnpaidAndTheGateStaysShut() {
        assertFalse(AppManager.isAnyVip())
        assertEquals(0, AppManager.getVipState())
        assertFalse(AppManager.isAccessAllowed())
    }

    @Test
    fun savedMembershipSetsTheVipLevel() {
        AppManager.saveUserInfo(userWithVip(2))
        assertTrue(AppManager.isAnyVip())
        // With only type 2 saved, isAnyVip holds but isVip does not, so type 2 alone does not
        // count for isVip.
        assertFalse(AppManager.isVip())
        assertEquals(2, AppManager.getVipState())

        AppManager.saveUserInfo(userWithVip(1, 3))
        // Types 1 and 3 give state 3, not 1, so the state is not simply the first item of the
        // list.
        assertEquals(3, AppManager.getVipState())
        assertTrue(AppManager.hasBasicVip())
    }

    @Test
    fun progressOverlayShowsItsTextUntilHidden() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppManager.showProgress("Unlocking", activity = activity)
        val overlay = activity.findViewById<View>(R.id.clProgressRoot)
        assertEquals("Unlocking", overlay.findViewById<TextView>(R.id.tvProgress).text.toString())
        AppManager.hideProgress(activity)
        // After hideProgress the overlay root can no longer be found anywhere in the activity's
        // view tree.
        assertNull(activity.findViewById<View>(R.id.clProgressRoot))
    }
}
