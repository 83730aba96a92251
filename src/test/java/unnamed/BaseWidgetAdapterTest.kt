package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget42Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import com.dalritro.pipi.wallpaper.widget_new.AppStartRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The renderers as NewAppWidgetManager.updateWidget / refreshDefaultAppWidget run them on a placed slot. */
@RunWith(RobolectricTestRunner::class)
class BaseWidgetAdapterTest {
    @get:Rule
    val start = AppStartRule()

    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)

    private fun draw(slotId: Int, provider: Class<*>, info: WidgetInfo, adapterOf: (WidgetUpdateParams) -> BaseWidgetAdapter =
        { BaseWidgetAdapter.AdapterFactory.createAdapter(app, it, info) }): View {
        shadowOf(manager).bindAppWidgetId(slotId, ComponentName(app, provider))
        val params = WidgetUpdateParams(widgetId = slotId, infoId = info.id, lastUpdateTime = 0L)
        val adapter = adapterOf(params)
        adapter.init()
        adapter.update(app, manager, params, info)
        adapter.release()
        return shadowOf(manager).getViewFor(slotId)
    }

    @Test
    fun styleDrawsItsPreviewAndItsTapOpensTheEditorOfThatWidget() {
        val info = WidgetInfo(id = 3, widgetName = "calendar", widgetCode = WidgetType.Calendar_Worker_22.code)
        val view = draw(11, AppWidget22Provider::class.java, info)

        assertNotNull(view.findViewById<ImageView>(com.vellalia.bbmt.R.id.bg).drawable)
        view.findViewById<View>(com.vellalia.bbmt.R.id.rootView).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WidgetDetailAct::class.java.name, started.component?.className)
    }

    @Test
    fun slotWithoutAStyleDrawsItsSizesEmptySlotThatOpensThePicker() {
        // as NewAppWidgetManager.refreshDefaultAppWidget draws a slot no saved widget is bound to
        val info = WidgetInfo("42")
        val view = draw(12, AppWidget42Provider::class.java, info) { DefaultWidgetAdapter(12, info) }

        view.findViewById<View>(com.vellalia.bbmt.R.id.rootView).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AppWidgetSelectAct::class.java.name, started.component?.className)
    }
}
