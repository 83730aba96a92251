/*
 * Opens FingerTipVipActivity and taps pay with no products loaded. AppManager still reports no VIP
 * and the page stays open. The close button then finishes the page.
 */
package com.dalritro.pipi.wallpaper.nature

import android.os.Looper
import com.dalritro.pipi.wallpaper.base.AppManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FingerTipVipActivityTest {

    @Test
    fun payWithoutProductsLeavesTheUserUnpaidAndCloseEndsThePage() {
        val activity = Robolectric.buildActivity(FingerTipVipActivity::class.java).setup().get()
        // Runs the main-looper work queued during setup before the first click.
        shadowOf(Looper.getMainLooper()).idle()

        activity.binding.btnPay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppManager.isAnyVip())
        assertFalse(activity.isFinishing)

        activity.binding.ivClose.performClick()
        assertTrue(activity.isFinishing)
    }
}
