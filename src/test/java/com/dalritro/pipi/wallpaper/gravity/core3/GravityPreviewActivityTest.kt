/*
 * Checks that the 4D preview, started through GravityPreviewActivity.launcher with a list of two
 * wallpapers, shows one pager item per wallpaper. The test takes the intent that the launcher
 * fires from a plain host activity and builds the preview with it, so the list reaches the preview
 * exactly as the launcher packs it.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The 4D preview, opened with the chosen list as the gravity lists open it: one page per wallpaper. */
@RunWith(RobolectricTestRunner::class)
class GravityPreviewActivityTest {

    @Test
    fun previewOpenedFromAListShowsOnePagePerWallpaper() {
        // A bare Activity is enough as the caller, because Robolectric records what it starts
        // instead of launching it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GravityPreviewActivity.launcher.start(host, GravityBeanList().apply {
            listData = arrayListOf(GravityBean(), GravityBean())
            // Position 1 picks the second wallpaper, but the item count must still cover both.
            position = 1
        })
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val act = Robolectric.buildActivity(GravityPreviewActivity::class.java, intent).setup().get()
        // Idling the main looper lets work that the preview posts during setup run before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, act.findViewById<RecyclerView>(R.id.rcvGravityPreview).adapter!!.itemCount)
    }
}
