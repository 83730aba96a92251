/*
 * Covers AdManager's ad switch and its daily free chance. Before each test preferences are cleared
 * and AdManager.enable is called, so every test starts with ads allowed. The test object
 * subscribes to the default EventBus only around the fetch and collects each AdSwitchEvent posted
 * meanwhile.
 */
package com.dalritro.pipi.wallpaper.base.ad

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AdSwitchEvent

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val switches = mutableListOf<AdSwitchEvent>()

    @Subscribe
    fun onSwitch(event: AdSwitchEvent) {
        switches += event
    }

    @Before
    fun clear() {
        SPUtils.getInstance().clear()
        AdManager.enable()
    }

    @Test
    fun failedAdConfigRequestKeepsTheAdSwitchOn() {
        // Unregistering in finally keeps a thrown fetch from leaving this object subscribed for
        // later tests.
        EventBus.getDefault().register(this)
        try {
            AdManager.fetchAdConfig()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            EventBus.getDefault().unregister(this)
        }
        // A fetch that does not succeed must post no AdSwitchEvent and must leave ads allowed.
        assertTrue(switches.isEmpty())
        assertTrue(AdManager.canShowAd())
    }

    @Test
    fun noFreeChanceWithoutUserOrOnTheFirstDay() {
        // No free chance is given when no user is saved, nor for a saved user marked as on the
        // first day.
        assertFalse(AdManager.useDailyChance())
        AppManager.saveUserInfo(DevicesUserInfo().apply { firstDay = true })
        assertFalse(AdManager.useDailyChance())
    }
}
