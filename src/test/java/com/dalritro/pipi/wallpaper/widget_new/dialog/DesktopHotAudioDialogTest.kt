/*
 * Checks the hot sound list dialog, shown through DialogFactory with a Calls recorder and given a
 * one-item list through setAudioList. Its RecyclerView is laid out by hand at 1080 by 1920 so that
 * rows exist. Tapping a row's apply text must record "apply v1". A VoiceProgress event at 40
 * followed by an error event for the same voice, both posted on the default EventBus, must leave
 * the row showing its download icon again and hiding its progress text.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.DesktopAudioPlayViewTest
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.DialogFactory
import unnamed.VoiceProgress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DesktopHotAudioDialogTest {

    /**
     * A RecyclerView binds no rows until it is measured and laid out. Exact 1080 by 1920 specs
     * give it room to bind the row at position 0.
     */
    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
    }

    @Test
    fun applyingAListedSoundAppliesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = DesktopAudioPlayViewTest.Calls()
        val dialog = DesktopHotAudioDialog(activity, calls)
        DialogFactory.DialogBuilder(activity).setCustomView(dialog).show()
        ShadowLooper.idleMainLooper()
        dialog.setAudioList(arrayListOf(DesktopAudioBean(voiceId = "v1", voiceName = "Hello")))
        val list = dialog.findViewById<RecyclerView>(R.id.rvList)
        layout(list)

        // The !! makes the test fail at once if position 0 has no bound view holder.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvApply).performClick()

        assertEquals(listOf("apply v1"), calls)
    }

    @Test
    fun aFailedDownloadOffersTheDownloadAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = DesktopHotAudioDialog(activity, DesktopAudioPlayViewTest.Calls())
        DialogFactory.DialogBuilder(activity).setCustomView(dialog).show()
        // Advances the looper clock by one second rather than only running pending work, so work
        // posted with a delay when the dialog was shown also runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        dialog.setAudioList(arrayListOf(DesktopAudioBean(voiceId = "v1", voiceName = "Hello")))
        val list = dialog.findViewById<RecyclerView>(R.id.rvList)
        // A progress event for v1 at 40 first puts the row into its downloading state, so the
        // error event below acts on a row that is already downloading.
        EventBus.getDefault().post(VoiceProgress("v1", 40))
        // Laying out again after each event rebinds any row the event changed before the next step
        // reads it.
        layout(list)

        // The same voiceId and percent as before, now with error set, is the failure the row must
        // recover from.
        EventBus.getDefault().post(VoiceProgress("v1", 40, error = true))
        layout(list)

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ivStatusDownload).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.tvStatusDownloadProgress).visibility)
    }
}
