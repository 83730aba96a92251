package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The theme download screen: a theme's icons and widgets to save, on two pages built up to its tabs' hidden colour. */
@RunWith(RobolectricTestRunner::class)
class ThemeDownloadActTest {
    @Test
    fun theIconAndWidgetPagesAreBuiltUpToTheTabColourWhichIsAHiddenString() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeDownloadAct::class.java)
            .putExtra(ThemeDetailAct.themeExtraKey, ThemeBean(id = 42, themeTitle = "Ocean"))
        val controller = Robolectric.buildActivity(ThemeDownloadAct::class.java, intent)
        // the first tab's text colour is a hidden string: "" is no colour
        val stop = assertThrows(RuntimeException::class.java) { controller.setup() }
        val frames = stop.stackTrace.map { it.className + "." + it.methodName }
        val parse = frames.indexOf("android.graphics.Color.parseColor")
        assertTrue(frames.toString(), parse >= 0)
        assertTrue(frames[parse + 1], frames[parse + 1].startsWith(ThemeDownloadAct::class.java.name + ".initViews"))

        val act = controller.get()
        assertEquals("Ocean", act.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(2, act.findViewById<ViewPager2>(R.id.vpThemeSet).adapter?.itemCount)
    }
}
