package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import android.widget.ImageView
import android.widget.TextClock
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget42Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget44Provider
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The renderers as NewAppWidgetManager.updateWidget / refreshDefaultAppWidget run them on a placed slot. */
@RunWith(RobolectricTestRunner::class)
class BaseWidgetAdapterTest {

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

    /**
     * Robolectric's widget manager applies each slot update's RemoteViews to a real view (RemoteViews.apply), which
     * skips an id its layout lacks: every view the renderer sets is checked. The plain clocks (Clock_Simple,
     * Clock_Kulomi, Clock_Vitality) stop at hidden strings, so the 4x2 is the weather clock, saved with a chosen
     * background and text colour (its default background is a hidden colour), and the 4x4 the vintage dial clock.
     */
    @Test
    fun fourByTwoAndFourByFourClockStylesShowEveryViewTheirRenderersSet() {
        val saved = """{"textColor":{"color":-256},"backgroundColor":{"color":"#FF3A5FCD","index":2,"resId":-1},"alpha":100}"""
        val weather = draw(31, AppWidget42Provider::class.java, WidgetInfo(id = 5, widgetName = "weather",
            widgetCode = WidgetType.XPanel_Simple_Weather_42.code, configJson = saved, width = 4, height = 2))
        listOf(com.dalritro.pipi.wallpaper.R.id.textClock1, com.dalritro.pipi.wallpaper.R.id.textClock2,
            com.dalritro.pipi.wallpaper.R.id.textClock3).forEach {
            assertEquals(-256, weather.findViewById<TextClock>(it).currentTextColor)
        }
        WeatherQueryManager.instance.removeWidget(31) // stops the weather refresh this slot started, as deleting it does
        val dial = draw(32, AppWidget44Provider::class.java, WidgetInfo(id = 6, widgetName = "dial",
            widgetCode = WidgetType.XPanel_Dial_Vintage.code, width = 4, height = 4))
        for (slot in listOf(weather, dial)) {
            assertNotNull(slot.findViewById<ImageView>(com.vellalia.bbmt.R.id.bg).drawable)
            slot.findViewById<View>(com.vellalia.bbmt.R.id.rootView).performClick()
            assertEquals(WidgetDetailAct::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun fourByTwoDesktopAudioDrawsTheFourByTwoFrame() {
        val view = draw(41, AppWidget42Provider::class.java, WidgetInfo(id = 7, widgetName = "audio",
            widgetCode = WidgetType.Creativity_DesktopAudio_42.code, width = 4, height = 2))
        assertNotNull(view.findViewById<View>(com.dalritro.pipi.wallpaper.R.id.ivTop)) // only the 4x2 frame has it
    }

    @Test
    fun fourByFourQuickStartGridDrawsItsTwentyFiveCells() {
        val view = draw(42, AppWidget44Provider::class.java, WidgetInfo(id = 8, widgetName = "grid",
            widgetCode = WidgetType.Quick_Start_Grid_44.code, width = 4, height = 4))
        assertNotNull(view.findViewById<View>(com.dalritro.pipi.wallpaper.R.id.tvIndex25))
    }

    @Test
    fun everyStyleNotStoppedByAHiddenStringDrawsItsSlot() {
        val failed = WidgetType.values().map { it.code }.filterNot { it in stoppedByHiddenStrings }.mapIndexedNotNull { i, code ->
            val size = code.takeLast(2)
            val info = WidgetInfo(id = 1, widgetName = "w", widgetCode = code,
                width = size[0].digitToIntOrNull() ?: 2, height = size[1].digitToIntOrNull() ?: 2)
            runCatching { draw(200 + i, AppWidget22Provider::class.java, info) }.exceptionOrNull()?.let { "$code: $it" }
        }
        assertEquals(emptyList<String>(), failed)
    }

    /**
     * Styles whose drawing stops at a hidden string (README): their default colours (Color.parseColor("") in
     * ClockCustomConfig, CalendarCustomConfig, WoodenFishConfig, XPanelConfig, XPanelSmartConfig, QuickStartBarConfig,
     * BatteryCustomConfig, XPanelCoolViewLogic,
     * QuickStartAlipayOrWeChatViewLogic.updateBackground, XPanelSimpleWeatherLogic.updateBackgroundColor), the status
     * monitor's resource name (DeviceStatusMonitor), the location service's name (LocationFetcher), a RemoteViews
     * method named by a hidden string (ClockKulomiAdapter, ClockVitalityAdapter) and the album's photo view names
     * (PictureVerticalAlbumViewLogic, getIdentifier("")).
     */
    private val stoppedByHiddenStrings = setOf(
        "Calendar_Regular_1", "Calendar_Regular_2", "Clock_Kulomi_22", "Clock_Kulomi_42", "Clock_Simple_22",
        "Clock_Simple_42", "Clock_Simple_44", "Clock_Vitality_22", "Clock_Vitality_42", "Creativity_WoodenFish2_22",
        "Creativity_WoodenFish2_42", "Creativity_WoodenFish_22", "Creativity_WoodenFish_42", "Picture_Vertail_Album_44",
        "Quick_Start_Alipay_22", "Quick_Start_Alipay_42", "Quick_Start_Alipay_44", "Quick_Start_Bar_12",
        "Quick_Start_Bar_21", "Quick_Start_Bar_22", "Quick_Start_Bar_42", "Quick_Start_Bar_44", "Quick_Start_WeChat_22",
        "Quick_Start_WeChat_42", "Quick_Start_WeChat_44", "Super_Smart_Purple_46", "XPanel_Astronaut_22",
        "XPanel_Astronaut_42", "XPanel_Astronaut_44", "XPanel_Dinosaur_22", "XPanel_Dinosaur_42", "XPanel_Dinosaur_44",
        "XPanel_Fat_Shark_22", "XPanel_Fat_Shark_42", "XPanel_Fat_Shark_44", "XPanel_Simple_Weather_22",
        "XPanel_Simple_Weather_42", "XPanel_Smart_42",
        "XPanel_Cool_22", "XPanel_Cool_42", "XPanel_Cool_44", "XPanel_Mlik_TEA_BEAR_22", "XPanel_Panda", "XPanel_Pill",
        "XPanel_Strange_Face",
    )
}
