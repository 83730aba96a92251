/*
 * Robolectric test of the round trip from PermissionForChargeActivity to the settings and back.
 * The test taps tvOpenLockShow, then drives the controller through pause, stop, restart, start and
 * resume to play the user leaving and returning. After that, a CheckPermissionDialog is expected
 * somewhere under the decor view. Tapping its tvOpened closes the dialog and replaces the button
 * with the ok mark.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.charge.PermissionForChargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckPermissionDialogTest {

    /**
     * This is a depth-first search returning the first view of the type under v, or null when
     * there is none.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun backFromTheSettingsTheChargeScreenAsksAndOpenedMarksThePermission() {
        val controller = Robolectric.buildActivity(PermissionForChargeActivity::class.java).setup()
        val screen = controller.get()
        screen.findViewById<View>(R.id.tvOpenLockShow).performClick()
        // The dialog appears on returning to the screen, so the full lifecycle back to resume must
        // run before the test looks for it.
        controller.pause().stop().restart().start().resume()

        val dialog = find(screen.window.decorView, CheckPermissionDialog::class.java)!!
        dialog.findViewById<View>(R.id.tvOpened).performClick()

        // After tvOpened is tapped, the dialog is no longer anywhere in the tree.
        assertNull(find(screen.window.decorView, CheckPermissionDialog::class.java))
        // The button is hidden and the ok image shown; together they mark the permission as
        // opened.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvOpenLockShow).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.imgOpenLockOk).visibility)
    }
}
