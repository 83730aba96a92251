/*
 * Checks SuperWidgetDetailAct opened for Super_Robot_46 the way the catalog starts it. open()
 * captures the intent built by startWithExtras and builds the activity from it, so the extras
 * match a real launch. When the catalog request fails, the loading view must still end up gone.
 * Feeding onWidgetInfoLoaded a bean with vipStatus 1 and then tapping apply must start GrantVipAct
 * for a user who has not paid.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SuperWidgetDetailActTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open(): SuperWidgetDetailAct {
        // as the catalog screen starts it
        val catalog = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SuperWidgetDetailAct.startWithExtras(catalog, WidgetType.Super_Robot_46.code, "catalog")
        val intent = shadowOf(catalog).nextStartedActivity
        return Robolectric.buildActivity(SuperWidgetDetailAct::class.java, intent).setup().get()
    }

    /**
     * Polls for up to 20 seconds in 50 ms steps, idling the main looper so callbacks posted by the
     * request can run. On timeout it returns quietly and leaves the failure to the caller's
     * assertion.
     */
    private fun waitFor(act: SuperWidgetDetailAct, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun failedCatalogRequestEndsTheLoadingState() {
        val act = open()
        val loading = act.findViewById<View>(R.id.loadingView)

        waitFor(act) { loading.visibility == View.GONE }

        // Asserted again after the wait, because waitFor itself never fails.
        assertEquals(View.GONE, loading.visibility)
    }

    @Test
    fun applyingAVipSuperWidgetAsAnUnpaidUserOpensThePaywall() {
        val act = open()
        // Supplies the widget info directly, in place of a successful request. vipStatus 1 marks
        // the widget as needing VIP, and a width of 4 and height of 6 match the _46 code.
        act.onWidgetInfoLoaded(WidgetInfoBean().apply {
            widgetCode = WidgetType.Super_Robot_46.code
            widgetName = "Robot"
            vipStatus = 1
            wide = 4
            height = 6
        })

        act.findViewById<View>(R.id.abApply).performClick()
        ShadowLooper.idleMainLooper()

        // The paywall's intent is looked for on the application's shadow, not on the activity's.
        assertEquals(GrantVipAct::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
