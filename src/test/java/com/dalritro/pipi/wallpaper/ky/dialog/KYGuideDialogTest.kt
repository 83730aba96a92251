package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DialogFactory

/**
 * The ringtone guide as MainPopHelper.showGuideDialog shows it. That caller first needs the home tab's pager, and the
 * home tab (MainFragment) stops at its hidden tab colours (README), so the guide is shown here on a plain screen.
 */
@RunWith(RobolectricTestRunner::class)
class KYGuideDialogTest {

    @Test
    fun ringtoneGuideVideoOpensTheWebPageAndCloses() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val guide = KYGuideDialog(screen)
        DialogFactory.DialogBuilder(screen).setCancelable(false).setDialog(guide).show()
        guide.findViewById<View>(R.id.imgVideo).performClick()
        assertEquals(WebViewActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        assertFalse(guide.isShow)
    }
}
