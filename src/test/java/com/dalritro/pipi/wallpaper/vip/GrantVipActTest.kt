/*
 * Opens GrantVipAct through PageNavigator with fromPage "mine" and checks its buy and back
 * behaviour. With no server in the sandbox, the product list stays empty, and tapping tvVipGrant
 * neither closes the screen nor makes the user VIP. When PayManager holds a product, back shows
 * RetainVipDialog and closing it finishes the activity. With no product, back finishes the
 * activity at once.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.RetainVipDialog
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
class GrantVipActTest {

    /**
     * PayManager keeps the product between tests, so it is reset to null after each one; otherwise
     * the product from the retain test would reach the tests that expect nothing on sale.
     */
    @After
    fun clear() = PayManager.setVipProduct(null)

    /** Opened as the mine tab's VIP badge opens it. */
    private fun open(): GrantVipAct {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PageNavigator.navigate(host, EventHelper().apply { fromPage = "mine" })
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(GrantVipAct::class.java, intent).setup().get()
        // For two seconds of real time the main looper is idled repeatedly, with 20 ms sleeps in
        // between. This lets results that other threads post, such as the product request's, reach
        // the main thread before the screen is checked.
        val end = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        return activity
    }

    @Test
    fun withoutProductsFromTheServerBuyingDoesNothing() {
        val activity = open()
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.listVip).adapter!!.itemCount)
        activity.findViewById<View>(R.id.tvVipGrant).performClick()
        assertFalse(activity.isFinishing)
        assertFalse(AppManager.isAnyVip())
    }

    @Test
    fun backWithAProductOnSaleOffersItOnceMoreThenLeaves() {
        PayManager.setVipProduct(VipProductBean().apply { showGoodsName = "Month" })
        val activity = open()
        activity.onBackPressed()
        val decor = activity.window.decorView as ViewGroup
        val retain = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<RetainVipDialog>().single()
        assertFalse(activity.isFinishing)
        retain.findViewById<View>(R.id.imgClose).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWithNothingOnSaleLeaves() {
        val activity = open()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
