/*
 * Plays one audio source at a time: each play call tears down any existing player, builds a fresh
 * one and starts it, and release ends playback.
 */
package unnamed

import android.content.Context
import com.google.android.exoplayer2.Player

/**
 * 音频播放助手，封装 VideoPlayer 的创建、播放和释放。
 * 支持播放 URL 或 raw 资源。
 */
class AudioPlayerHelper {

    private var player: VideoPlayer? = null

    private fun createPlayer(context: Context) {
        player = VideoPlayer.Builder(context)
            .build()
            .apply {
                repeatMode = Player.REPEAT_MODE_OFF
                volume = 1f
            }
    }

    private fun startPlayback(context: Context, url: String, listener: Player.Listener) {
        // Releasing first keeps at most one player alive and drops the previous listener along
        // with it.
        release()
        createPlayer(context)
        player?.apply {
            setMediaItem(MediaItem.fromUri(url))
            prepare()
            addListener(listener)
            play()
        }
    }

    fun playUrl(context: Context, url: String, listener: Player.Listener) {
        startPlayback(context, url, listener)
    }

    fun playRawResource(context: Context, rawResId: Int, listener: Player.Listener) {
        // The raw resource is played as a URI built from a decrypted prefix, the package name and
        // the resource id.
        startPlayback(
            context,
            StringCipher.decrypt("") + context.packageName + "/" + rawResId,
            listener
        )
    }

    /** 释放 ExoPlayer 资源 */
    fun release() {
        player?.release()
        player = null
    }
}
