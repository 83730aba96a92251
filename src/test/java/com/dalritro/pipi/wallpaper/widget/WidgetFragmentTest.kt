/*
 * Checks the widget gallery's taps by hosting WidgetFragment in a bare FragmentActivity and
 * reading the activities it asks that host to start. Each of the nine entry views must start
 * WidgetDetailActivity, and the course entry must start WidgetCourseAct. That tutorial screen is
 * then built from the very intent the gallery made, to check that its WebView runs JavaScript.
 */
package com.dalritro.pipi.wallpaper.widget

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The widget gallery: each of its nine widgets opens the widget detail, the course entry the tutorial page. */
@RunWith(RobolectricTestRunner::class)
class WidgetFragmentTest {
    @Test
    fun eachWidgetOpensItsDetailAndTheCourseEntryOpensTheTutorial() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val gallery = WidgetFragment()
        // commitNow attaches the fragment at once, so requireView() below already has a view
        // without idling the looper.
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, gallery).commitNow()

        for (entry in listOf(R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7, R.id.ll8, R.id.ll9)) {
            gallery.requireView().findViewById<View>(entry).performClick()
            // nextStartedActivity takes the oldest started intent off the host's queue, so each
            // entry is checked against its own start. A click that starts nothing gives null and
            // fails here.
            assertEquals(WidgetDetailActivity::class.java.name, shadowOf(act).nextStartedActivity?.component?.className)
        }

        gallery.requireView().findViewById<View>(R.id.llCourse).performClick()
        val course = shadowOf(act).nextStartedActivity
        assertEquals(WidgetCourseAct::class.java.name, course.component?.className)
        // The tutorial is built from the captured intent, so it gets whatever extras the gallery
        // put on it.
        val tutorial = Robolectric.buildActivity(WidgetCourseAct::class.java, course).setup().get()
        assertTrue(tutorial.findViewById<WebView>(R.id.mWebView).settings.javaScriptEnabled)
    }
}
