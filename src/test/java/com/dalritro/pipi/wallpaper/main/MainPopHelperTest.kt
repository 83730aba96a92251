package com.dalritro.pipi.wallpaper.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.ky.dialog.KuYinDialog
import com.sun.net.httpserver.HttpServer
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
}
