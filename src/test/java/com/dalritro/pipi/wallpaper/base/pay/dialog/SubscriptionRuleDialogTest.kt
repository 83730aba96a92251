/*
 * Checks the agree countdown of SubscriptionRuleDialog. The rule text comes from the product's
 * commodityAttention template, and the agree button starts disabled showing 3. After three seconds
 * of main-looper time the button is enabled, and a tap answers 1 to the lambda.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.app.Activity
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.DialogFactory
import unnamed.PayRequest

@RunWith(RobolectricTestRunner::class)
class SubscriptionRuleDialogTest {
    @Test
    fun agreeWaitsForTheCountdownThenAnswersYes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val request = PayRequest(activity, VipProductBean().apply {
            // The dialog fills both %s placeholders, so only the fixed prefix of the rule is
            // asserted.
            commodityAttention = "Free from %s to %s"
            freeDay = 3
        })
        val answers = mutableListOf<Int>()
        val dialog = SubscriptionRuleDialog(request) { answers += it }
        DialogFactory.DialogBuilder(activity).setDialog(dialog).show()
        val agree = dialog.findViewById<TextView>(R.id.tvAgree)
        assertTrue(dialog.findViewById<TextView>(R.id.tvRule).text.startsWith("Free from "))
        assertFalse(agree.isEnabled)
        // At the start the button shows the count, 3, instead of its label, and cannot be tapped.
        assertEquals("3", agree.text.toString())

        // This advances the simulated clock by 3 seconds and runs the tasks due in that time, so
        // the countdown finishes without real waiting.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(agree.isEnabled)
        agree.performClick()
        assertEquals(listOf(1), answers)
    }
}
