/*
 * Walks AttributionNewbieBootstrapDialog through its steps after show is called with 5 and a
 * listener that records each choice. Tapping the blank area on the wallpaper step hides
 * setWallpaper and shows setSkin. Tapping setSkin then calls onSkinChosen alone and removes the
 * dialog from the decor view.
 */
package com.dalritro.pipi.wallpaper.bootstrap

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AttributionNewbieBootstrapDialogTest {
    @Test
    fun tapOutsideTheWallpaperStepLeadsToTheSkinStep() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chosen = mutableListOf<String>()
        AttributionNewbieBootstrapDialog.show(activity, 5, object : AttributionNewbieBootstrapDialog.ActionListener {
            override fun onWallpaperChosen() {
                chosen += "wallpaper"
            }

            override fun onSkinChosen() {
                chosen += "skin"
            }
        })
        val decor = activity.window.decorView as ViewGroup
        val dialog = (0 until decor.childCount).map { decor.getChildAt(it) }
            .filterIsInstance<AttributionNewbieBootstrapDialog>().single()

        // The blank tap moves past the wallpaper step without choosing it.
        dialog.findViewById<View>(R.id.blank).performClick()
        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.setWallpaper).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<TextView>(R.id.setSkin).visibility)
        dialog.findViewById<TextView>(R.id.setSkin).performClick()
        // Only "skin" is recorded, so onWallpaperChosen was never called by the blank tap.
        assertEquals(listOf("skin"), chosen)
        assertEquals(-1, decor.indexOfChild(dialog))
    }
}
