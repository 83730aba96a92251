/*
 * Shows CuteEmojiDownloadDialog over a plain FragmentActivity and checks that its close button
 * removes it. The main looper is drained after showing and again after the click. This lets the
 * dialog's view appear in the activity's decor view, and then leave it, before each lookup.
 */
package com.vellalia.bbmt.nature

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CuteEmojiDownloadDialogTest {

    @Test
    fun closeButtonClosesTheEmojiDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CuteEmojiDownloadDialog.show(activity, CuteEmojiItemBean(1, ""))
        shadowOf(Looper.getMainLooper()).idle()
        val close = activity.window.decorView.findViewById<View>(R.id.iv_close)
        assertNotNull(close)

        close.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A null lookup shows the close button's view is gone from the decor view.
        assertNull(activity.window.decorView.findViewById<View>(R.id.iv_close))
    }
}
