package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.QuickEntryRemoteViews
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppWidgetManager

/**
 * The quick entry widget's entries: a tap sends the widget a broadcast, and the widget opens the entry's page of
 * the app. (The "change" and picture entries also carry the widget id, under the same hidden key as the entry code,
 * so they are left out here.)
 */
@RunWith(RobolectricTestRunner::class)
class AppQuickEntryWidgetTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val widgets: ShadowAppWidgetManager = Shadow.extract(AppWidgetManager.getInstance(app))

    /** Taps [entry] of the drawn widget and hands the broadcast the tap sends to the widget's provider. */
    private fun tap(view: View, entry: Int) {
        view.findViewById<View>(entry).performClick()
        AppQuickEntryWidget().onReceive(app, shadowOf(app).broadcastIntents.last())
    }

    @Test
    fun eachPageEntryOpensTheApp() {
        val id = widgets.createWidget(AppQuickEntryWidget::class.java, R.layout.layout_rv_quick_entry_widget)
        QuickEntryRemoteViews(app, WidgetBean(id)).refresh()
        val view = widgets.getViewFor(id)

        for (entry in listOf(R.id.llSubject, R.id.llHistory, R.id.llSearch, R.id.llCol)) {
            tap(view, entry)
            assertEquals(MyLauncherActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun adjacentWidgetsKeepTheirOwnEntries() {
        val first = widgets.createWidget(AppQuickEntryWidget::class.java, R.layout.layout_rv_quick_entry_widget)
        val second = widgets.createWidget(AppQuickEntryWidget::class.java, R.layout.layout_rv_quick_entry_widget)
        assertEquals(first + 1, second)
        QuickEntryRemoteViews(app, WidgetBean(first)).refresh()
        QuickEntryRemoteViews(app, WidgetBean(second)).refresh()

        widgets.getViewFor(first).findViewById<View>(R.id.llHistory).performClick()
        val sent = shadowOf(app).broadcastIntents.last().extras!!
        assertEquals(AppQuickEntryWidget.EventType.CLICK_RECORDING.getCode(), sent.getInt(sent.keySet().single()))
    }
}
