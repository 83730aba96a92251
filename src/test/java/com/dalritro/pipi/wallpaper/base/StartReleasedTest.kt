package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.shadows.ShadowLooper

/**
 * Base of the part B tests, which run several app starts (TestApp) in one JVM. The start registers the charge
 * manager's battery receiver in an object that outlives the test's application, so the next start would unregister
 * it from an application it was never registered with; it is released after each test (and before a class's first
 * test). The app's preferences (SPUtils keeps its instance across applications; the hidden keys are all "") are
 * cleared with it. Before each test, what the start posted runs: Robolectric answers the pet service's bind with a
 * null ComponentName, which PetManager's connection (non-null parameter, as Android always gives one) rejects; only
 * that one is let pass.
 */
abstract class StartReleasedTest {
    @Before
    fun settleTheStart() {
        try {
            ShadowLooper.idleMainLooper()
        } catch (e: NullPointerException) {
            if (e.message?.contains("PetManager") != true) throw e
        }
        ShadowLooper.idleMainLooper()
    }

    @After
    fun releaseTheStart() {
        ChargeManager.release()
        SPUtils.getInstance().clear()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun releaseAnEarlierStart() {
            ChargeManager.release()
        }
    }
}
