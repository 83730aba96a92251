package com.dalritro.pipi.wallpaper.sound

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.dalritro.pipi.wallpaper.sound.list.SoundBean
import java.io.File
import unnamed.StringCipher
import unnamed.VideoPlayer
import unnamed.c50
import unnamed.g60
import unnamed.ig
import unnamed.j60
import unnamed.js
import unnamed.pa

/**
 * 依赖 [SoundVM] 负责音频资源的播放与生命周期管理。
 */
class SoundMgr(
    private val context: Context,
    private val viewModel: SoundVM
) : DefaultLifecycleObserver {

    private var player: VideoPlayer? = null
    private var currentSound: SoundBean? = null
    private val cacheLazy = lazy { SoundMgr.getInstance(context) }
    private val cache
        get() = cacheLazy.value

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        releasePlayer()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        pausePlayback()
    }

    fun playSound(bean: SoundBean) {
        if (currentSound == bean && player?.isPlaying == true) {
            return
        }
        val url = bean.resourceUrl
        releasePlayer()
        currentSound = bean
        val newPlayer = VideoPlayer.VideoPlayerBuilder(context).build()
        val mediaItem = pa.想畅畅畅转(url)
        val upstreamFactory = c50.u60f3u60f3u60f3u60f3u7545u8f6cu8f6cu73a9u73a9u8f6c(context)
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .玩想转玩转畅玩(upstreamFactory)
        val mediaSource = js.u8f6cu60f3u73a9u7545u60f3(cacheDataSourceFactory).想畅畅畅转(mediaItem)
        newPlayer.setMediaSource(mediaSource)
        newPlayer.prepare()
        newPlayer.setPlayWhenReady(true)

        newPlayer.addListener(object : Player.u60f3u7545u7545u7545u8f6c {
            override fun 玩畅畅想想畅(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    currentSound = null
                    viewModel.onPlaybackEnded()
                }
            }

            override fun 转转想玩畅转(error: PlaybackException) {
                super.转转想玩畅转(error)
                currentSound = null
                viewModel.onPlaybackEnded()
            }
        })
        player = newPlayer
    }

    fun stopPlayback() {
        releasePlayer()
        viewModel.resetSelection()
    }

    fun pausePlayback() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    private fun releasePlayer() {
        player?.release()
        player = null
        currentSound = null
    }

    companion object {
        @Volatile
        private var sharedCache: j60? = null

        fun getInstance(context: Context): j60 {
            return sharedCache ?: synchronized(this) {
                sharedCache ?: createCache(context).also { sharedCache = it }
            }
        }

        private fun createCache(context: Context): j60 {
            val cacheName = StringCipher.decrypt("")
            val cacheDir = File(context.cacheDir, cacheName)
            val evictor = g60(10 * 1024 * 1024L)
            val databaseProvider = ig(context)
            return j60(cacheDir, evictor, databaseProvider)
        }
    }
}
