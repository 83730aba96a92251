package com.dalritro.pipi.wallpaper.launcher

import android.content.res.Resources
import android.os.Looper
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.GrantVipForLaunchAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.VipGrantHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LauncherPresenterTest {

    /**
     * The launch screen up to its hidden progress-bar colours (README), then the launch chain its consent success
     * starts (LauncherPresenter.start). The chain's first step ends at the new widgets' status monitor, whose resource
     * name is hidden (README; the same failure TestApp lets pass at the app start); what that step set going carries
     * the chain on. The user record's preference key is hidden (empty) too and shared with the widget list that step
     * restores, so a user is saved once it has run, as the login answer arrives during the launch.
     */
    private fun launchToNextScreen(user: DevicesUserInfo? = null): MyLauncherActivity {
        val controller = Robolectric.buildActivity(MyLauncherActivity::class.java)
        assertThrows(StringIndexOutOfBoundsException::class.java) { controller.create() }
        val activity = controller.get()
        LauncherPresenter(activity).start()
        assertThrows(Resources.NotFoundException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        user?.let { AppManager.saveUserInfo(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        return activity
    }


    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    @Test
    fun unpaidUserOnANormalLaunchGetsTheLaunchPaywallOncePerDay() {
        val activity = launchToNextScreen()
        assertEquals(GrantVipForLaunchAct::class.java.name, nextStarted())
        assertTrue(activity.isFinishing)
        assertTrue(VipGrantHelper.isBlocked())
    }

    @Test
    fun paywallAlreadyShownTodaySoTheFailedSplashAdGoesOnToTheMainScreen() {
        VipGrantHelper.onVipGranted()
        launchToNextScreen()
        assertEquals(MainActivity::class.java.name, nextStarted())
    }

    @Test
    fun vipUserSkipsPaywallAndAdAndGoesToTheMainScreen() {
        launchToNextScreen(DevicesUserInfo().apply {
            wallpaperVipDto = WallpaperVipDto().apply {
                wallpaperVipList = listOf(WallpaperVipDto.WallpaperVipItem().apply { vipType = 1 })
            }
        })
        assertEquals(MainActivity::class.java.name, nextStarted())
    }
}
