package com.dalritro.pipi.wallpaper.launcher

import android.os.Looper
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.GrantVipForLaunchAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.dalritro.pipi.wallpaper.AppStartSettle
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
     * starts. The user record's preference key is hidden (empty) and shared with the widget list the chain restores
     * first, so a user is saved once that step has run, as the login answer arrives during the launch.
     */
    private fun launchToNextScreen(user: DevicesUserInfo? = null): MyLauncherActivity {
        val controller = Robolectric.buildActivity(MyLauncherActivity::class.java)
        assertThrows(StringIndexOutOfBoundsException::class.java) { controller.create() }
        val activity = controller.get()
        LauncherPresenter(activity).start()
        shadowOf(Looper.getMainLooper()).idle()
        user?.let { AppManager.saveUserInfo(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        return activity
    }

    @get:Rule
    val settle = AppStartSettle()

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
