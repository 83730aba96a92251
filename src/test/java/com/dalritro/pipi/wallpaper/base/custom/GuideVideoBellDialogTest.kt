/*
 * Checks that tapping the bell in GuideVideoBellDialog opens HotSubjectWallpaperListAct and closes
 * the dialog without calling its CloseCallback. The dialog is shown through
 * DialogFactory.DialogBuilder on a plain activity.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.app.Activity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DialogFactory

@RunWith(RobolectricTestRunner::class)
class GuideVideoBellDialogTest {
    @Test
    fun bellOpensTheSubjectListWithoutTheCloseCallback() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var closed = 0
        val guide = GuideVideoBellDialog(activity, object : GuideVideoBellDialog.CloseCallback {
            override fun close() {
                closed++
            }
        })
        DialogFactory.DialogBuilder(activity).setDialog(guide).show()
        guide.findViewById<View>(R.id.imgVideoBell).performClick()
        assertEquals(HotSubjectWallpaperListAct::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(0, closed)
        // The bell tap does close the dialog, yet close is not called, so leaving through the bell
        // does not count as a close for the callback.
        assertEquals(false, guide.isShow)
    }
}
