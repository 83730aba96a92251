/*
 * Checks that a pay request whose agreement CheckBox is unchecked is stopped by
 * PayManager.checkIsAgreeProxyForAuto, which must put MakeSureAgree4PayDialog into the activity's
 * window. The dialog's agree button starts disabled, and the test advances main-looper time before
 * using it. It then expects the click to check the request's CheckBox.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PayRequest

@RunWith(RobolectricTestRunner::class)
class MakeSureAgree4PayDialogTest {

    /**
     * Depth-first search from v that returns the first view of the given type, or null. Dialogs
     * are found under the activity's decorView.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun payingWithTheAgreementUncheckedAsksFirstAndAgreeingChecksIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val agreement = CheckBox(activity)
        // The request owns the CheckBox the dialog is expected to tick.
        val request = PayRequest(activity, VipProductBean()).apply { setCheckBox(agreement) }

        PayManager.checkIsAgreeProxyForAuto(request)
        val dialog = find(activity.window.decorView, MakeSureAgree4PayDialog::class.java)!!
        val agree = dialog.findViewById<View>(R.id.tvAgree)
        assertFalse(agree.isEnabled)

        // Four seconds of fake main-looper time pass, and the agree button must be enabled by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(agree.isEnabled)
        agree.performClick()
        assertTrue(agreement.isChecked)
    }
}
