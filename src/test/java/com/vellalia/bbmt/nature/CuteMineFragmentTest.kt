/*
 * Tests CuteMineFragment hosted in a plain FragmentActivity. The first test covers a user without
 * VIP. It checks that the VIP card is shown and opens GrantVipAct, and that the switch entry opens
 * AppSwitchActivity. The second test detaches and reattaches the fragment, which destroys and
 * rebuilds its view, and checks that the fragment is still on the default EventBus with nothing
 * thrown.
 */
package com.vellalia.bbmt.nature

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CuteMineFragmentTest {

    @Test
    fun unpaidUserGetsTheVipCardToThePaywallAndTheSwitchEntry() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CuteMineFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Drains posted work so the view setup has run before its visibility is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, fragment.binding.ivVipCard.visibility)
        fragment.binding.ivVipCard.performClick()
        // nextStartedActivity takes the intent off the queue, so the next check sees only the
        // switch entry's start.
        assertEquals(GrantVipAct::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        fragment.binding.cslEntranceFeatureSwitch.performClick()
        assertEquals(AppSwitchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aRecreatedViewKeepsTheFragmentOnTheEventBusWithoutFailing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CuteMineFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // as a back stack or a pager destroys and makes the view again
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertTrue(EventBus.getDefault().isRegistered(fragment))
    }
}
