/*
 * A Robolectric test that calls MagicPreviewActicity.launch from a plain Activity, passing an
 * empty MagicBean and null. It captures the started intent from the application's shadow and
 * builds the preview activity from it. After the main looper drains, the preview must not be
 * finishing on that input, and its set button must be visible.
 */
package com.dalritro.pipi.wallpaper.magic

import android.app.Activity
import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The magic preview, opened with an effect as the magic lists open it. */
@RunWith(RobolectricTestRunner::class)
class MagicPreviewActicityTest {

    @Test
    fun previewOpenedFromAListShowsTheEffectWithItsSetButton() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MagicPreviewActicity.launch(host, MagicBean(), null)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val act = Robolectric.buildActivity(MagicPreviewActicity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(act.isFinishing)
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.tvMagicPreviewSet).visibility)
    }
}
