package unnamed

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/** ExoPlayer media item. */
typealias MediaItem = com.google.android.exoplayer2.MediaItem

/** The app's video/audio player: an ExoPlayer (2.19) built by [Builder] or [VideoPlayerBuilder]. */
interface VideoPlayer : ExoPlayer {

    /** Repeats the current item forever when [looping], else plays it once. */
    fun setLooping(looping: Boolean) {
        repeatMode = if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    open class Builder(context: Context) {
        private val builder = ExoPlayer.Builder(context)

        fun build(): VideoPlayer = ExoVideoPlayer(builder.build())

        /** The thread the player is driven from. */
        fun setLooper(looper: android.os.Looper): Builder = apply { builder.setLooper(looper) }
    }

    class VideoPlayerBuilder(context: Context) : Builder(context)
}

private class ExoVideoPlayer(player: ExoPlayer) : VideoPlayer, ExoPlayer by player
