/*
 * Plays a locally stored video file as the live wallpaper and lets other parts of the app control
 * it through intents. The companion's request, mute and unmute functions start this service with
 * an action extra, and onStartCommand passes known actions to the engine the service holds. Each
 * engine builds its own player and posts every player call to that player's application looper
 * through a Handler. Surface creation attaches the surface and loads a wallpaper, and visibility
 * changes play or pause it. The shared mode selects between a single saved wallpaper and a saved
 * set that is cycled by double tap or by a timer.
 */
package com.dalritro.pipi.wallpaper.core

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceHolder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker
import unnamed.MediaItem
import unnamed.StringCipher
import unnamed.StringUtils2
import unnamed.VideoPlayer
import unnamed.WallPaperApplyEvent
import java.util.Timer
import java.util.TimerTask

/**
 * 视频壁纸服务
 */
class VideoWallpaperService : WallpaperService() {

    /**
     * The engine that intents act on. onCreateEngine replaces it only while it is null or a
     * preview, and an engine's onDestroy clears it only if it is that same engine.
     */
    private var engine: VideoWallpaperEngine? = null
    /**
     * Set on the player's looper once a wallpaper has been handed to the player. The error
     * listener reads it so that a report carries the failing wallpaper's id.
     */
    private var currentWallpaper: WallPaperBean? = null

    companion object {
        private val logTag: String = StringCipher.decode("")
        /**
         * Intent extra key that onStartCommand reads. Its value is compared against the ACTION_
         * constants below.
         */
        @JvmField
        val EXTRA_ACTION: String =
            StringCipher.decode("")
        @JvmField
        val ACTION_PLAY: String =
            StringCipher.decode("")
        @JvmField
        val ACTION_MUTE: String =
            StringCipher.decode("")
        @JvmField
        val ACTION_UNMUTE: String =
            StringCipher.decode("")
        /**
         * Held in the companion, so every engine in the process shares one mode. onTouchEvent and
         * updateWallpaper read it.
         */
        private var mode = WallpaperMode.SINGLE

        // 判断当前是否是我们的 WallpaperService
        private fun isServiceActive(context: Context?): Boolean {
            // True only when a live wallpaper is set and both its service class name and its
            // package match this service, ignoring case. A null context or a null wallpaperInfo
            // gives false.
            val wallpaperManager = WallpaperManager.getInstance(context)
            val info = wallpaperManager?.wallpaperInfo
            return if (info != null && context != null) {
                StringUtils2.equals(
                    VideoWallpaperService::class.java.name,
                    info.serviceName, true
                )
                        && StringUtils2.equals(context.packageName, info.packageName, true)
            } else false
        }

        /**
         * 设置单以壁纸
         */
        fun setSingleMode() {
            mode = WallpaperMode.SINGLE
        }

        /**
         * 设置多分类壁纸状态
         */
        fun setMulticlassMode() {
            mode = WallpaperMode.MULTICLASS
        }

        fun getMode(): WallpaperMode {
            return mode
        }


        /**
         * Unlike the other requests, this one does not check isServiceActive before calling
         * startService.
         */
        fun requestPause(context: Context) {
            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(StringCipher.decode(""), StringCipher.decode(""))
            context.startService(intent)
        }

        /**
         * Does nothing when another wallpaper, or no live wallpaper, is active, so the service is
         * never started just to play.
         */
        fun requestPlay(context: Context) {
            if (!isServiceActive(context)) {
                return
            }
            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(
                StringCipher.decode(""),
                StringCipher.decode("")
            )
            context.startService(intent)
        }


        /** Mutes the running video wallpaper (the notification's sound button). */
        fun mute(context: Context) {
            if (!isServiceActive(context)) return
            context.startService(Intent(context, VideoWallpaperService::class.java).putExtra(EXTRA_ACTION, ACTION_MUTE))
        }

        /** Turns the running video wallpaper's sound back on. */
        fun unmute(context: Context) {
            if (!isServiceActive(context)) return
            context.startService(Intent(context, VideoWallpaperService::class.java).putExtra(EXTRA_ACTION, ACTION_UNMUTE))
        }

        /**
         * Follows the same pattern as requestPlay: it returns early unless this service is the
         * active wallpaper.
         */
        fun requestResume(context: Context) {

            if (!isServiceActive(context)) {
                return
            }
            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(StringCipher.decode(""), StringCipher.decode(""))
            context.startService(intent)
        }
    }

    override fun onCreateEngine(): Engine {
        Log.e(logTag, StringCipher.decode(""))
        // The test `engine?.isPreview != false` is true when no engine is held or the held one is
        // a preview. A preview engine is held until a home engine arrives, and a later preview
        // never displaces a home engine.
        return VideoWallpaperEngine().also { if (engine?.isPreview != false) engine = it }
    }


