/*
 * Plays one SoundBean's resourceUrl at a time through a VideoPlayer whose reads pass through a
 * shared disk cache, and ties that player to a lifecycle by pausing on onPause and releasing on
 * onDestroy. playSound releases any previous player before building a new one. Natural end or a
 * playback error clears currentSound and calls viewModel.stop(), whereas stopPlayback releases the
 * player and calls viewModel.reset(). The cache is a single SimpleCache, created lazily in the
 * companion object and reused by every SoundMgr.
 */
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
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

/**
 * 依赖 [SoundVM] 负责音频资源的播放与生命周期管理。
 */
class SoundMgr(
    private val context: Context,
    private val viewModel: SoundVM
) : DefaultLifecycleObserver {

    private var player: VideoPlayer? = null
    private var currentSound: SoundBean? = null
    /**
     * Lazy, so the cache and its database are only opened on the first playSound call.
     */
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
        // Only a bean that is both current and actually playing is skipped; a paused, ended or
        // failed one falls through and gets a fresh player.
        if (currentSound == bean && player?.isPlaying == true) {
            return
        }
        val url = bean.resourceUrl
        // releasePlayer nulls currentSound, so the new bean must be assigned after this call, not
        // before.
        releasePlayer()
        currentSound = bean
        val newPlayer = VideoPlayer.VideoPlayerBuilder(context).build()
        val mediaItem = MediaItem.fromUri(url)
        val upstreamFactory = DefaultDataSource.Factory(context)
        // Reads are served from the shared cache first; misses go to DefaultDataSource and the
        // fetched bytes are written into the cache.
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)
        newPlayer.setMediaSource(mediaSource)
        newPlayer.prepare()
        newPlayer.setPlayWhenReady(true)

        newPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    // Clearing currentSound here means replaying the same bean rebuilds the
                    // player, even though this finished player is not released until the next
                    // releasePlayer.
                    currentSound = null
                    viewModel.stop()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                currentSound = null
                viewModel.stop()
            }
        })
        player = newPlayer
    }

    fun stopPlayback() {
        releasePlayer()
        viewModel.reset()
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
        private var sharedCache: SimpleCache? = null

        fun getInstance(context: Context): SimpleCache {
            // Double-checked locking: the volatile read is the fast path, and the recheck under
            // the lock ensures only one SimpleCache is built, since SimpleCache refuses a second
            // instance on the same directory.
            return sharedCache ?: synchronized(this) {
                sharedCache ?: createCache(context).also { sharedCache = it }
            }
        }

        private fun createCache(context: Context): SimpleCache {
            val cacheName = StringCipher.decrypt("")
            val cacheDir = File(context.cacheDir, cacheName)
            // Evicts least recently used entries once content exceeds 10 × 1024 × 1024 =
            // 10,485,760 bytes.
            val evictor = LeastRecentlyUsedCacheEvictor(10 * 1024 * 1024L)
            val databaseProvider = StandaloneDatabaseProvider(context)
            return SimpleCache(cacheDir, evictor, databaseProvider)
        }
    }
}
