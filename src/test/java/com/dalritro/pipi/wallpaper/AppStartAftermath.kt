package com.dalritro.pipi.wallpaper

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * What MainApplication's start leaves behind under Robolectric, settled around each test (TEST_RULES: TestApp is not
 * ours to change; the change TestApp wants is in the G part's report):
 * - PetManager binds its service at the start; Robolectric answers a bind with a null component and binder, so the
 *   posted onServiceConnected fails. That one failure is let pass before the test runs.
 * - ChargeManager keeps the battery receiver of this test's application and would unregister it from the next
 *   test's application, which never registered it; it is forgotten after the test.
 * - SPUtils keeps its preferences object from one test to the next (hidden keys are all "", so a string a test
 *   saved would meet the next start's getBoolean("")): it is emptied after the test, and the login AppManager read
 *   from it is forgotten.
 */
class AppStartAftermath : ExternalResource() {
    override fun before() {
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
        SPUtils.getInstance().clear(true)
        AppManager.setLoginInfo(null)
    }
}
