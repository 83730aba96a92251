/*
 * Checks when WidgetPopHelper shows AddDynamicWidgetDialog, by counting the showing dialogs placed
 * on a fresh activity's decor view after each call. With pinning declared supported, the first
 * call in a test shows one dialog and a second call shows none. A widget already bound to
 * AppWidgetDynamicWallpaper stops the dialog from the start.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppWidgetManager

/** The launch pop (LauncherPresenter on a normal launch) offers the dynamic wallpaper widget once. */
@RunWith(RobolectricTestRunner::class)
class WidgetPopHelperTest {
    /**
     * Shadow of the app's widget manager. The tests use it to declare pin support and to bind
     * widget ids before the helper runs.
     */
    private val widgets: ShadowAppWidgetManager =
        Shadow.extract(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))

    private fun launch(): Int {
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WidgetPopHelper.showWidgetPop(act)
        // Only direct children of the decor view that report isShow are counted, so a dialog that
        // was added but is hidden counts as zero.
        return (act.window.decorView as ViewGroup).children.filterIsInstance<AddDynamicWidgetDialog>().count { it.isShow }
    }

    @Test
    fun theWidgetIsOfferedOnTheFirstLaunchOnly() {
        widgets.setRequestPinAppWidgetSupported(true)
        assertEquals(1, launch())
        assertEquals(0, launch())
    }

    @Test
    fun theWidgetIsNotOfferedWhenOneIsOnTheDesktop() {
        widgets.setRequestPinAppWidgetSupported(true)
        // Binding id 1 to the dynamic wallpaper provider gives that provider one placed widget
        // before launch() runs.
        widgets.bindAppWidgetId(1, ComponentName(RuntimeEnvironment.getApplication(), AppWidgetDynamicWallpaper::class.java))
        assertEquals(0, launch())
    }
}
