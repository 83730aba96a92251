/*
 * Shows PreView4CouplingDialog for a wallpaper with a video URL. It checks that the dialog's
 * player view loads that URL with the static isPlaying flag set, and that the set button answers 1
 * through the dismiss listener and clears the flag. The looper is idled after showing so that
 * playback set up on the main thread has run. At the end onDestroy and another idle close the
 * dialog's life before the test returns.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DetailVideoHelper
import unnamed.DialogFactory

@RunWith(RobolectricTestRunner::class)
class PreView4CouplingDialogTest {
    @Test
    fun previewPlaysTheCoupleVideoAndSetAnswersTheCaller() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The .invalid domain never resolves, so the check relies only on which media item was
        // set, not on any video data.
        val bean = WallPaperBean().apply { id = 77; videoUrl = "https://example.invalid/couple.mp4" }
        val answers = mutableListOf<Int>()
        val dialog = PreView4CouplingDialog(activity, bean, DetailVideoHelper()).setDismissListener2 { answers += it }
        DialogFactory.DialogBuilder(activity).setDialog(dialog).show()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PreView4CouplingDialog.isPlaying)
        val player = dialog.findViewById<StyledPlayerView>(R.id.playerView).player!!
        // localConfiguration carries the URI the MediaItem was built with, so this compares the
        // loaded item with the bean's videoUrl.
        assertEquals(Uri.parse(bean.videoUrl), player.currentMediaItem?.localConfiguration?.uri)

        dialog.findViewById<View>(R.id.clSetCp).performClick()
        assertEquals(listOf(1), answers)
        // isPlaying is read on the class, not the instance, so one flag is shared by every preview
        // dialog.
        assertFalse(PreView4CouplingDialog.isPlaying)
        dialog.onDestroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
