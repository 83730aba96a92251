/*
 * Clicks the picture on a placed hot list widget, which must start MyWidgetAct, and builds that
 * screen from the recorded intent. When the widget request fails in the sandbox, the adapter stays
 * empty and the screen stays open. A single bean named "Clock" is given to showWidgets by hand.
 * After the list is laid out, clicking that item's add button must finish the screen.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The widget list a tap on a server widget opens, to fill that widget with another style. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProviderAppWidgetManagerShadow::class])
class MyWidgetActTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val widgets: ShadowAppWidgetManager = Shadow.extract(AppWidgetManager.getInstance(app))

    /** Taps the picture of a placed hot list widget and returns the intent the tap starts. */
    private fun tapOnAServerWidget(): Intent {
        // The plain layout is replaced by the provider's update, which is what puts imgSet in the
        // drawn view.
        val id = widgets.createWidget(AppHotListWidget::class.java, android.R.layout.simple_list_item_1)
        widgets.getViewFor(id).findViewById<View>(com.vellalia.bbmt.R.id.imgSet).performClick()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun theTapOpensTheListWhichStaysEmptyWhenTheRequestFails() {
        val intent = tapOnAServerWidget()
        assertEquals(MyWidgetAct::class.java.name, intent.component?.className)

        val act = Robolectric.buildActivity(MyWidgetAct::class.java, intent).setup().get()
        // Idling runs the queued main-thread work, so the failed request has been handled before
        // the adapter's data is checked.
        shadowOf(act.mainLooper).idle()
        assertTrue(act.adapter.data.isEmpty())
        assertFalse(act.isFinishing)
    }

    @Test
    fun addingAListedWidgetFillsTheSlotAndClosesTheList() {
        val act = Robolectric.buildActivity(MyWidgetAct::class.java, tapOnAServerWidget()).setup().get()
        act.showWidgets(arrayListOf(WidgetBean().apply { name = "Clock" }))
        val list = act.findViewById<RecyclerView>(com.vellalia.bbmt.R.id.rcvList)
        // Nothing lays the list out in the test, so it is measured and laid out at 1080 by 1920 by
        // hand. Without this, no view holder exists at position 0 and the !! fails.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Clock", item.findViewById<TextView>(com.vellalia.bbmt.R.id.tvWidgetName).text.toString())

        item.findViewById<View>(com.vellalia.bbmt.R.id.tvAddWidget).performClick()
        assertTrue(act.isFinishing)
    }
}
