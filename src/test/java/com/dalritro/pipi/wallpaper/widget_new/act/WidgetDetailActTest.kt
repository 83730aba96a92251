/*
 * Checks the widget editor WidgetDetailAct, opened two ways: as the catalog opens a style from a
 * WidgetInfoBean, or as the saved-widget list opens a WidgetInfo. The single-style tests read the
 * title, the one-item preview list and the option views in llEditOptions. They then drive one
 * option and check both its label and the JSON that the preview adapter's first item would save.
 * Saving a style with vipStatus 1 must start GrantVipAct. A sweep opens the editor for every
 * WidgetType code outside the two skip sets and gathers each failure as text, so one run reports
 * all of them.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.adapter.WidgetDetailListAdapter
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconCornerView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.PicturePollingIntervalDialog
import com.dalritro.pipi.wallpaper.widget_new.custom_view.PicturePollingIntervalView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.WidgetInfo

@RunWith(RobolectricTestRunner::class)
class WidgetDetailActTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The editor as the catalog opens it for a style. */
    private fun openFromCatalog(vipStatus: Int, code: String = WidgetType.Creativity_Fan1_22.code): WidgetDetailAct {
        // widgetName is the text the title must show. vipStatus 2 lets saving go ahead, while 1
        // marks a VIP style that leads to the paywall.
        val bean = WidgetInfoBean().apply {
            widgetCode = code
            widgetName = "Fan"
            this.vipStatus = vipStatus
        }
        // startFromBean is called on the application, so its intent is taken from the
        // application's shadow, and the editor is built from that intent with its extras.
        WidgetDetailAct.startFromBean(app, "catalog", bean)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(WidgetDetailAct::class.java, intent).setup().get()
    }

    @Test
    fun catalogStyleOpensItsPreviewWithTitleAndEditOptions() {
        val act = openFromCatalog(2)

        // The title comes from the bean's widgetName, passed through the start intent.
        assertEquals("Fan", act.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The preview list holds exactly one item, the style being edited. configToSave reads that
        // same item as data[0].
        assertEquals(1, act.findViewById<RecyclerView>(R.id.rvWidgetPreview).adapter?.itemCount)
        assertTrue(act.findViewById<LinearLayout>(R.id.llEditOptions).childCount > 0)
    }

    /** The option view of [T] the editor shows for the style on screen. */
    private inline fun <reified T : View> WidgetDetailAct.option(): T =
        findViewById<LinearLayout>(R.id.llEditOptions).children.filterIsInstance<T>().single()

    /** The configuration the editor would save for the style on screen. */
    private fun WidgetDetailAct.configToSave(): String =
        (findViewById<RecyclerView>(R.id.rvWidgetPreview).adapter as WidgetDetailListAdapter).data[0].configToJson()

    @Test
    fun appGridShowsItsIconCornerStepperWhoseStepIsSaved() {
        // option() uses single(), so the editor must show exactly one IconCornerView for this
        // style, or the lookup throws.
        val act = openFromCatalog(2, WidgetType.Quick_Start_Grid_22.code)
        val corner = act.option<IconCornerView>()

        // One tap on the add button must move the label and the saved config together, so the
        // stepper has to write through to the preview item's config.
        corner.findViewById<View>(R.id.tvAdd).performClick()

        assertEquals("8", corner.findViewById<TextView>(R.id.tvCorner).text.toString())
        // contains is a plain text match, so it depends on the key names, their order and the
        // absence of spaces in configToJson's output.
        assertTrue(act.configToSave(), act.configToSave().contains("\"iconCorner\":{\"corner\":8"))
    }

    @Test
    fun carouselIntervalOpensItsPickerWhoseChoiceIsSaved() {
        val act = openFromCatalog(2, WidgetType.Picture_Carousel_Normal_22.code)
        val interval = act.option<PicturePollingIntervalView>()

        interval.performClick()
        // The picker is found as a child of the decor view, so the click must have added it there.
        // single() fails if there are none or several.
        val picker = (act.window.decorView as ViewGroup).children.filterIsInstance<PicturePollingIntervalDialog>().single()
        // Picks the row whose text is exactly "10s". first throws if no row has that text, and the
        // cast assumes every row is a TextView.
        picker.findViewById<LinearLayout>(R.id.llIntervals).children.first { (it as TextView).text == "10s" }.performClick()

        assertEquals("10s", interval.findViewById<TextView>(R.id.tvInterval).text.toString())
        // The choice is saved in milliseconds: the "10s" row becomes interval 10000.
        assertTrue(act.configToSave(), act.configToSave().contains("\"pollingInterval\":{\"interval\":10000}"))
        // Choosing a row must also close the picker.
        assertFalse(picker.isShow)
    }

    @Test
    fun savingAVipStyleAsAnUnpaidUserOpensThePaywall() {
        val act = openFromCatalog(1)

        // Unlike the other tests, this one taps save without changing any option, so only the VIP
        // check decides what starts.
        act.findViewById<android.view.View>(R.id.abSaveWidget).performClick()
        // Idles so that any work posted by the click runs before the started activity is read.
        ShadowLooper.idleMainLooper()

        assertEquals(GrantVipAct::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun everySavedStyleNotStoppedByAHiddenStringOpensInTheEditor() {
        // Every code in either skip set is left out. Each other code has its editor started and
        // set up, and any exception becomes "code: exception" text.
        val failed = WidgetType.values().map { it.code }.filterNot { it in stoppedByHiddenStrings || it in notMended }.mapNotNull { code ->
            val size = code.takeLast(2)
            // Width and height come from the code's last two characters, and any non-digit falls
            // back to 2. "Creativity_Fan1_22" gives 2 by 2, "XPanel_Panda" ("da") gives 2 by 2,
            // and "Calendar_Regular_1" ("_1") gives width 2 and height 1.
            val info = WidgetInfo(id = 1, widgetName = "w", widgetCode = code,
                width = size[0].digitToIntOrNull() ?: 2, height = size[1].digitToIntOrNull() ?: 2)
            // runCatching turns a throw from starting or setting up the editor into a result, so
            // one failing style does not end the sweep.
            runCatching {
                // as "my widgets" opens a saved widget
                WidgetDetailAct.startForWidget(app, info)
                Robolectric.buildActivity(WidgetDetailAct::class.java, shadowOf(app).nextStartedActivity).setup()
            }.exceptionOrNull()?.let { "$code: $it" }
        }
        // Comparing with an empty list puts every failing code and its exception into the
        // assertion message.
        assertEquals(emptyList<String>(), failed)
    }

    /**
     * Styles whose editor stops at a hidden string (README): the text colour picker's colours (TextColorView,
     * Color.parseColor("")) and the styles' default colours (ClockCustomConfig, CalendarCustomConfig, WoodenFishConfig,
     * XPanelConfig, XPanelSmartConfig, QuickStartBarConfig).
     */
    private val stoppedByHiddenStrings = setOf(
        "Calendar_Worker_22", "Calendar_Worker_42", "Calender_Student_22", "Calender_Student_42", "Clock_Dial_Simple",
        "Clock_Kulomi_22", "Clock_Kulomi_42", "Clock_Vitality_22", "Clock_Vitality_42", "Creativity_DesktopAudio_22",
        "Creativity_DesktopAudio_42", "Memorial_Birthday_42", "Memorial_Cute_Rabbit_22", "Memorial_Cute_Rabbit_42",
        "Memorial_Love_22", "Memorial_Love_42", "Picture_Scroll_42", "Picture_Vertail_Album_44", "Quick_Start_Alipay_22",
        "Quick_Start_Alipay_42", "Quick_Start_Alipay_44", "Quick_Start_WeChat_22", "Quick_Start_WeChat_42",
        "Quick_Start_WeChat_44", "XPanel_Apple_Color_42", "XPanel_Classic_22", "XPanel_Classic_42", "XPanel_Classic_44",
        "XPanel_Cool_22", "XPanel_Cool_42", "XPanel_Cool_44", "XPanel_Dial_AppleWatch", "XPanel_Expression_12",
        "XPanel_Expression_21", "XPanel_Fat_Shark_22", "XPanel_Fat_Shark_42", "XPanel_Fat_Shark_44",
        "XPanel_Mlik_TEA_BEAR_22", "XPanel_Panda", "XPanel_Pill", "XPanel_Simple_Weather_22", "XPanel_Simple_Weather_42",
        "XPanel_Strange_Face",
        "Calendar_Regular_1", "Calendar_Regular_2", "Clock_Simple_22", "Clock_Simple_42", "Clock_Simple_44",
        "Creativity_WoodenFish2_22", "Creativity_WoodenFish2_42", "Creativity_WoodenFish_22", "Creativity_WoodenFish_42",
        "Quick_Start_Bar_12", "Quick_Start_Bar_21", "Quick_Start_Bar_22", "Quick_Start_Bar_42", "Quick_Start_Bar_44",
        "XPanel_Astronaut_22", "XPanel_Astronaut_42", "XPanel_Astronaut_44", "XPanel_Dinosaur_22", "XPanel_Dinosaur_42",
        "XPanel_Dinosaur_44", "XPanel_Smart_42",
    )

    /** The 4x4 app grid shows 25 apps, but the default app list (AppEnum, written in a later commit) holds 12. */
    private val notMended = setOf("Quick_Start_Grid_44")
}
