package com.dalritro.pipi.wallpaper.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.ky.dialog.KYGuideDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KuYinDialog
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppBuildConfig2
import unnamed.HttpConfigBuilder
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MainPopHelperTest {

    private fun ViewGroup.find(cls: Class<*>): View? = (0 until childCount).map { getChildAt(it) }
        .firstNotNullOfOrNull { if (cls.isInstance(it)) it else (it as? ViewGroup)?.find(cls) }

    /**
     * The launch pops as MainActivity posts them (its onCreate stops first at the hidden tab colours, README). The KY
     * order check asks the server, here a local one whose answer holds no finished order: the KuYin offer shows.
     */
    @Test
    fun launchPopsOfferKuYinWhileTheRingtoneOrderIsNotDone() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(200, 2); it.responseBody.use { out -> out.write("{}".toByteArray()) } }
        server.start()
        try {
            AppBuildConfig2.init(RuntimeEnvironment.getApplication(),
                HttpConfigBuilder.VersionInfo().setBaseUrl("http://127.0.0.1:${server.address.port}/").build())
            val activity = Robolectric.buildActivity(MainActivity::class.java).get()
            MainPopHelper(activity).checkAndShowPop()
            val decor = activity.window.decorView as ViewGroup
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (decor.find(KuYinDialog::class.java) != null) break
                Thread.sleep(50)
            }
            assertNotNull(decor.find(KuYinDialog::class.java))
        } finally {
            server.stop(0)
        }
    }

    /**
     * The KY guide (after the ringtone offer succeeded) turns the home tab's pager back to its first page. MainActivity's
     * onCreate fills its fragments, then stops at its hidden tab colours (README). Its pager would attach the
     * MainFragment's view only after the fragment's initView, which stops at its own hidden tab colour, so the
     * activity's MainFragment is added in its content: its view (with vpHome) is in place before initView stops.
     */
    @Test
    fun kyGuideTurnsTheHomePagerToItsFirstPageAndShows() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        runCatching { controller.create() }
        val activity = controller.start().get()
        val home = activity.getFragments()[0] as MainFragment
        runCatching { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow() }
        val pager = home.requireView().findViewById<ViewPager2>(R.id.vpHome)
        pager.setCurrentItem(1, false)

        MainPopHelper(activity).showGuideDialog()

        assertEquals(0, pager.currentItem)
        assertNotNull((activity.window.decorView as ViewGroup).find(KYGuideDialog::class.java))
    }
}
