/*
 * Places the dynamic wallpaper widget with a plain Android list item layout, which its update
 * replaces with the widget's own views. It then checks the drawn time, the first picture's
 * resource and that clicking imgSet starts MyLauncherActivity.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppWidgetManager

/** The dynamic wallpaper widget: time and three pictures (pushed ones, else its own), a tap opens the app. */
@RunWith(RobolectricTestRunner::class)
class AppWidgetDynamicWallpaperTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val widgets: ShadowAppWidgetManager = Shadow.extract(AppWidgetManager.getInstance(app))

    @Test
    fun withNoPushedPicturesTheUpdateDrawsTheTimeAndItsOwnPicturesAndATapOpensTheApp() {
        val id = widgets.createWidget(AppWidgetDynamicWallpaper::class.java, android.R.layout.simple_list_item_1)
        val view = widgets.getViewFor(id)

        val time = view.findViewById<TextView>(R.id.hms).text.toString()
        // The pattern allows one or two digits on each side of the colon, so both "9:05" and
        // "09:05" match.
        assertTrue(time, time.matches(Regex("\\d{1,2}:\\d{1,2}"))) // the leading zero is a hidden string
        // With no pushed pictures, img1 must show the widget's first bundled picture, identified
        // by the resource id Robolectric records for the drawable.
        assertEquals(R.mipmap.img_widget_dynamic_wallpaper_1,
            shadowOf(view.findViewById<ImageView>(R.id.img1).drawable).createdFromResId)

        view.findViewById<View>(com.vellalia.bbmt.R.id.imgSet).performClick()
        assertEquals(MyLauncherActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
