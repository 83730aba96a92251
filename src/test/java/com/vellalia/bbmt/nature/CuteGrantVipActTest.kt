/*
 * Starts CuteGrantVipAct for a user without VIP and checks that the non-VIP tip is shown. Tapping
 * buy with no product leaves the user without VIP and the screen still open.
 */
package com.vellalia.bbmt.nature

import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.base.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CuteGrantVipActTest {

    @Test
    fun unpaidUserSeesTheOfferAndBuyingWithoutAProductLeavesHimUnpaid() {
        val activity = Robolectric.buildActivity(CuteGrantVipAct::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.binding.nonVipTip.visibility)

        activity.binding.btnBuy.performClick()
        // Lets any work the buy click posted run before the state is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(AppManager.isAnyVip())
        assertFalse(activity.isFinishing)
    }
}
