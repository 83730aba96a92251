/*
 * Drives PayManager.pay with a PayType.WX request for one product and checks what follows when the
 * payment fails. Each test gets a fresh activity and cleared preferences. The request's callback
 * records every error code into failures, and failedDialog looks for a PayFailedDialog among the
 * decor view's direct children. idle runs the queued main-looper work, so each step that posts to
 * the main thread is followed by it before anything is checked.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.detail.elment.PayFailedDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PayCallback
import unnamed.PayRequest

@RunWith(RobolectricTestRunner::class)
class PayManagerTest {
    /**
     * Error codes passed to onFailed, in call order; each test expects exactly one.
     */
    private val failures = mutableListOf<Int>()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        SPUtils.getInstance().clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun request(): PayRequest = PayRequest(activity, VipProductBean().apply {
        showGoodsId = "g1"
        showGoodsName = "month"
        commodityProperty = "single"
    }).apply {
        payType = PayType.WX
        callback = object : PayCallback<Int, Int> {
            override fun onFailed(error: Int) {
                failures += error
            }
        }
    }

    private fun failedDialog(): PayFailedDialog? {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<PayFailedDialog>().firstOrNull()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun failedPaymentOffersRetryWithoutRenewalThenReportsTheFailure() {
        // No payment succeeds in this setup, so once the looper runs the failed dialog is
        // expected.
        PayManager.pay(request())
        idle()
        val dialog = failedDialog()
        assertNotNull(dialog)
        // Retrying through tvRetain still ends in one failure, with code 3, and no membership is
        // saved.
        dialog!!.findViewById<TextView>(R.id.tvRetain).performClick()
        idle()
        assertEquals(listOf(3), failures)
        assertFalse(AppManager.isAnyVip())
    }

    @Test
    fun closingTheFailedDialogEndsThePurchase() {
        PayManager.pay(request())
        idle()
        failedDialog()!!.findViewById<ImageView>(R.id.imgClose).performClick()
        idle()
        // Closing reports code 4 rather than the retry path's 3, and the dialog is gone from the
        // decor view.
        assertEquals(listOf(4), failures)
        assertNull(failedDialog())
    }
}
