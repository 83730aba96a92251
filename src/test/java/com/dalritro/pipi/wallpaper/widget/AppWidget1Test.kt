/*
 * Places the info widgets with Robolectric's widget manager shadow, whose createWidget runs the
 * provider's update and keeps the resulting views. The first test checks that AppWidget1's battery
 * text is a number followed by a percent sign. The second clicks the root view of AppWidget1
 * through AppWidget8 and expects MyLauncherActivity to start each time.
 * ProviderAppWidgetManagerShadow is installed for the whole class.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.view.View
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
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppWidgetManager

/** The info widgets AppWidget1..8: the launcher's update draws time, battery and storage, a tap opens the app. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProviderAppWidgetManagerShadow::class])
class AppWidget1Test {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val widgets: ShadowAppWidgetManager = Shadow.extract(AppWidgetManager.getInstance(app))

    @Test
    fun theUpdateDrawsTheBatteryLevel() {
        val id = widgets.createWidget(AppWidget1::class.java, R.layout.app_widget1)
        val charge = widgets.getViewFor(id).findViewById<TextView>(com.vellalia.bbmt.R.id.tvChargeNum).text.toString()
        // The charge text doubles as the failure message, so a failure shows the drawn value:
        // "85%" matches, but "85" or "--%" does not.
        assertTrue(charge, charge.matches(Regex("\\d+%")))
    }

    @Test
    fun eachInfoWidgetTapOpensTheLauncher() {
        val providers = listOf(
            AppWidget1::class.java to R.layout.app_widget1, AppWidget2::class.java to R.layout.app_widget2,
            AppWidget3::class.java to R.layout.app_widget3, AppWidget4::class.java to R.layout.app_widget4,
            AppWidget5::class.java to R.layout.app_widget5, AppWidget6::class.java to R.layout.app_widget6,
            AppWidget7::class.java to R.layout.app_widget7, AppWidget8::class.java to R.layout.app_widget8,
        )
        for ((provider, layout) in providers) {
            val id = widgets.createWidget(provider, layout)
            widgets.getViewFor(id).findViewById<View>(com.vellalia.bbmt.R.id.rootView).performClick()
            val next = shadowOf(app).nextStartedActivity
            // The provider's simple name is the failure message, naming which of the eight widgets
            // started nothing or the wrong screen.
            assertEquals(provider.simpleName, MyLauncherActivity::class.java.name, next?.component?.className)
        }
    }
}
