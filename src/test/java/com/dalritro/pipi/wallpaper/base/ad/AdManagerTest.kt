package com.dalritro.pipi.wallpaper.base.ad

import com.dalritro.pipi.wallpaper.base.StartReleasedTest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AdSwitchEvent

@RunWith(RobolectricTestRunner::class)
class AdManagerTest : StartReleasedTest() {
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
        EventBus.getDefault().register(this)
        try {
            AdManager.fetchAdConfig()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            EventBus.getDefault().unregister(this)
        }
        assertTrue(switches.isEmpty())
        assertTrue(AdManager.canShowAd())
    }

    @Test
    fun noFreeChanceWithoutUserOrOnTheFirstDay() {
        assertFalse(AdManager.useDailyChance())
        AppManager.saveUserInfo(DevicesUserInfo().apply { firstDay = true })
        assertFalse(AdManager.useDailyChance())
    }

    @Test
    fun adOverlayTakesThePlaceOfTheProgressOverlayUntilHidden() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppManager.showProgress("Loading", activity = activity)
        AdManager.showAdView()
        val decor = activity.window.decorView as ViewGroup
        val overlays = (0 until decor.childCount).map { decor.getChildAt(it) }.filter { it.id == R.id.clProgressRoot }
        assertEquals(1, overlays.size)
        assertNotNull(overlays[0].findViewById<View>(R.id.adVipEntry))
        AppManager.hideProgress(activity)
        assertNull(activity.findViewById<View>(R.id.clProgressRoot))
    }
}
