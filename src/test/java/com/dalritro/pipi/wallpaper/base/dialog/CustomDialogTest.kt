/*
 * Checks that CustomDialog shows the title it is given, hides the message view when the message is
 * empty, and labels the cancel button. A tap on tvExit must send 0 to the Callback2 and close the
 * dialog.
 */
package com.dalritro.pipi.wallpaper.base.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.Callback2
import unnamed.DialogFactory

@RunWith(RobolectricTestRunner::class)
class CustomDialogTest {
    @Test
    fun confirmDialogShowsItsTextsAndAnswersTheChosenButton() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = mutableListOf<Int>()
        // Arguments in order: title, message, cancel label, a fourth label that is not checked,
        // callback; the empty message is what makes tvMessage GONE.
        val dialog = CustomDialog(activity, "Delete widget?", "", "Keep", "Delete", object : Callback2<Int> {
            override fun call(t: Int) {
                answers += t
            }
        })
        DialogFactory.DialogBuilder(activity).setDialog(dialog).show()
        assertEquals("Delete widget?", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.tvMessage).visibility)
        assertEquals("Keep", dialog.findViewById<TextView>(R.id.tvCancel).text.toString())
        dialog.findViewById<TextView>(R.id.tvExit).performClick()
        // tvExit answers 0, and exactly once.
        assertEquals(listOf(0), answers)
        assertEquals(false, dialog.isShow)
    }
}
