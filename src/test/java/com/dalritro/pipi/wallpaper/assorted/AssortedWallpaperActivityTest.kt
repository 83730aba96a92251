/*
 * Starts AssortedWallpaperActivity through its launcher, as a host screen would. It checks the
 * opened screen's demo list, the bean bound to the setup button and the swipe hint. A null
 * wallpaper must start nothing.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The assorted demo screen, opened by its launcher with a wallpaper: three demos, the theme one first. */
@RunWith(RobolectricTestRunner::class)
class AssortedWallpaperActivityTest {

    @Test
    fun openedScreenShowsThreeDemosWithTheThemeOneBound() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AssortedWallpaperActivity.startActivity(host, WallPaperBean())
        // Takes the launch intent from the application's record of started activities and replays
        // it into a built activity.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val act = Robolectric.buildActivity(AssortedWallpaperActivity::class.java, intent).setup().get()
        // Lets posted work run so the list and its first bound page are in place before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, act.findViewById<RecyclerView>(R.id.rcvIndex).adapter!!.itemCount)
        // The setup view's tag holds the demo that is bound, and the theme demo comes first.
        val bound = act.findViewById<View>(R.id.setup).tag as AssortedWallpaperBean
        assertEquals(WallpaperEnumType.ThemeWallpaper, bound.wallpaperType)
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.swipeRightGroup).visibility)
    }

    @Test
    fun launcherWithoutAWallpaperOpensNothing() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AssortedWallpaperActivity.startActivity(host, null)
        // A null bean starts no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
