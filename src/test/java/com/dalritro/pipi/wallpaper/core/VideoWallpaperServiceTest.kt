package com.dalritro.pipi.wallpaper.core

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.net.Uri
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.google.android.exoplayer2.ExoPlayer
import java.io.File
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
    private val applied = mutableListOf<WallPaperApplyEvent>()

    @Subscribe
    fun onApplied(event: WallPaperApplyEvent) {
        applied += event
    }

    @Test
    fun settingAVideoWhileTheWallpaperRunsPlaysItInTheEngine() {
        SPUtils.getInstance().clear()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        WallpaperManager.getInstance(app).setWallpaperComponent(ComponentName(app, VideoWallpaperService::class.java))
        val service = Robolectric.setupService(VideoWallpaperService::class.java)
        val engine = service.onCreateEngine() as VideoWallpaperService.VideoWallpaperEngine
        engine.onCreate(engine.surfaceHolder)
        shadowOf(Looper.getMainLooper()).idle()

        val video = File(app.filesDir, "mine.mp4").apply { writeBytes(ByteArray(32)) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        EventBus.getDefault().register(this)
        try {
            shadowOf(app).clearStartedServices()
            WallPaperModuleHelper.applyUserMakeWallpaper(activity, video.absolutePath, 7)
            service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            EventBus.getDefault().unregister(this)
        }

        assertEquals(1, applied.size)
        val player = ReflectionHelpers.getField<ExoPlayer>(engine, "player")
        assertEquals(Uri.parse(video.absolutePath), player.currentMediaItem?.localConfiguration?.uri)
        engine.releasePlayer()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
