package com.dalritro.pipi.wallpaper.widget_new.act

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppWidgetSelectActTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open(slotId: Int, title: String): AppWidgetSelectAct {
        val act = Robolectric.buildActivity(AppWidgetSelectAct::class.java, AppWidgetSelectAct.createIntent(app, slotId, title))
            .setup().get()
        ShadowLooper.idleMainLooper()
        return act
    }

    @Test
    fun emptySizedSlotTapOffersTheSavedWidgetsForThatSlot() {
        // the tap intent DefaultWidgetAdapter gives an empty 4x2 slot
        val act = open(12, "42")

        val shown = act.supportFragmentManager.findFragmentById(R.id.flContainer)
        // (the slot id itself is lost: its extra key and the title's are the same hidden string, README)
        assertTrue(shown is MyWidgetFragment)
    }

    @Test
    fun slotProvidersTapOffersTheCatalogWithSuperWidgets() {
        // the tap intent AppWidget22Provider gives its slot (its title is a hidden string, README)
        val act = open(7, "")

        val shown = act.supportFragmentManager.findFragmentById(R.id.flContainer)
        assertTrue(shown is WidgetCategoryFragment)
        assertTrue((shown as WidgetCategoryFragment).superWidgetEnabled)
    }

    @Test
    fun closeLeavesThePicker() {
        val act = open(12, "42")

        act.findViewById<android.view.View>(R.id.close).performClick()

        assertTrue(act.isFinishing)
    }
}
