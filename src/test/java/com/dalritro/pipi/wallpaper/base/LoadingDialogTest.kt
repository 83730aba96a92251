/*
 * Checks that LoadingDialogHelper.show attaches a LoadingDialog with the given text to the
 * activity's decor view, and that dismiss removes it again.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.LoadingDialogHelper

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {
    @Test
    fun loadingShowsItsTextUntilDismissed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoadingDialogHelper.show("Saving", activity)
        val decor = activity.window.decorView as ViewGroup
        // Only the decor view's direct children are scanned, and single() fails the test if none
        // or more than one LoadingDialog is attached.
        val dialog = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<LoadingDialog>().single()
        assertEquals("Saving", dialog.findViewById<TextView>(R.id.tvProgress).text.toString())
        LoadingDialogHelper.dismiss()
        assertTrue((0 until decor.childCount).none { decor.getChildAt(it) is LoadingDialog })
    }
}
