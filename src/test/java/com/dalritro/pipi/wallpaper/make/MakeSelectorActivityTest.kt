/*
 * Drives the picture path from MakeSelectorActivity to MakePictureActivity. A real 40×60 PNG is
 * written to the cache, and the makePicture button must start the picture selector. The selector's
 * registered result listener is then called with one LocalMedia for that file. The intent this
 * starts is used to build a MakePictureActivity, whose wallpaperParams path and preview drawable
 * show that the picked file arrived.
 */
package com.dalritro.pipi.wallpaper.make

import android.Manifest
import android.graphics.Bitmap
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import java.io.File
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MakeSelectorActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pickedPictureOpensThePictureMakeScreenWithIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val picture = File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val selector = Robolectric.buildActivity(MakeSelectorActivity::class.java).setup().get()
        // the picker ignores taps within 600 ms of its last one (device uptime starts at 0.1 s here)
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L)
        // With lastClickTime at 0 and uptime at 0.1 s + 1 s = 1.1 s, the 1100 ms gap clears the
        // 600 ms window, so the next tap counts.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))

        selector.findViewById<android.view.View>(R.id.makePicture).performClick()
        // nextStartedActivity removes the intent it returns, so the later call sees only what the
        // result callback starts.
        assertEquals(PictureSelectorSupporterActivity::class.java.name,
            shadowOf(app).nextStartedActivity.component?.className)

        // the user picks one picture in the picker
        val media = LocalMedia().apply { id = 5; path = picture.absolutePath; mimeType = "image/png"; size = picture.length() }
        // Calls the listener that the click stored in the shared selector config, handing it the
        // chosen list as the picker would when the user confirms.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
        val makeIntent = shadowOf(app).nextStartedActivity
        assertEquals(MakePictureActivity::class.java.name, makeIntent.component?.className)

        val make = Robolectric.buildActivity(MakePictureActivity::class.java, makeIntent).setup().get()
        // Runs work the screen posted during setup before the path and drawable are checked.
        ShadowLooper.idleMainLooper()
        assertEquals(picture.absolutePath, make.wallpaperParams?.path)
        assertNotNull(make.findViewById<ImageView>(R.id.ivDetail).drawable)
    }
}
