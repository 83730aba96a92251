/*
 * Checks that starting WidgetService fills in the charge text of a placed AppWidget1 widget.
 * ProviderAppWidgetManagerShadow is in place, so provider-wide updates reach the widget created
 * through the shadow manager. The test blanks the charge text, creates and starts the service,
 * then keeps idling the main looper until the text comes back. The service is destroyed in finally
 * so its work does not outlive the test, even when the assertion fails.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppWidgetManager

/** The widget service's tick (started by the widget manager) redraws the placed info widgets. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProviderAppWidgetManagerShadow::class])
class WidgetServiceTest {
    @Test
    fun theTickRedrawsAPlacedInfoWidget() {
        val app = RuntimeEnvironment.getApplication()
        val widgets: ShadowAppWidgetManager = Shadow.extract(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(AppWidget1::class.java, R.layout.app_widget1)
        val charge = { widgets.getViewFor(id).findViewById<TextView>(com.vellalia.bbmt.R.id.tvChargeNum) }
        // Blanking the text first means the wait below ends only on a fresh draw, not on the
        // layout's own text.
        charge().text = ""

        val service = Robolectric.buildService(WidgetService::class.java, Intent(app, WidgetService::class.java))
            .create().startCommand(0, 1)
        try {
            // Waits for up to five seconds. Each pass sleeps 50 ms, giving other work time, then
            // runs whatever has been queued on the main looper.
            val end = System.currentTimeMillis() + 5000
            while (charge().text.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // The message shows the actual text on failure. The only check is that the text ends
            // with a percent sign, not which number it shows.
            assertTrue(charge().text.toString(), charge().text.endsWith("%"))
        } finally {
            service.destroy()
        }
    }
}
