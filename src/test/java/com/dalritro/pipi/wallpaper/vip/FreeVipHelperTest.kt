/*
 * Walks the free chance flow for a dynamic wallpaper. PageNavigator opens the GrantVipAct paywall
 * for the wallpaper, back shows Detain4GetFreeChanceDialog, and its llUnlock button is tapped.
 * With no recorded ads the progress reads 0%, the wallpaper stays locked and the paywall stays
 * open. With getAdUnlockCount() ads saved for the wallpaper's id, the progress reads 100%, the tap
 * unlocks the wallpaper and the paywall finishes. The product set on PayManager is reset after
 * each test.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.Detain4GetFreeChanceDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.PageNavigator

@RunWith(RobolectricTestRunner::class)
class FreeVipHelperTest {

    /**
     * Its id 5 matches the record key "5" the second test saves under, which ties the saved ad
     * count to this wallpaper.
     */
    private val wallpaper = WallPaperBean().apply { id = 5; beanType = BeanType.WALLPAPER_DYNAMIC }

    @After
    fun clear() = PayManager.setVipProduct(null)

    /** A VIP wallpaper's paywall, left with the back key: the free chance (ads instead of paying) is offered. */
    private fun leavePaywall(): Pair<GrantVipAct, Detain4GetFreeChanceDialog> {
        PayManager.setVipProduct(VipProductBean().apply { showGoodsName = "Month" })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PageNavigator.navigate(host, EventHelper().apply { bean = wallpaper; actionType = 0 })
        val activity = Robolectric.buildActivity(GrantVipAct::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        val decor = activity.window.decorView as ViewGroup
        // The dialog is looked for among the decor view's direct children, where it is attached to
        // the paywall's window. single() fails the test if none or more than one such dialog is
        // there.
        val dialog = (0 until decor.childCount).map { decor.getChildAt(it) }
            .filterIsInstance<Detain4GetFreeChanceDialog>().single()
        return activity to dialog
    }

    @Test
    fun withoutAnAdTheFreeChanceUnlocksNothing() {
        val (activity, dialog) = leavePaywall()
        dialog.findViewById<View>(R.id.llUnlock).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("0%", dialog.findViewById<TextView>(R.id.tvPercent).text.toString())
        assertFalse(FreeVipHelper.isBeanUnlocked(wallpaper))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun enoughWatchedAdsUnlockTheWallpaperAndLeaveThePaywall() {
        // Saving exactly getAdUnlockCount() watched ads for id "5" before the dialog opens makes
        // its progress start at the full 100%.
        FreeVipHelper.saveRecord("5", FreeVipHelper.getAdUnlockCount())
        val (activity, dialog) = leavePaywall()
        assertEquals("100%", dialog.findViewById<TextView>(R.id.tvPercent).text.toString())
        dialog.findViewById<View>(R.id.llUnlock).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(FreeVipHelper.isBeanUnlocked(wallpaper))
        assertTrue(activity.isFinishing)
    }
}
