/*
 * Opens the launch-time paywall GrantVipForLaunchAct from a host activity, with a product named
 * "Month VIP" set on PayManager. The name must appear in tvProductInfo. Tapping buy in the sandbox
 * leaves the screen open, the user without VIP and no new activity started. Tapping close starts
 * MainActivity and finishes the paywall.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GrantVipForLaunchActTest {

    @After
    fun clear() = PayManager.setVipProduct(null)

    /** Opened as the launcher opens it instead of the home screen. */
    private fun open(): GrantVipForLaunchAct {
        // The product is set before start, so it is already there when the screen fills
        // tvProductInfo during setup; the After method resets it.
        PayManager.setVipProduct(VipProductBean().apply { showGoodsName = "Month VIP" })
        val launcher = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        GrantVipForLaunchAct.start(launcher, EventHelper())
        return Robolectric.buildActivity(GrantVipForLaunchAct::class.java, shadowOf(launcher).nextStartedActivity)
            .setup().get()
    }

    @Test
    fun showsTheProductAndBuyingLeavesTheUserUnpaidOnThePaywall() {
        val activity = open()
        assertEquals("Month VIP", activity.findViewById<TextView>(R.id.tvProductInfo).text.toString())
        activity.findViewById<View>(R.id.tvGrantVip).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)
        assertFalse(AppManager.isAnyVip())
        // nextStartedActivity is null here because nothing was started after the activity was
        // built, so the buy tap opened no other screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun closingGoesOnToTheHomeScreen() {
        val activity = open()
        activity.findViewById<View>(R.id.imgClose).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
