/*
 * Checks that tapping DesktopAudioPlayView's play/stop icon, while the shown item is playing,
 * reaches the listener as a pause for that sound. Calls records each callback as "action voiceId"
 * text, in order. The test compares the whole list, so a stray extra callback also fails it.
 * DesktopHotAudioDialogTest reuses Calls as its listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AudioItem

@RunWith(RobolectricTestRunner::class)
class DesktopAudioPlayViewTest {

    @Test
    fun tappingThePauseIconOfAPlayingSoundPausesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = Calls()
        val view = DesktopAudioPlayView(activity)
        view.callback = calls
        // isPlaying is set before update, so the view is drawn in its playing state when it binds
        // the item.
        view.update(AudioItem(DesktopAudioBean(voiceId = "v1", localVoicePath = "v1.mp3", localIconPath = "v1.png"))
            .apply { isPlaying = true })

        view.findViewById<View>(R.id.ivStatusPlayStop).performClick()

        assertEquals(listOf("pause v1"), calls)
    }

    /** Records each action the listener is given, with its sound's id. */
    class Calls : ArrayList<String>(), DesktopAudioPlayView.AudioActionListener {
        /**
         * Each callback only appends text. Because Calls is an ArrayList, a test can compare it
         * directly with a plain list of strings.
         */
        override fun onPlay(bean: DesktopAudioBean) { add("play ${bean.voiceId}") }
        override fun onPause(bean: DesktopAudioBean) { add("pause ${bean.voiceId}") }
        override fun onDownload(bean: DesktopAudioBean) { add("download ${bean.voiceId}") }
        override fun onApply(bean: DesktopAudioBean) { add("apply ${bean.voiceId}") }
    }
}
