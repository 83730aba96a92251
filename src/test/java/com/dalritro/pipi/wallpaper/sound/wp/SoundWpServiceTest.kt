/*
 * Checks that handing SoundWpService a picked image URI copies the image into app storage and
 * launches the live wallpaper chooser aimed at that service. A small PNG is written to the cache
 * and passed as a file URI string from a bare host activity. The test then polls until the host
 * records a started activity.
 */
package com.dalritro.pipi.wallpaper.sound.wp

import android.content.ComponentName
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SoundWpServiceTest {

    @Test
    fun pickedImageIsKeptForTheSoundWallpaperAndTheLiveWallpaperPickerOpens() {
        val app = RuntimeEnvironment.getApplication()
        val picked = File(app.cacheDir, "picked.png")
        // Writes a real 40 by 30 PNG so the copy has bytes to check.
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // as the sound guide hands over the picture the user picked
        val guide = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SoundWpService.cacheImageAndSetWallpaper(guide, Uri.fromFile(picked).toString())
        var opened: android.content.Intent? = null
        // Polls up to 5000 ms in 20 ms steps, stopping as soon as a started activity appears.
        val end = System.currentTimeMillis() + 5000
        while (opened == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            opened = shadowOf(guide).nextStartedActivity
            Thread.sleep(20)
        }

        val cached = SoundWpService.getCachedImagePath()
        assertNotNull(cached)
        // The copy must live under filesDir and be non-empty.
        assertTrue(cached!!.startsWith(app.filesDir.path) && File(cached).length() > 0)
        val extras = opened!!.extras!!
        // Some extra, whatever its key, must be the ComponentName of SoundWpService.
        assertTrue(extras.keySet().any { extras.get(it) == ComponentName(app, SoundWpService::class.java) })
    }
}
