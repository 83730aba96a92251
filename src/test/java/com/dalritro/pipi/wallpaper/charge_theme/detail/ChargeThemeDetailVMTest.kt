/*
 * Runs ChargeThemeDetailVM.onSetClick on a plain activity for a free theme and for a VIP theme,
 * and checks what ChargeManager ends up holding. The apply helper allows overlay drawing, links
 * the charge service's binder to bindService, runs the step and advances the looper five seconds
 * so posted work and the bind can finish. A free theme must be saved and enabled with its service
 * binder held. For an unpaid user a VIP theme must bring up ChargeThemeSetDialog, and when no ad
 * is served from its watch-ad button the animation must stay off.
 */
package com.dalritro.pipi.wallpaper.charge_theme.detail

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.charge.ChargeAnimServices
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.charge_theme.ChargeAnimBean
import com.dalritro.pipi.wallpaper.charge_theme.dialog_set.ChargeThemeSetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/**
 * The charge theme's apply step (ChargeThemeDetailVM.onSetClick, what the detail screen's apply button calls). The
 * detail screen itself stops at its view binding, looked up under a hidden method name (README), so the step runs
 * on a plain screen.
 */
@RunWith(RobolectricTestRunner::class)
class ChargeThemeDetailVMTest {

    /**
     * A getter, so each use reads the application of the running test's Robolectric environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun apply(bean: ChargeAnimBean): Activity {
        ShadowSettings.setCanDrawOverlays(true)
        // The charge animation service answers its bind with its own binder, as Android does.
        val binder = Robolectric.buildService(ChargeAnimServices::class.java).create().get()
            .onBind(Intent(app, ChargeAnimServices::class.java))
        // Robolectric does not connect bindService to a service by itself; this makes binding this
        // component hand the binder above to the caller's connection.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ChargeAnimServices::class.java), binder)
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        ChargeThemeDetailVM().apply { setBean(bean) }.onSetClick(screen)
        // Advances simulated time by 5 seconds and runs everything due in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return screen
    }

    @Test
    fun freeThemeIsAppliedAsTheChargeAnimationAndItsServiceBound() {
        apply(ChargeAnimBean(themeTitle = "free", vipFeatures = 0))
        assertTrue(ChargeManager.isAnimEnabled)
        assertEquals("free", ChargeManager.loadAnimBean()?.themeTitle)
        // A non-null referent shows the bind delivered the service binder to ChargeManager.
        assertNotNull(ChargeManager.getBinderRef()?.get())
    }

    @Test
    fun vipThemeForAnUnpaidUserOffersAdOrVipAndAppliesNothingWhenNoAdIsServed() {
        // vipFeatures 1 marks a VIP theme, and no membership is saved, so the choice dialog is
        // expected instead of an immediate apply.
        val screen = apply(ChargeAnimBean(themeTitle = "vip", vipFeatures = 1))
        val decor = screen.window.decorView as ViewGroup
        val dialog = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<ChargeThemeSetDialog>().single()
        dialog.findViewById<View>(R.id.btnWatchAd).performClick()
        // Ten seconds of simulated time pass after the tap; no ad is served in the test, so
        // nothing may be applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertFalse(ChargeManager.isAnimEnabled)
    }
}
