/*
 * Makes a WeChat skin from a video by calling MakeSelectorActivity.dispatchResult with the video
 * type, MakeWeChatActivity and one LocalMedia. The make screen is then built from the intent that
 * call starts. With QQ ticked, Set must show loading and then store a current wallpaper in
 * AppPrefs marked as user-made. QQ must be checked, WeChat must not, and loading must be hidden
 * again.
 */
package com.dalritro.pipi.wallpaper.make.wechat

import android.view.View
import android.widget.CheckBox
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.MakeSelectorActivity
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import unnamed.AppPrefs
import unnamed.MediaTypes

/** The WeChat skin make screen as MakeSelectorActivity opens it with the picked video. */
@RunWith(RobolectricTestRunner::class)
class MakeWeChatActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun setSavesTheMadeSkinForTheChosenChatApp() {
        // Makes Settings.canDrawOverlays report the overlay permission as granted.
        ShadowSettings.setCanDrawOverlays(true)
        // 64 zero bytes give a file that exists with a nonzero size.
        val video = File(app.cacheDir, "picked.mp4").apply { writeBytes(ByteArray(64)) }
        val media = LocalMedia().apply { id = 7; path = video.absolutePath; mimeType = "video/mp4"; size = video.length() }
        val selector = Robolectric.buildActivity(MakeSelectorActivity::class.java).setup().get()
        selector.dispatchResult(MediaTypes.getVideoType(), MakeWeChatActivity::class.java, arrayListOf(media))
        val make = Robolectric.buildActivity(MakeWeChatActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()

        make.findViewById<CheckBox>(R.id.cbQqChoose).isChecked = true
        make.findViewById<View>(R.id.tvSetWallpaper).performClick()
        assertEquals(View.VISIBLE, make.findViewById<View>(R.id.loadingView).visibility)
        // Polls real time for up to 5 s, running main-looper tasks every 20 ms, until a current
        // wallpaper appears in AppPrefs.
        val end = System.currentTimeMillis() + 5000
        while (AppPrefs.currentWallpaper == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        assertNotNull(AppPrefs.currentWallpaper)
        assertTrue(AppPrefs.currentWallpaper!!.userMakeWallpaper)
        assertTrue(AppPrefs.isQqChecked)
        assertFalse(AppPrefs.isWxChecked)
        assertEquals(View.GONE, make.findViewById<View>(R.id.loadingView).visibility)
    }
}
