/*
 * Shows LoginDialog through DialogFactory on a plain FragmentActivity, with a callback that counts
 * failures. Without the agreement ticked, a login tap must raise a single ConfirmAgreementDialog,
 * whose agree button carries on to a failed login. With the agreement ticked, no confirm dialog
 * appears. Either way onFailed runs once and the dialogs close.
 */
package com.dalritro.pipi.wallpaper.mine.elment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.CommonCallBack
import unnamed.DialogFactory

@RunWith(RobolectricTestRunner::class)
class LoginDialogTest {

    /**
     * Counted per test, since JUnit makes a new instance for each test method.
     */
    private var failures = 0
    private val callBack = object : CommonCallBack {
        override fun onSuccess(any: Any?) {}
        override fun onFailed() { failures++ }
    }

    /**
     * Returns the direct children of the decor view, which is where the dialogs are expected.
     */
    private fun popups(activity: Activity): List<View> {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }
    }

    /** Shown as MineFragment shows it; WeChat is not installed, so the login fails. */
    private fun showLogin(): Pair<FragmentActivity, LoginDialog> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = LoginDialog(activity, callBack)
        DialogFactory.DialogBuilder(activity).setView(dialog).show()
        return activity to dialog
    }

    @Test
    fun loginWithoutAgreementAsksForItThenLoginFails() {
        val (activity, dialog) = showLogin()
        dialog.findViewById<View>(R.id.vLogin).performClick()
        // single() throws unless exactly one confirm dialog is present.
        val confirm = popups(activity).filterIsInstance<ConfirmAgreementDialog>().single()
        confirm.findViewById<View>(R.id.tvAgree).performClick()
        assertEquals(1, failures)
        assertFalse(dialog.isShow)
        assertFalse(confirm.isShow)
        // No login info may be stored after the failure.
        assertNull(AppManager.getLoginInfo())
    }

    @Test
    fun loginAfterTickingTheAgreementFailsWithoutWeChat() {
        val (activity, dialog) = showLogin()
        // Tapping rlSwitch ticks the agreement, so the login tap goes straight to the attempt.
        dialog.findViewById<View>(R.id.rlSwitch).performClick()
        dialog.findViewById<View>(R.id.vLogin).performClick()
        assertTrue(popups(activity).filterIsInstance<ConfirmAgreementDialog>().isEmpty())
        assertEquals(1, failures)
        assertFalse(dialog.isShow)
    }
}