    override fun onDestroy() {
        // playerLooper reads player, so it must be read before releasePlayer sets player to null.
        // super.onDestroy is posted ahead of the release on the same looper, so it runs first.
        engine?.playerLooper?.also {
            Handler(it).post { super.onDestroy() }
        }
        engine?.releasePlayer()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Intents are ignored while no engine is held. A missing or unknown action falls through
        // with no effect.
        intent?.takeIf { engine != null }?.also {
            when (it.getStringExtra(EXTRA_ACTION)) {
                ACTION_PLAY -> {
                    // Passing true makes applyWallpaper post a WallPaperApplyEvent once the new
                    // video has been handed to the player.
                    engine!!.updateWallpaper(true)
                }
                ACTION_MUTE -> {
                    engine!!.mute()
                }
                ACTION_UNMUTE-> {
                    engine!!.unmute()
                }
            }

        }
        return super.onStartCommand(intent, flags, startId)
    }

    @SuppressLint("CheckResult")
    inner class  VideoWallpaperEngine  : Engine() {

        /**
         * Created in onCreate. It becomes null after onDestroy or releasePlayer, and each method
         * checks for null and returns quietly.
         */
        private var player: VideoPlayer? = null


        /**
         * Auto-change timer. applyCurrentWallpaper and scheduleAutoChange both cancel it before
         * going further.
         */
        var timer: Timer? = null

        private fun initPlayer() {
            if (Looper.myLooper() == null) {
                Looper.prepare()
                Looper.loop()
            }


            // The player is bound to the calling thread's looper, or to the main looper when that
            // thread has none. Every later call is posted to player.applicationLooper so it runs
            // on that thread.
            player = VideoPlayer.VideoPlayerBuilder(this@VideoWallpaperService)
                .setLooper(Looper.myLooper() ?: Looper.getMainLooper())
                .build()

            player?.applicationLooper?.also {
                Handler(it).post {
                    // Repeats the single item so the video loops endlessly as a wallpaper.
                    player?.repeatMode = Player.REPEAT_MODE_ONE

                    player?.addListener(object: Player.Listener {

                        @SuppressLint("NewApi")
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            super.onPlaybackStateChanged(playbackState)
                            when(playbackState) {
                                Player.STATE_IDLE -> {
                                    Log.d(StringCipher.decode(""), StringCipher.decode(""))
                                }
                                Player.STATE_BUFFERING -> {
                                    Log.d(StringCipher.decode(""), StringCipher.decode(""))
                                }
                                Player.STATE_READY -> {
                                    Log.d(StringCipher.decode(""), StringCipher.decode(""))
                                    // A video that becomes ready while the wallpaper is hidden
                                    // stays paused. onVisibilityChanged starts it when the
                                    // wallpaper is shown.
                                    if (this@VideoWallpaperEngine.isVisible) {
                                        player?.play()
                                    }
                                }
                                Player.STATE_ENDED -> {
                                    Log.d(StringCipher.decode(""), StringCipher.decode(""))
                                }
                            }
                        }

                        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                            super.onMediaItemTransition(mediaItem, reason)
                            Log.d(StringCipher.decode(""), StringCipher.decode(""))
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            super.onPlayerError(error)
                            Log.d(StringCipher.decode(""), StringCipher.decode("") + error.errorCodeName)
                            // Stops the player and then reports only when a wallpaper has been
                            // applied. The report uses an empty category name when DetailPresenter
                            // has none.
                            player?.stop()

                            val currentWallpaper = this@VideoWallpaperService.currentWallpaper
                            /// 埋点
                            if (currentWallpaper != null) {
                                EventTracker.reportEvent(
                                    StringCipher.decode(""),
                                    EventTracker.buildEvent(
                                        event = StringCipher.decode(""),
                                        value = StringCipher.decode(""),
                                        spot = StringCipher.decode(""),
                                        string3 = DetailPresenter.getCategory()?.name?:"",
                                        string4 = currentWallpaper.id.toString(),
                                        string5 = error.errorCodeName
                                    )
                                )
                            }
                        }

                    })


                    Tag.log(StringCipher.decode(""))
                    player?.prepare()
                }
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            Tag.log(StringCipher.decode("") + Thread.currentThread().name)
            // The player must exist before the surface callbacks, which do nothing while player is
            // null.
            initPlayer()
            initGestureDetector()
        }

