/*
 * Checks that a video applied through WallPaperModuleHelper.applyUserMakeWallpaper reaches the
 * player of the running VideoWallpaperService engine. setVideoWallpaperService clears preferences,
 * makes the video service the system wallpaper and starts it. The first test creates an engine by
 * hand. The second goes through the service's IWallpaperService binder, attaching a live engine
 * and then a preview engine and detaching the preview, and the live engine must still get the
 * video. Robolectric records started services without running them, so each test hands the
 * recorded intent to onStartCommand itself and releases the player at the end.
 */
package com.dalritro.pipi.wallpaper.core

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Binder
import android.os.Looper
import android.service.wallpaper.IWallpaperConnection
import android.service.wallpaper.IWallpaperService
import android.service.wallpaper.WallpaperService
import android.view.WindowManager
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.google.android.exoplayer2.ExoPlayer
import java.io.File
import java.lang.reflect.Proxy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.WallPaperApplyEvent

@RunWith(RobolectricTestRunner::class)
class VideoWallpaperServiceTest {
    /**
     * Filled only while this object is registered on EventBus; the first test expects exactly one
     * event.
     */
    private val applied = mutableListOf<WallPaperApplyEvent>()

    @Subscribe
    fun onApplied(event: WallPaperApplyEvent) {
        applied += event
    }

    /** Makes the video service the system's wallpaper and starts it. */
    private fun setVideoWallpaperService(): VideoWallpaperService {
        SPUtils.getInstance().clear()
        val app = RuntimeEnvironment.getApplication()
        // setWallpaperComponent requires this permission, so it is granted to the application
        // first.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        WallpaperManager.getInstance(app).setWallpaperComponent(ComponentName(app, VideoWallpaperService::class.java))
        return Robolectric.setupService(VideoWallpaperService::class.java)
    }

    @Test
    fun settingAVideoWhileTheWallpaperRunsPlaysItInTheEngine() {
        val app = RuntimeEnvironment.getApplication()
        val service = setVideoWallpaperService()
        val engine = service.onCreateEngine() as VideoWallpaperService.VideoWallpaperEngine
        // The engine is created and its onCreate run by hand with its own holder, without going
        // through attach.
        engine.onCreate(engine.surfaceHolder)
        shadowOf(Looper.getMainLooper()).idle()

        // Thirty-two zero bytes are no playable video; only the URI of the loaded media item is
        // checked.
        val video = File(app.filesDir, "mine.mp4").apply { writeBytes(ByteArray(32)) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        EventBus.getDefault().register(this)
        try {
            // Cleared so that nextStartedService below returns the intent started by
            // applyUserMakeWallpaper and not one recorded earlier.
            shadowOf(app).clearStartedServices()
            WallPaperModuleHelper.applyUserMakeWallpaper(activity, video.absolutePath, 7)
            // The recorded intent is delivered to the already running service, as the system would
            // do for a started service.
            service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            EventBus.getDefault().unregister(this)
        }

        assertEquals(1, applied.size)
        // player is read by reflection, so renaming that field in the engine breaks this line.
        val player = ReflectionHelpers.getField<ExoPlayer>(engine, "player")
        assertEquals(Uri.parse(video.absolutePath), player.currentMediaItem?.localConfiguration?.uri)
        engine.releasePlayer()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun closingThePreviewLeavesCommandsWithTheRunningWallpaper() {
        val app = RuntimeEnvironment.getApplication()
        val service = setVideoWallpaperService()
        // the system attaches the running wallpaper's engine, then a preview's engine, then closes the preview
        val wallpaper = IWallpaperService.Stub.asInterface(service.onBind(Intent(WallpaperService.SERVICE_INTERFACE)))
        // Answers every connection callback with null and does nothing else, enough for attach to
        // proceed.
        val connection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWallpaperConnection::class.java)) { _, _, _ -> null } as IWallpaperConnection
        // The fourth argument marks the engine as a preview: false for this first attach, true for
        // the second; the window token tells the attached engines apart.
        wallpaper.attach(connection, Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false, 320, 470, Rect(), 0, 1, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The service's engine field is read right after the first attach, so it holds the live,
        // non-preview engine.
        val live = ReflectionHelpers.getField<VideoWallpaperService.VideoWallpaperEngine>(service, "engine")
        val previewToken = Binder()
        wallpaper.attach(connection, previewToken, WindowManager.LayoutParams.TYPE_WALLPAPER, true, 320, 470, Rect(), 0, 1, null)
        shadowOf(Looper.getMainLooper()).idle()
        // Detaching by previewToken ends only the preview engine, leaving the one attached with
        // the first token running.
        wallpaper.detach(previewToken)
        shadowOf(Looper.getMainLooper()).idle()

        val video = File(app.filesDir, "mine.mp4").apply { writeBytes(ByteArray(32)) }
        shadowOf(app).clearStartedServices()
        WallPaperModuleHelper.applyUserMakeWallpaper(Robolectric.buildActivity(Activity::class.java).setup().get(), video.absolutePath, 7)
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        shadowOf(Looper.getMainLooper()).idle()

        // The player is read from the engine saved before the preview came and went, so the check
        // fails if commands go to the closed preview instead.
        val player = ReflectionHelpers.getField<ExoPlayer>(live, "player")
        assertEquals(Uri.parse(video.absolutePath), player.currentMediaItem?.localConfiguration?.uri)
        live.releasePlayer()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
