/*
 * Runs PayManager.pay for a WX request on a plain activity and checks the failure path. After the
 * main looper drains, PayFailedDialog must be in the window. Closing it must report exactly one
 * failure, with code 4, to the request's callback and remove the dialog.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PayCallback
import unnamed.PayRequest

@RunWith(RobolectricTestRunner::class)
class PayFailedDialogTest {

    /**
     * Depth-first search from v for the first view of the given type, or null if none is attached.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun aPaymentTheStoreLeavesUnpaidShowsTheFailedDialogAndClosingItReportsTheFailure() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Collects each error onFailed receives, so both the number of reports and their value can
        // be checked.
        val failures = ArrayList<Int>()
        val request = PayRequest(activity, VipProductBean()).apply {
            setPayType(PayType.WX)
            setCallback(object : PayCallback<Int, Int> {
                override fun onFailed(error: Int) {
                    failures.add(error)
                }
            })
        }

        PayManager.pay(request)
        // Runs the main-thread work posted by pay; the dialog is looked up only after this.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = find(activity.window.decorView, PayFailedDialog::class.java)!!
        dialog.findViewById<View>(R.id.imgClose).performClick()

        // Exactly one failure with code 4: a second report or another code fails the test.
        assertEquals(listOf(4), failures)
        assertNull(find(activity.window.decorView, PayFailedDialog::class.java))
    }
}
