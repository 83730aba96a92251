/*
 * Robolectric tests of WallPaperModuleHelper's set paths. They cover a static image picked onto
 * the system screen, a video set once the live wallpaper picker returns with VideoWallpaperService
 * active, and a video set while DownloadHelper is still fetching it. Files are either written to
 * getLocalWallpaperPath beforehand or served by a local HttpServer whose handler blocks on a
 * latch. The tests check WallpaperManager's shadow, dialogs found at any depth under the decor
 * view, the set counters and the saved bean.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.elment.SetSuccessHeadsUpGuideDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.DownloadCallback2

@RunWith(RobolectricTestRunner::class)
class WallPaperModuleHelperTest {

    /**
     * This is a depth-first search of the view tree. It returns the first view of the type in
     * child order, or null when none matches.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * Unlike a scan of direct children only, this finds dialogs nested at any depth under the
     * decor view.
     */
    private inline fun <reified T : View> popup(activity: Activity): T? = find(activity.window.decorView, T::class.java)

    @Test
    fun anImageIsSetOnTheChosenScreenAndTheSuccessDialogFollows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bean = WallPaperBean().apply { id = 41; videoUrl = "" }
        // A real 4 by 4 PNG is written, so the file can be decoded as a bitmap when it is set.
        File(WallPaperModuleHelper.getLocalWallpaperPath(activity, bean)).apply { parentFile?.mkdirs() }
            .outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        WallPaperModuleHelper.setWallpaperWithScene(activity, SetSuccessScene.STATIC_WALLPAPER, bean, PageTag.SEARCH)
        // The helper first shows an AlertDialog to choose the screen. As the FLAG_SYSTEM check
        // below shows, item 0 puts the image on the system screen.
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(chooser).clickOnItem(0)
        // This runs the work the choice posted before the results are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNotNull(popup<SettingSuccessfulDialog>(activity))
        // The AllWallpaper counter reads 1 after this single set.
        assertEquals(1, WallPaperModuleHelper.getSetCount(WallpaperEnumType.AllWallpaper))
    }

    @Test
    fun aVideoIsSetOnceThePickerReturnsWithTheLiveWallpaperActive() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bean = WallPaperBean().apply { id = 42 }
        File(WallPaperModuleHelper.getLocalWallpaperPath(activity, bean)).apply { parentFile?.mkdirs() }.writeText("video")

        // At first the only visible effect is the started change-live-wallpaper intent; success
        // handling waits for onVideoWallpaperResult below.
        WallPaperModuleHelper.setVideoWallpaper(bean, activity, 1)
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(activity).nextStartedActivity.action)
        // the user picked it in the system's preview: the system makes it the live wallpaper
        shadowOf(activity.application).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        // setWallpaperComponent is not public API, so it is called by reflection; the grant above
        // lets the shadow accept the call.
        ReflectionHelpers.callInstanceMethod<Any>(WallpaperManager.getInstance(activity), "setWallpaperComponent",
            ClassParameter.from(ComponentName::class.java, ComponentName(activity, VideoWallpaperService::class.java)))
        // This is called directly instead of through an activity result. It sees the component now
        // in place and records the set.
        WallPaperModuleHelper.onVideoWallpaperResult(activity)

        assertNotNull(popup<SetSuccessHeadsUpGuideDialog>(activity))
        assertEquals(1, WallPaperModuleHelper.getSetCount(WallpaperEnumType.VideoWallpaper))
        // The bean saved for later reads back with the same id, 42.
        assertEquals(42, WallPaperModuleHelper.loadSavedWallpaperBean()!!.id)
    }

    /** The detail screen streams the video and downloads it meanwhile; setting it then waits for that download. */
    @Test
    fun aVideoSetWhileItDownloadsIsFetchedOnceAndThenSet() {
        // This counts the hits on the server; the download and the set must share a single
        // request.
        val requests = AtomicInteger()
        // The latch holds every response until countDown, so the set call below is made while the
        // download is still in flight.
        val release = CountDownLatch(1)
        // Port 0 takes a free port, which is read back later through server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A cached pool means a blocked handler does not stall other requests, so a second request
        // would run its handler and be counted instead of waiting behind the first.
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange ->
            requests.incrementAndGet()
            // The wait is capped at ten seconds, so a missing countDown cannot hang the test.
            release.await(10, TimeUnit.SECONDS)
            // The length 5 matches the five bytes of the body written next.
            exchange.sendResponseHeaders(200, 5)
            exchange.responseBody.use { it.write("video".toByteArray()) }
        }
        server.start()
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val bean = WallPaperBean().apply { id = 43; videoUrl = "http://127.0.0.1:${server.address.port}/43.mp4" }
            // This starts the download with a callback that overrides nothing, as the detail
            // screen's background fetch would.
            DownloadHelper.download(activity, bean, object : DownloadCallback2<WallPaperBean> {})
            // This call is made while the first request is parked on the latch, and the single
            // request asserted below shows that the helper waits for that download.
            WallPaperModuleHelper.downloadAndSetWallpaper(activity, bean, 1, null)
            release.countDown()
            var picker: Intent? = null
            // The loop polls up to 200 times at 25 ms each, about five seconds. Each round idles
            // the main looper so callbacks posted from the download thread can run, and the ?:
            // keeps a picker intent that was already seen.
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                picker = shadowOf(activity).nextStartedActivity ?: picker
                if (picker != null) break
                Thread.sleep(25)
            }

            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker?.action)
            // The file holds the served body, so the set used the downloaded file.
            assertEquals("video", File(WallPaperModuleHelper.getLocalWallpaperPath(activity, bean)).readText())
            assertEquals(1, requests.get())
        } finally {
            // stop(0) closes the server at once, even when an assertion has failed.
            server.stop(0)
        }
    }
}
