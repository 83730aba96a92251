/*
 * Calls OperateNotificationBroadcast.onReceive directly with the Sound action id and checks the
 * change in WallPaperModuleHelper's tip setting.
 */
package com.dalritro.pipi.wallpaper.notification.operate

import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OperateNotificationBroadcastTest {
    @Test
    fun soundButtonTurnsTheWallpaperSoundBackOn() {
        // Clears SPUtils' default store so values written by other tests do not decide the result.
        // The tip setting is then set to true, so the receiver's effect is seen as the flip to
        // false.
        SPUtils.getInstance().clear()
        WallPaperModuleHelper.setTipEnabled(true)
        val app = RuntimeEnvironment.getApplication()
        OperateNotificationBroadcast().onReceive(app,
            Intent(app, OperateNotificationBroadcast::class.java).putExtra("", PendingIntentEnum.Sound.id))
        assertFalse(WallPaperModuleHelper.isTipEnabled())
    }
}
