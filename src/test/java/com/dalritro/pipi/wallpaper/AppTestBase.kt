package com.dalritro.pipi.wallpaper

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf

/**
 * Base of tests that run several app starts in one JVM (TestApp runs MainApplication's start for each test).
 * - The start keeps the charge manager's battery receiver and the preferences (SPUtils) in objects that outlive one
 *   test's application; both are released after each test (and before a class's first one), so that each test
 *   starts as a fresh install: a receiver the next start would unregister from an application it was never
 *   registered with, and values saved under one hidden (empty) key and read under another type, are gone.
 * - Robolectric answers the pet service binding of the start (PetManager) without a component and a binder, which a
 *   device never does (PetService.onBind gives its binder); that one answer is let pass before each test.
 */
abstract class AppTestBase {
    @Before
    fun runTheStartsQueuedWork() {
        val mainLooper = shadowOf(Looper.getMainLooper())
        while (true) {
            try {
                mainLooper.idle()
                return
            } catch (e: NullPointerException) {
                if (e.stackTrace.none { it.className.startsWith("unnamed.PetManager") }) throw e
            }
        }
    }

    @After
    fun releaseTheStart() {
        forgetTheStart()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun forgetTheStart() {
            ChargeManager.release()
            // only once an earlier start has set Blankj's Utils up (SPUtils needs its application)
            val utilsApp = Utils::class.java.getDeclaredField("sApp").apply { isAccessible = true }.get(null)
            if (utilsApp != null) SPUtils.getInstance().clear()
        }
    }
}
