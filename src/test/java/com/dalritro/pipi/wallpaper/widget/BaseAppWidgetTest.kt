package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppWidgetManager

/** The server widgets (hot list, mood, week, icon): the launcher's update draws each one with its own views. */
@RunWith(RobolectricTestRunner::class)
class BaseAppWidgetTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val widgets: ShadowAppWidgetManager = Shadow.extract(AppWidgetManager.getInstance(app))

    @Test
    fun theLaunchersUpdateDrawsEachServerWidget() {
        for (provider in listOf(AppHotListWidget::class.java, AppMoodWidget::class.java, AppWeekWidget::class.java,
                AppIconWidget::class.java)) {
            // placed with a plain text layout, which the update replaces with the widget's views
            val id = widgets.createWidget(provider, android.R.layout.simple_list_item_1)
            val view = widgets.getViewFor(id)
            assertNotNull(provider.simpleName, view)
            assertNull(provider.simpleName, view.findViewById(android.R.id.text1))
        }
    }
}