        override fun onDestroy() {
            super.onDestroy()
            Tag.log(StringCipher.decode("") + Thread.currentThread().name)
            player?.also {
                // Release is posted to the player's looper while the field is cleared at once, so
                // calls made after destruction become no-ops.
                Handler(it.applicationLooper).post { it.release() }
            }
            player = null
            // The identity check keeps a destroyed preview engine from dropping the home engine
            // that the service holds.
            if (this@VideoWallpaperService.engine === this) this@VideoWallpaperService.engine = null
        }

        override fun onOffsetsChanged(
            xOffset: Float,
            yOffset: Float,
            xOffsetStep: Float,
            yOffsetStep: Float,
            xPixelOffset: Int,
            yPixelOffset: Int
        ) {
            super.onOffsetsChanged(
                xOffset,
                yOffset,
                xOffsetStep,
                yOffsetStep,
                xPixelOffset,
                yPixelOffset
            )

        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder?,
            format: Int,
            width: Int,
            height: Int
        ) {
            super.onSurfaceChanged(holder, format, width, height)

            Tag.log(StringCipher.decode("") + Thread.currentThread().name)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)

            Tag.log(StringCipher.decode("") + Thread.currentThread().name)
            player?.also {
                // The surface holder is attached before the wallpaper loads.
                // updateWallpaper(false) sets the media item and posts no apply event.
                Handler(it.applicationLooper).post {
                    it.setVideoSurfaceHolder(holder)
                    updateWallpaper(false)
                }
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            Tag.log(StringCipher.decode("") + Thread.currentThread().name)
            player?.also {
                Handler(it.applicationLooper).post {
                    // After stop the player has to be prepared again. The next onSurfaceCreated
                    // does this through updateWallpaper, which leads to applyWallpaper calling
                    // prepare.
                    it.stop()
                }
            }
        }


        private var gestureDetector: GestureDetector? = null

