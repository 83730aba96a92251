/*
 * Shows MakeWallpaperDialog through DialogFactory on a plain Activity and lays out its list so
 * view holders exist. It checks that the list has six entries and that tapping the first starts
 * the picture selector activity. The picker's tap guard is reset and the clock advanced first, as
 * in the selector screen's test.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.Manifest
import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.utils.DoubleUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import unnamed.DialogFactory

/** The make menu as the home page's add button shows it (MainFragment / InteractFragment). */
@RunWith(RobolectricTestRunner::class)
class MakeWallpaperDialogTest {

    @Test
    fun menuListsTheSixMakesAndAChoiceOpensThePicker() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the picker ignores taps within 600 ms of its last one (device uptime starts at 0.1 s here)
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The value show() returns is searched for the list, so it must hold the dialog's views.
        val menu = DialogFactory.DialogBuilder(home).setDialog(MakeWallpaperDialog(home)).show()

        val list = menu.findViewById<RecyclerView>(R.id.rcvList)
        // measure(0, 0) passes UNSPECIFIED specs and layout gives 1080×1920; without a layout pass
        // the RecyclerView creates no view holders, and position 0 would give null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(6, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
