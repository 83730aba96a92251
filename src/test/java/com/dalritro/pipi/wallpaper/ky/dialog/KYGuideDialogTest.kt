package com.dalritro.pipi.wallpaper.ky.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.AppStartSettle
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.MainRefreshEvent
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class KYGuideDialogTest {

    @get:Rule
    val settle = AppStartSettle()

    @Test
    fun mainScreenRefreshShowsTheRingtoneGuideWhoseVideoOpensTheWebPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen's pager shows no page under test (see the part's report): its home tab is placed on the
        // screen as the pager would place it.
        val home = main.getFragments()[0]
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        EventBus.getDefault().post(MainRefreshEvent())
        val decor = main.window.decorView as ViewGroup
        val guide = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<KYGuideDialog>().single()
        guide.findViewById<View>(R.id.imgVideo).performClick()
        assertEquals(WebViewActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        assertFalse(guide.isShow)
    }
}