        override fun onTouchEvent(event: MotionEvent?) {
            // Touches reach the gesture detector only in multiclass mode, so double tap does
            // nothing for a single wallpaper.
            if (mode !=  WallpaperMode.MULTICLASS) {
                return
            }
            gestureDetector?.onTouchEvent(event)
        }


        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            Tag.log(StringCipher.decode("") + Thread.currentThread().name)
            Tag.log(StringCipher.decode("") + isVisible)
            player?.also { player ->
                Handler(player.applicationLooper).post {
                    if (visible) {
                        val tipEnabled = WallPaperModuleHelper.isTipEnabled()
                        Tag.log(StringCipher.decode("") + tipEnabled)
                        if (tipEnabled) {
                            // Each time the wallpaper becomes visible, this overwrites any volume
                            // set earlier by mute() or unmute(). The volume is 0 when the tip
                            // setting is on and 1 when it is off.
                            player.volume = 0.toFloat()

                        } else {
                            player.volume = 1.toFloat()
                        }

                        if (!player.isPlaying) {
                            Tag.log(StringCipher.decode(""))
                            player.play()
                        }
                    } else {
                        if (player.isPlaying) {
                            Tag.log(StringCipher.decode(""))
                            player.pause()
                        }
                    }
                }

            }
        }

        private fun initGestureDetector() {
            gestureDetector =
                GestureDetector(this@VideoWallpaperService.baseContext,
                    object : GestureDetector.SimpleOnGestureListener() {
                        // Advances only when auto change is enabled and its mode is DOUBLE_CLICK.
                        // It returns the superclass result, so the tap is not reported as
                        // consumed.
                        override fun onDoubleTap(e: MotionEvent?): Boolean {
                            if (MulticlassWallpaperSetHelper.isAutoChangeEnabled() &&
                                MulticlassWallpaperSetHelper.getAutoMode() == AutoMode.DOUBLE_CLICK
                            ) {
                                Tag.log(StringCipher.decode(""))
                                nextWallpaper(false)
                            }

                            return super.onDoubleTap(e)
                        }
                    })
        }

        /**
         * 应用当前保存的壁纸
         */
        fun applyCurrentWallpaper(needEventBus: Boolean = false){
            // Cancelling first stops any multiclass auto-change countdown when a single wallpaper
            // is applied.
            timer?.cancel()
            var targetWallpaperBean =  WallPaperModuleHelper.loadSavedWallpaperBean()
            if (targetWallpaperBean ==null ) {
                return
            }

            if (player == null ) {
                return
            }

           applyWallpaper(targetWallpaperBean,needEventBus)

        }

        //壁纸的申请
        private fun applyWallpaper(wallpaper: WallPaperBean, needEventBus: Boolean = false) {
            // A wallpaper with no local path bean gives an empty path. Such a wallpaper returns
            // here without touching the player or currentWallpaper.
            val path = wallpaper.localPathBean?.path ?: ""
            Tag.log(StringCipher.decode("") + path)
            //判断路径是否存在
            if (TextUtils.isEmpty(path)) {
                return
            }

            player?.also { player ->
                Handler(player.applicationLooper).post {
                    // Runs on the player's looper and loads, prepares and plays or pauses to match
                    // visibility. Volume follows the same tip rule as onVisibilityChanged.
                    // currentWallpaper and the optional event are set only after the player has
                    // the new item.
                    val Mediaitem = MediaItem.fromUri(path)
                    player.setMediaItem(Mediaitem)
                    player.setVideoScalingMode(2)
                    player.volume = if (WallPaperModuleHelper.isTipEnabled()) 0f else 1f
                    player.prepare()
                    if (isVisible) {
                        player.play()
                    } else {
                        player.pause()
                    }
                    currentWallpaper = wallpaper
                    if (needEventBus) {
                        EventBus.getDefault().post(WallPaperApplyEvent())
                    }
                }
            }
        }


        var wallpaperList : ArrayList<WallPaperBean> ?= null
        /**
         * The position in the saved set. resetIndex loads the set's saved index, or 0 when no set
         * is saved.
         */
        var currentIndex = -1

        //重设
        fun resetIndex() {
             currentIndex = MulticlassWallpaperSetHelper.getSavedWallpaperSet()?.index ?: 0
        }

        // 多壁纸切换逻辑
        fun nextWallpaper(needEventBus: Boolean = false){
            Tag.log(StringCipher.decode(""))
            val list = MulticlassWallpaperSetHelper.getSavedWallpaperSet()?.wallpapers

            if (list == null) {
                return
            }

            if (list.size == 0 ) {
                return
            }

            if (player == null ) {
                return
            }
            // Applies the item at the index modulo the list size, then moves on. For example,
            // index 4 in a list of 3 applies item 1 and leaves index 5, so the next call applies
            // item 2.
            applyWallpaper(list[currentIndex % list.size],needEventBus)

            currentIndex++

            //判断自动轮播是否打开
            if (MulticlassWallpaperSetHelper.isAutoChangeEnabled()){
                // Rescheduling on every advance restarts the countdown, so a double tap or a timer
                // firing both push the next automatic change a full interval away.
                scheduleAutoChange()
            }
        }

        fun updateWallpaper(needEventBus: Boolean = false) {
            // Multiclass mode restarts from the saved index on every call, including each new
            // surface and each ACTION_PLAY. Any other mode applies the single saved wallpaper.
            when(mode) {
                WallpaperMode.MULTICLASS -> {
                    resetIndex()
                    nextWallpaper(needEventBus)
                }
                else -> {
                    applyCurrentWallpaper(needEventBus)
                }
            }
        }

        fun mute() {
            player?.also {
                // Posted to the player's looper like every other player call. The next time the
                // wallpaper becomes visible, this volume is replaced by the tip rule.
                Handler(it.applicationLooper).post { it.volume = 0f }
            }
        }

        fun unmute() {
            player?.also {
                Handler(it.applicationLooper).post { it.volume = 1f }
            }
        }


        /**
         * 开启自动切换定时
         */
        private fun scheduleAutoChange(){
            timer?.cancel()
            // A new Timer replaces the old one each time. Modes without an interval, such as
            // DOUBLE_CLICK, return after this point with the new timer holding no task.
            timer = Timer()

            val interval  = when(MulticlassWallpaperSetHelper.getAutoMode()) {
                // Intervals are in milliseconds. For example, SIX_HOUR is 6 × 60 × 60 × 1000 =
                // 21,600,000 ms.
                AutoMode.ONE_HOUR -> 60L * 60 * 1000
                AutoMode.SIX_HOUR -> 6L * 60 * 60 * 1000
                AutoMode.TEN_HOUR -> 10L * 60 * 60 * 1000
                else -> 0L
            }
            if (interval==0L){
                return
            }
            Tag.log(StringCipher.decode("") + interval)
            // The first run comes after one interval. The task calls nextWallpaper on the timer
            // thread, and that call comes back here, cancelling this timer and starting a fresh
            // one.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    nextWallpaper(false)
                }
            }, interval, interval)

        }

        // Player release method
        fun releasePlayer() {
            player?.also {
                // Release runs on the player's looper, and any exception it throws is printed
                // rather than propagated. The field is cleared at once, without waiting for the
                // posted release.
                Handler(it.applicationLooper).post {
                    try {
                        it.release()
                    } catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
            player = null
        }

        /**
         * Null once the player has been released or the engine destroyed.
         */
        val playerLooper get() = player?.applicationLooper

    }
}
