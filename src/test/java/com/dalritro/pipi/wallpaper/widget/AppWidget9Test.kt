package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.WidgetIdList

/** The scan widget keeps its place in the saved list of placed info widgets while one of it is on the desktop. */
@RunWith(RobolectricTestRunner::class)
class AppWidget9Test {
    @Test
    fun removingTheLastScanWidgetTakesItOffTheSavedList() {
        val app = RuntimeEnvironment.getApplication()
        val provider = AppWidget9()
        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
        assertTrue(savedWidgetIds().contains(9))

        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        assertFalse(savedWidgetIds().contains(9))
    }

    /** The id lists MyAppWidgetHelper saved (its preference key is a hidden string, so every saved list is read). */
    private fun savedWidgetIds(): List<Int> = SPUtils.getInstance().all.values.filterIsInstance<String>()
        .filter { it.trimStart().startsWith("{") }
        .flatMap { runCatching { GsonUtils.fromJson(it, WidgetIdList::class.java).ids }.getOrNull().orEmpty() }
}
