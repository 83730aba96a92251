package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The widget detail opened from the widget gallery: its screen is built up to its hint texts' hidden colours. */
@RunWith(RobolectricTestRunner::class)
class WidgetDetailActivityTest {
    @Test
    fun theDetailIsBuiltUpToItsHintColourWhichIsAHiddenString() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WidgetDetailActivity::class.java)
            .putExtra(WidgetDetailActivity.EXTRA_WIDGET_TYPE, 2)
            .putExtra(WidgetDetailActivity.EXTRA_TITLE, "Simple 4x2")
        val stop = assertThrows(RuntimeException::class.java) {
            Robolectric.buildActivity(WidgetDetailActivity::class.java, intent).setup()
        }
        val frames = stop.stackTrace.map { it.className + "." + it.methodName }
        val parse = frames.indexOf("android.graphics.Color.parseColor")
        assertTrue(frames.toString(), parse >= 0)
        assertEquals(WidgetDetailActivity::class.java.name + ".setupSpannedText", frames[parse + 1])
    }
}
