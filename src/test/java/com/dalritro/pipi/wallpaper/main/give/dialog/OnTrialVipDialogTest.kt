/*
 * Shows OnTrialVipDialog through DialogFactory on a plain Activity and taps its trial area,
 * expecting GrantVipAct to be the next started activity. It then taps close and expects the close
 * callback to report 0.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DialogFactory
import java.time.Duration

/** The trial VIP prompt shown as the app shows its dialogs (nothing starts it yet). */
@RunWith(RobolectricTestRunner::class)
class OnTrialVipDialogTest {

    @Test
    fun trialVipPromptOpensThePaywallAndReportsItsCloseUnpaid() {
        // Starts at -1 so the final assertion fails if the callback never runs.
        var closed = -1
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = OnTrialVipDialog(activity) { closed = it }
        DialogFactory.DialogBuilder(activity).setDialog(dialog).show()
        dialog.findViewById<View>(R.id.clOnTrialVip).performClick()
        assertEquals(GrantVipAct::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        dialog.findViewById<View>(R.id.imgClose).performClick()
        // Lets the close, and a callback posted to the main looper, run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0, closed)
    }
}
