package unnamed

import com.dalritro.pipi.wallpaper.base.play_list.BasePlayListAdapter
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import java.lang.ref.WeakReference

/** Follows a play list's player: starts the video once it is ready; logs a failed one. */
class PlaybackListener(adapter: BasePlayListAdapter<*>) : Player.Listener {
    private val adapterRef = WeakReference(adapter)

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            adapterRef.get()?.startPlayback()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Logger2.error("PlaybackListener", error.errorCodeName)
    }
}
