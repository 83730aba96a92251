package com.dalritro.pipi.wallpaper

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PetManager

/**
 * Settles what MainApplication's start (TestApp) leaves behind under Robolectric, around each test of part H:
 * - before: Blankj's Utils follow this test's application, then what the start posted runs. Robolectric answers
 *   PetManager's bindService with a null component and binder, which its connection (non-null parameters, as Android
 *   always gives them) rejects; only that failure is let pass.
 * - after: forgets the receivers and binders kept for this test's application and the preferences SPUtils keeps in
 *   memory from one test to the next.
 */
class PartHStartRule : ExternalResource() {
    override fun before() {
        Utils.init(RuntimeEnvironment.getApplication())
        repeat(10) {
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
        DesktopIslandManager.setBatteryReceiver(null)
        DesktopIslandManager.setBinderRef(null)
        PetManager.binderRef = null
        SPUtils.getInstance().clear(true)
    }
}
