/*
 * Robolectric tests of PwdProtectDialog, shown through DialogFactory's builder. Every code the
 * dialog passes to its callback is collected in codes. A non-empty answer followed by confirm must
 * report code 1 exactly once and close the dialog. Confirm with an empty answer field must report
 * nothing and leave the dialog showing.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DialogFactory

@RunWith(RobolectricTestRunner::class)
class PwdProtectDialogTest {

    /**
     * JUnit creates a new instance of the test class for each test method, so each test starts
     * with an empty list.
     */
    private val codes = mutableListOf<Int>()

    /** Shown as LockView shows it once the password is drawn twice. */
    private fun show(): PwdProtectDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PwdProtectDialog(activity) { codes.add(it) }
        DialogFactory.DialogBuilder(activity).setDialog(dialog).show()
        return dialog
    }

    @Test
    fun answeringTheQuestionSetsTheProtectionAndCloses() {
        val dialog = show()
        dialog.findViewById<EditText>(R.id.answer).setText("noodles")
        dialog.findViewById<View>(R.id.confirm).performClick()
        assertEquals(listOf(1), codes)
        // isShow being false shows that the dialog dismisses itself after reporting; the test does
        // not close it.
        assertFalse(dialog.isShow)
    }

    @Test
    fun emptyAnswerIsRefused() {
        val dialog = show()
        dialog.findViewById<View>(R.id.confirm).performClick()
        assertTrue(codes.isEmpty())
        assertTrue(dialog.isShow)
    }
}
