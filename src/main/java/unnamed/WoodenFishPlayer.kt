/*
 * Keeps at most one MediaPlayer, for the last sound played. Playing the same sound again rewinds
 * it, and another sound releases the old player first.
 */
package unnamed

import android.content.Context
import android.media.MediaPlayer
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

/** Plays the wooden fish tap sound (preview, widget, tapping screen); a new tap restarts it. */
class WoodenFishPlayer {
    private var player: MediaPlayer? = null
    private var playing: WoodenFishSound? = null

    fun play(context: Context, sound: WoodenFishSound) {
        val current = player
        if (current != null && playing == sound) {
            current.seekTo(0)
            current.start()
            return
        }
        release()
        // MediaPlayer.create returns null when it cannot load the resource, and then player stays
        // null.
        player = MediaPlayer.create(context.applicationContext, sound.resId)?.also { it.start() }
        playing = sound
    }

    fun stop() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun release() {
        player?.release()
        player = null
        playing = null
    }
}
