/*
 * Draws the air conditioner widget on slot 21 of the 4x2 provider with its power toggled off, then
 * taps it. The broadcast the tap produces is replayed into the widget. ivTop exists only in the
 * off frame. It is present after the first update and absent after the tap, which shows the power
 * went from off to on. The widget is initialised before the update and released after the replayed
 * intent.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget42Provider
import com.dalritro.pipi.wallpaper.widget_new.utils.AirConditionerWidgetManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The air conditioner widget on a placed slot, as NewAppWidgetManager keeps and updates it. */
@RunWith(RobolectricTestRunner::class)
class AirConditionerWidgetTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)

    @Test
    fun firstTapOnAWidgetDrawnOffTurnsItOn() {
        AirConditionerWidgetManager.instance.togglePower() // the saved state starts on: now it is off
        shadowOf(manager).bindAppWidgetId(21, ComponentName(app, AppWidget42Provider::class.java))
        val info = WidgetInfo(id = 9, widgetName = "air", widgetCode = WidgetType.Creativity_AirConditioner_42.code,
            width = 4, height = 2)
        val widget = AirConditionerWidget(21, info)
        widget.init()
        widget.update(app, manager, WidgetUpdateParams(widgetId = 21, infoId = info.id, lastUpdateTime = 0L), info)
        val off = shadowOf(manager).getViewFor(21)
        assertNotNull(off.findViewById<View>(com.vellalia.bbmt.R.id.ivTop)) // only the off frame has it

        // The click's broadcast is only recorded by the shadow application, so the next line hands
        // the last one to the widget directly.
        off.findViewById<View>(com.vellalia.bbmt.R.id.rootView).performClick()
        widget.dispatchIntent(app, shadowOf(app).broadcastIntents.last())
        widget.release()
        assertNull(shadowOf(manager).getViewFor(21).findViewById<View>(com.vellalia.bbmt.R.id.ivTop))
    }
}
