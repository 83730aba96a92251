/*
 * Starts the touch wallpaper detail through its static start method with showMore set, then builds
 * the activity from the intent Robolectric recorded. It checks that the tvCheckMore view is
 * visible and that clicking it starts TouchWallpaperListAct. Robolectric records started
 * activities instead of running them, so each step reads the next intent from the application's
 * shadow.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.app.Activity
import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The touch detail, opened by its launcher as the lists open it; its "more" button leads to the touch list. */
@RunWith(RobolectricTestRunner::class)
class TouchWallpaperDetailActTest {

    @Test
    fun detailOpenedWithMoreShowsMoreWhichOpensTheTouchList() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TouchWallpaperDetailAct.start(host, TouchWallpaperBean().apply { id = "7" }, showMore = true)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val act = Robolectric.buildActivity(TouchWallpaperDetailAct::class.java, app.nextStartedActivity).setup().get()
        // Running the queued main-thread work first means anything setup posted has taken effect
        // before the view's visibility is read.
        shadowOf(Looper.getMainLooper()).idle()
        val more = act.findViewById<View>(R.id.tvCheckMore)
        assertEquals(View.VISIBLE, more.visibility)
        more.performClick()
        assertEquals(TouchWallpaperListAct::class.java.name, app.nextStartedActivity.component?.className)
    }
}
