/*
 * Drives the loader's click handling for one clock widget whose VIP status is 1 or 0. Each test
 * checks two outcomes: which activity the application was asked to start, and which types reached
 * the callback's onDispatch. An unpaid user's VIP widget must open GrantVipAct and dispatch
 * nothing. An ad widget with no ad served must dispatch type 1 and start nothing, and so must a
 * VIP widget for a user whose saved info holds a VIP entry.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The access gate of a widget's apply (WidgetDetailAct's save, type 1). */
@RunWith(RobolectricTestRunner::class)
class WidgetDataLoaderTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Records every type passed to onDispatch, in order, so the tests can tell whether an apply
     * went ahead.
     */
    private val dispatched = ArrayList<Int>()
    /**
     * JUnit builds a new test instance for each test, so every test gets its own loader and an
     * empty dispatched list.
     */
    private val loader = WidgetDataLoader().apply {
        assignWidgetCallback(object : WidgetCallback {
            override fun onWidgetListLoaded(list: MutableList<WidgetInfoBean>?) {}
            override fun onWidgetLoaded(info: WidgetInfo?) {}
            override fun onWidgetSaved(info: WidgetInfo?, position: Int) {}
            override fun onDispatch(type: Int) { dispatched.add(type) }
            override fun showError(code: Int) {}
        })
    }

    /**
     * Only vipStatus differs between the tests, and the widget code is fixed to Clock_Simple_22.
     */
    private fun style(vipStatus: Int) =
        WidgetInfo(widgetName = "clock", widgetCode = WidgetType.Clock_Simple_22.code).apply { this.vipStatus = vipStatus }

    private fun click(info: WidgetInfo) {
        // Each click gets a newly set-up activity, and the main looper is idled afterwards so that
        // posted work has run before the assertions.
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The final 1 is the type the tests then expect to see in onDispatch.
        loader.onWidgetClicked(act, info, null, 1)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun vipWidgetForAnUnpaidUserOpensThePaywallAndIsNotApplied() {
        click(style(1))

        assertEquals(GrantVipAct::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(emptyList<Int>(), dispatched)
    }

    @Test
    fun adWidgetForAnUnpaidUserIsAppliedWhenNoAdIsServed() {
        click(style(0))

        assertEquals(listOf(1), dispatched)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun vipWidgetForAVipUserIsAppliedStraightAway() {
        // Saves a user whose single VIP entry has vipType 1, which this test expects to count as a
        // paying user. Nothing here clears that saved user after the test.
        AppManager.saveUserInfo(DevicesUserInfo().apply {
            wallpaperVipDto = WallpaperVipDto().apply {
                wallpaperVipList = listOf(WallpaperVipDto.WallpaperVipItem().apply { vipType = 1 })
            }
        })

        click(style(1))

        assertEquals(listOf(1), dispatched)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
