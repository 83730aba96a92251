package com.dalritro.pipi.wallpaper.detail

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What MainApplication's start (TestApp) leaves behind under Robolectric, settled around each test of part E:
 * - before: Blankj's Utils follow this test's application (so ActivityUtils sees its activities), then what the start
 *   posted runs. Robolectric answers PetManager's bindService with a null binder, which its connection (non-null
 *   parameters, as Android always gives them) rejects; only that failure is let pass.
 * - after: the battery receiver of this test's application is forgotten (the next start would unregister it from its
 *   own application), as are the logged-in user, the video wallpaper's mode and the preferences SPUtils keeps in memory between tests.
 */
class AppStartRule : ExternalResource() {
    override fun before() {
        Utils.init(RuntimeEnvironment.getApplication())
        repeat(5) {
            try {
                shadowOf(Looper.getMainLooper()).idle()
                return
            } catch (e: NullPointerException) {
                if (e.stackTrace.none { it.className.startsWith("unnamed.PetManager") }) throw e
            }
        }
    }

    override fun after() {
        ChargeManager.setBatteryReceiver(null)
        ChargeManager.setBinderRef(null)
        AppManager.setLoginInfo(null)
        VideoWallpaperService.setSingleMode()
        SPUtils.getInstance().clear(true)
    }
}
