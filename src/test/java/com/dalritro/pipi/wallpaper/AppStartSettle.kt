package com.dalritro.pipi.wallpaper

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Settles what MainApplication's start (TestApp) leaves behind under Robolectric, around each test of parts A and I:
 * - before: lets Blankj's Utils track the activities of the application they belong to (MainApplication's start
 *   registers it on the MainApplication object, which no activity reports to here), so ActivityUtils finds the top
 *   activity; then runs what the start posted. Robolectric answers PetManager's bind with a null component and binder, which
 *   its connection (non-null parameters, as Android always gives them) rejects; only that failure is let pass.
 * - after: forgets the battery receiver of this test's application (the next start would unregister it from its own
 *   application) and the charge service binder, and clears the preferences SPUtils keeps in memory from one test to the next.
 */
class AppStartSettle : ExternalResource() {
    override fun before() {
        Utils.init(RuntimeEnvironment.getApplication())
        val looper = shadowOf(Looper.getMainLooper())
        repeat(10) {
            try {
                looper.idle()
                return
            } catch (e: NullPointerException) {
                if (e.stackTrace.none { it.className.startsWith("unnamed.PetManager") }) throw e
            }
        }
    }

    override fun after() {
        ChargeManager.setBatteryReceiver(null)
        ChargeManager.setBinderRef(null)
        SPUtils.getInstance().clear(true)
    }
}
