/*
 * Opens TransparentActivity with the search page tag attached to its intent, taps its setup
 * button, and checks that a user without VIP is sent to the GrantVipAct paywall. The blankj
 * preferences are cleared before each test, so no value saved by an earlier test can change where
 * the tap leads.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.IntentTagHelper

@RunWith(RobolectricTestRunner::class)
class TransparentActivityTest {
    @Before
    fun clear() {
        SPUtils.getInstance().clear()
    }

    private fun tapSetup(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val intent = IntentTagHelper.attachTag(Intent(app, TransparentActivity::class.java), PageTag.SEARCH)
        val activity = Robolectric.buildActivity(TransparentActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.transparent_screen_setup).performClick()
        // Returns the next activity Robolectric recorded as started, or null if the tap started
        // none; null then fails the class name comparison.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun unpaidUserIsSentToThePaywall() {
        assertEquals(GrantVipAct::class.java.name, tapSetup()?.component?.className)
    }
}
