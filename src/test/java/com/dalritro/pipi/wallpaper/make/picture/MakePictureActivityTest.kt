/*
 * Opens MakePictureActivity with MakeWallpaperParameters for a freshly written PNG and taps Set.
 * One test expects loading to show, a system wallpaper to appear in Robolectric's WallpaperManager
 * and loading to hide again. Another stores a count of 50 first and expects no wallpaper. A third
 * deletes the file before the tap and expects loading to end with no wallpaper. waitFor polls real
 * time while flushing the main looper, so results from other threads get delivered.
 */
package com.dalritro.pipi.wallpaper.make.picture

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.StringCipher

/** The picture make screen as MakeSelectorActivity / MakeWallpaperDialog open it with the picked picture. */
@RunWith(RobolectricTestRunner::class)
class MakePictureActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Rewrites make.png in the cache on each call as a 40×60 ARGB bitmap.
     */
    private fun picture() = File(app.cacheDir, "make.png").apply {
        outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Builds the parameters the screen reads from its intent: id "5", name "5_make.png", and the
     * file's path, length and PNG type.
     */
    private fun open(file: File): MakePictureActivity {
        val params = MakeWallpaperParameters().apply {
            id = "5"; path = file.absolutePath; name = "5_make.png"; size = file.length(); mimeType = "image/png"
        }
        val intent = Intent(app, MakePictureActivity::class.java).putExtra(StringCipher.decrypt(""), params)
        return Robolectric.buildActivity(MakePictureActivity::class.java, intent).setup().get()
    }

    /**
     * Null until the screen has set a system wallpaper.
     */
    private fun systemWallpaper() = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)

    /**
     * Polls the real clock, sleeping 20 ms and then running due main-looper tasks, until done()
     * holds or millis pass; it never fails by itself, so the assertion after it decides.
     */
    private fun waitFor(millis: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun setSavesTheMakeAndSetsItAsWallpaper() {
        val screen = open(picture())
        screen.findViewById<View>(R.id.tvSetWallpaper).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.loadingView).visibility)
        waitFor(5000) { systemWallpaper() != null }
        assertNotNull(systemWallpaper())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loadingView).visibility)
    }

    @Test
    fun fiftyMakesOfTheTypeStopTheNext() {
        // The 50 is stored before the screen opens, so the check made at tap time sees it.
        SPUtils.getInstance().put(StringCipher.decode(""), 50)
        val screen = open(picture())
        screen.findViewById<View>(R.id.tvSetWallpaper).performClick()
        waitFor(500) { systemWallpaper() != null }
        assertNull(systemWallpaper())
    }

    @Test
    fun pictureGoneBeforeSavingEndsTheLoading() {
        val file = picture()
        val screen = open(file)
        file.delete()
        screen.findViewById<View>(R.id.tvSetWallpaper).performClick()
        waitFor(3000) { screen.findViewById<View>(R.id.loadingView).visibility == View.GONE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loadingView).visibility)
        assertNull(systemWallpaper())
    }
}
