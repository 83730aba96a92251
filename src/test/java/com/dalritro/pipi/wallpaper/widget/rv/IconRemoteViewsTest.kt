/*
 * Checks how IconRemoteViews and WeekRemoteViews look when the server's widget info is not there.
 * Each test creates a widget through the shadow widget manager with the matching provider class
 * and layout, then refreshes the remote views for that id. It reads back the view inflated for the
 * id and compares the shown picture by its drawable's resource id. A click on the widget's root
 * view must start MyLauncherActivity.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.Application
import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.AppIconWidget
import com.dalritro.pipi.wallpaper.widget.AppWeekWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppWidgetManager

/**
 * The server widgets' views when the server's widget info never came (its request fails): the icon and week widgets
 * show their own picture, and a tap still opens the app.
 */
@RunWith(RobolectricTestRunner::class)
class IconRemoteViewsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val widgets: ShadowAppWidgetManager = Shadow.extract(AppWidgetManager.getInstance(app))

    /**
     * Returns the widget's view only after refresh(). The test relies on refresh() applying the
     * views to the widget id held in the WidgetBean.
     */
    private fun drawn(views: BaseRemoteViews): View {
        views.refresh()
        return widgets.getViewFor(views.widgetBean.appWidgetId)
    }

    /**
     * createdFromResId is the resource id Robolectric recorded when the drawable was loaded, so
     * pictures are compared without reading pixels.
     */
    private fun View.pictureOf(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun theIconWidgetShowsItsOwnIconAndATapOpensTheApp() {
        val id = widgets.createWidget(AppIconWidget::class.java, R.layout.layout_rv_icon_widget)
        val view = drawn(IconRemoteViews(app, WidgetBean(id)))
        assertEquals(R.mipmap.icon_default_icon_widget, view.pictureOf(R.id.imgIcon))

        view.findViewById<View>(R.id.llRootView).performClick()
        // The started activity is looked for on the application's shadow, because no activity
        // exists in these tests.
        assertEquals(MyLauncherActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun theWeekWidgetShowsItsOwnCoverAndATapOpensTheApp() {
        val id = widgets.createWidget(AppWeekWidget::class.java, R.layout.layout_rv_week_widget)
        val view = drawn(WeekRemoteViews(app, WidgetBean(id)))
        // The cover and root ids come from the com.vellalia.bbmt R class rather than the app's
        // own, while the expected picture is the app's mipmap.
        assertEquals(R.mipmap.img_default_week_widget, view.pictureOf(com.vellalia.bbmt.R.id.imgCover))

        view.findViewById<View>(com.vellalia.bbmt.R.id.rootView).performClick()
        assertEquals(MyLauncherActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
