package com.dalritro.pipi.wallpaper.widget_new

import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper

/**
 * Lets each test run after MainApplication's start (TestApp) as the app would once per process:
 * - before: runs what the start posted. Robolectric answers the pet service's bind with a null ComponentName, which
 *   PetManager's connection (non-null parameter, as Android always gives one) rejects; only that one is let pass.
 * - after: forgets the battery receiver registered on this test's application, which the next test's start would
 *   otherwise try to unregister from its own, new application; and clears the app's preferences, whose cached
 *   instance (SPUtils) outlives the test's application (the hidden keys are all "", so a value of one type left there
 *   breaks the next start's read of another type).
 */
class AppStartRule : ExternalResource() {
    override fun before() {
        try {
            ShadowLooper.idleMainLooper()
        } catch (e: NullPointerException) {
            if (e.message?.contains("PetManager") != true) throw e
        }
        ShadowLooper.idleMainLooper()
    }

    override fun after() {
        ChargeManager.setBatteryReceiver(null)
        SPUtils.getInstance().clear()
    }
}
