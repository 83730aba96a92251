package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DialogFactory

/**
 * MainActivity's Back shows the exit dialog (DialogFactory.Builder(this).setDialog(ExitDialog(this)).show()). MainActivity
 * itself does not start under the tests (its ad listener class clashes with unnamed/AdEventListener.java), so the
 * dialog is shown here as its Back does, over a plain screen.
 */
@RunWith(RobolectricTestRunner::class)
class ExitDialogTest {

    private fun exitDialog(activity: Activity): ExitDialog? {
        fun find(v: View): ExitDialog? {
            if (v is ExitDialog) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(activity.window.decorView)
    }

    private fun back(): Activity {
        val main = Robolectric.buildActivity(Activity::class.java).setup().get()
        DialogFactory.Builder(main).setDialog(ExitDialog(main)).show()
        return main
    }

    @Test
    fun backAsksBeforeLeavingAndCancelStays() {
        val main = back()
        val dialog = exitDialog(main)!!
        dialog.findViewById<View>(R.id.tvCancel).performClick()
        assertNull(exitDialog(main))
        assertFalse(main.isFinishing)
    }

    @Test
    fun exitClosesTheApp() {
        val main = back()
        val other = Robolectric.buildActivity(Activity::class.java).setup().get()
        exitDialog(main)!!.findViewById<View>(R.id.tvExit).performClick()
        assertTrue(main.isFinishing)
        assertTrue(other.isFinishing)
    }
}
