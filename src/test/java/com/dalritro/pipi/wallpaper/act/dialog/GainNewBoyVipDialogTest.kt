/*
 * Shows the gained-VIP notice through DialogFactory. It checks that showing the notice records the
 * pop-up as shown, that the close button calls the callback once, and that no VIP state results.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.app.Activity
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DialogFactory
import unnamed.VipManager

@RunWith(RobolectricTestRunner::class)
class GainNewBoyVipDialogTest {
    @Test
    fun gainedVipNoticeIsMarkedShownAndClosesWithoutGrantingVip() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Counting the calls makes a double close fail the equality check.
        var closed = 0
        val dialog = GainNewBoyVipDialog(activity, object : GainNewBoyVipDialog.CallBack {
            override fun close() {
                closed++
            }
        })
        DialogFactory.DialogBuilder(activity).setDialog(dialog).show()
        assertTrue(VipManager.isPopShown())
        dialog.findViewById<ImageView>(R.id.imgClose).performClick()
        assertEquals(1, closed)
        // Closing only dismisses the notice and grants no VIP.
        assertFalse(AppManager.isAnyVip())
    }
}
