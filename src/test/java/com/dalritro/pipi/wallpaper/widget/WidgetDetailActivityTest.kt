package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The widget detail opened from the widget gallery: its screen is built up to its hint texts' hidden colours. */
@RunWith(RobolectricTestRunner::class)
class WidgetDetailActivityTest {
    private val intent = Intent(RuntimeEnvironment.getApplication(), WidgetDetailActivity::class.java)
        .putExtra(WidgetDetailActivity.EXTRA_WIDGET_TYPE, 2)
        .putExtra(WidgetDetailActivity.EXTRA_TITLE, "Simple 4x2")

    @Test
    fun theDetailIsBuiltUpToItsHintColourWhichIsAHiddenString() {
        val stop = assertThrows(RuntimeException::class.java) {
            Robolectric.buildActivity(WidgetDetailActivity::class.java, intent).setup()
        }
        val frames = stop.stackTrace.map { it.className + "." + it.methodName }
        val parse = frames.indexOf("android.graphics.Color.parseColor")
        assertTrue(frames.toString(), parse >= 0)
        assertEquals(WidgetDetailActivity::class.java.name + ".setupSpannedText", frames[parse + 1])
    }

    @Test
    fun addWidgetOnALauncherThatCannotPinOpensTheTutorial() {
        val controller = Robolectric.buildActivity(WidgetDetailActivity::class.java, intent)
        assertThrows(RuntimeException::class.java) { controller.setup() } // the hint colour, a hidden string
        val act = controller.get()
        act.initBackButton() // the step of onCreate after the stop: it sets the buttons' listeners
        act.findViewById<View>(R.id.tvSetWidget).performClick()

        assertEquals(WidgetCourseAct::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
    }
}
