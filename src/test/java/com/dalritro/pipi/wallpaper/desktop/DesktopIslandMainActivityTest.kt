/*
 * Robolectric test of DesktopIslandMainActivity, opened from DecorateActivity through its start
 * helper. The open helper polls until the pet list has at least one row, because the pets arrive
 * off the main thread. The test then replaces them with one VIP-only pet through updatePetList and
 * taps the island switch. An unpaid user is expected to get no island bean and no
 * DesktopIslandPermissionDialog, and to be sent to GrantVipAct instead.
 */
package com.dalritro.pipi.wallpaper.desktop

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.decorate.DecorateActivity
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandPermissionDialog
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The island settings as the wallpaper list opens them (DesktopIslandMainActivity.start). */
@RunWith(RobolectricTestRunner::class)
class DesktopIslandMainActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Opens the settings; the pet request fails here, so the list holds only the "no pet" choice. */
    private fun open(): DesktopIslandMainActivity {
        DesktopIslandMainActivity.start(Robolectric.buildActivity(DecorateActivity::class.java).setup().get())
        val settings = Robolectric.buildActivity(DesktopIslandMainActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        val pets = settings.findViewById<RecyclerView>(R.id.islandMainPetRecycler)
        val end = System.currentTimeMillis() + 10_000
        // This waits up to ten seconds of wall time. Each sleep gives the background request time
        // to finish, and each idle delivers the result it posted to the main looper. The loop ends
        // as soon as the adapter reports any item.
        while ((pets.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        return settings
    }

    /**
     * The function is inline with a reified T, so filterIsInstance can check the type at runtime
     * for whichever dialog class the caller names.
     */
    private inline fun <reified T> popup(activity: DesktopIslandMainActivity): T? {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<T>().firstOrNull()
    }

    @Test
    fun vipIslandSendsAnUnpaidUserToTheVipPage() {
        val settings = open()
        assertEquals(1, settings.findViewById<RecyclerView>(R.id.islandMainPetRecycler).adapter?.itemCount)
        // The single pet's widget info has vipStatus 1, which makes choosing the island a VIP
        // action for this user.
        settings.updatePetList(arrayListOf(IslandPetBean.create().apply { widgetInfoBean = WidgetInfoBean(vipStatus = 1) }))

        settings.findViewById<View>(R.id.abIsland).performClick()
        // The switch is refused, so no island bean is stored.
        assertNull(DesktopIslandManager.getIslandBean())
        assertNull(popup<DesktopIslandPermissionDialog>(settings))
        // The only outcome is the started VIP page, which the shadow application recorded as the
        // next activity.
        assertEquals(GrantVipAct::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
