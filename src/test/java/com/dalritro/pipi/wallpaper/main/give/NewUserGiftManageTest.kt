/*
 * Robolectric tests of NewUserGiftManage on a plain, set-up Activity. Each test starts the gift
 * flow, then finds the gift popup among the activity's decor view children. It then clicks the
 * popup's views and checks their visibility, the manager's shown flag and the VIP state in
 * AppManager. Close and ad work is let run by advancing the main looper before the checks.
 */
package com.dalritro.pipi.wallpaper.main.give

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserGiftDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewUserGiftManageTest {

    /**
     * Lazy, so the activity is built on first use in each test; setup() takes it to resumed, so it
     * has a window and a decor view to search.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Returns the first direct child of the decor view that is an instance of cls, or null, so a
     * popup nested deeper would not be found.
     */
    private fun <T> popup(cls: Class<T>): T? {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.firstOrNull { cls.isInstance(it) }?.let { cls.cast(it) }
    }


    /**
     * Runs every main-looper task due within ten seconds of Robolectric's clock, so delayed
     * dismiss or ad-callback work finishes before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

    @Test
    fun newUserOnTheHomeListGetsTheGiftPopupAndClosingItMarksTheGiftShown() {
        NewUserGiftManage.attachFloatView(FrameLayout(activity))
        val gift = popup(NewUserGiftDialog::class.java)
        assertNotNull(gift)
        gift!!.findViewById<View>(R.id.close).performClick()
        idle()
        assertFalse(gift.isShow)
        assertTrue(NewUserGiftManage.isNewUserGiftShown())
    }

    @Test
    fun takingTheGiftWhenNoRewardedAdIsServedHidesTheLoadingMaskAndGrantsNothing() {
        NewUserGiftManage.showNewUserGiftDialog(activity, com.dalritro.pipi.wallpaper.main.give.dialog.TriggerSource.NewUserHome)
        val gift = popup(NewUserGiftDialog::class.java)!!
        gift.findViewById<View>(R.id.extract).performClick()
        idle()
        assertEquals(View.GONE, gift.findViewById<View>(R.id.loadAdMasks).visibility)
        assertFalse(AppManager.hasBasicVip())
    }

    @Test
    fun vipUserGetsNoGiftPopup() {
        // The test relies on one VIP entry of type 1 making the user count as VIP, so neither the
        // popup nor the popup permission may appear.
        AppManager.saveUserInfo(DevicesUserInfo().apply {
            wallpaperVipDto = WallpaperVipDto().apply {
                wallpaperVipList = listOf(WallpaperVipDto.WallpaperVipItem().apply { vipType = 1 })
            }
        })
        NewUserGiftManage.attachFloatView(FrameLayout(activity))
        assertNull(popup(NewUserGiftDialog::class.java))
        assertFalse(NewUserGiftManage.canShowNewUserGiftPopup())
    }
}
