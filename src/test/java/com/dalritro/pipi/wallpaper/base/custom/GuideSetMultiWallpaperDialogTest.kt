/*
 * Checks GuideSetMultiWallpaperDialog.show. It marks the guide as shown and attaches the dialog to
 * the decor view, and its set button runs the passed lambda once and then removes the dialog.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideSetMultiWallpaperDialogTest {
    @Test
    fun guideIsMarkedShownAndItsButtonSetsTheWallpapers() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var set = 0
        GuideSetMultiWallpaperDialog.show(activity) { set++ }
        // The shown flag is already set right after show, before any click.
        assertTrue(GuideSetMultiWallpaperDialog.isShown())
        val decor = activity.window.decorView as ViewGroup
        val dialog = (0 until decor.childCount).map { decor.getChildAt(it) }
            .filterIsInstance<GuideSetMultiWallpaperDialog>().single()
        dialog.findViewById<View>(R.id.ivSetMultiWallpaper).performClick()
        assertEquals(1, set)
        // indexOfChild returns -1 once the dialog is no longer a child of the decor view.
        assertEquals(-1, decor.indexOfChild(dialog))
    }
}
