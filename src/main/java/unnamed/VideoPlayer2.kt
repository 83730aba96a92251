/*
 * Wraps one MediaPlayer and plays a video on a background thread. Prepare, start, pause, stop,
 * reset and release only post message codes to a handler on that thread, which applies each to the
 * player in arrival order. Volume, display and surface are instead set directly on the calling
 * thread. Once preparation finishes, a prepared flag is set and a start is posted; each completion
 * posts a seek to zero and a restart, so playback loops until paused, stopped, reset or released.
 */
package unnamed

import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Surface
import android.view.SurfaceHolder
import java.io.IOException

class VideoPlayer2 : VideoPlayerBase() {

    /**
     * The thread is started in init before its looper is read, because the looper exists only
     * after start.
     */
    private val handlerThread = HandlerThread(StringCipher.decrypt(""))
    private lateinit var handler: Handler
    private val mediaPlayer: MediaPlayer?

    private val preparedListener =
        MediaPlayer.OnPreparedListener { handlePrepared(this, it) }

    private val completionListener =
        MediaPlayer.OnCompletionListener { handleCompletion(this, it) }

    companion object {
        private val TAG = VideoPlayer2::class.java.simpleName
        /**
         * Each code is a distinct value, so every message matches exactly one branch in the
         * handler.
         */
        private const val MSG_PREPARE = 2 or 0
        private const val MSG_START = 2 shl 2
        private const val MSG_STOP = 2 shl 1
        private const val MSG_RELEASE = 2 shl 4
        private const val MSG_PAUSE = 2 shl 3
        private const val MSG_RESET = 2 shl 6
        private const val MSG_REPLAY = 2 shl 5
    }

    private val errorListener =
        MediaPlayer.OnErrorListener { mp, what, extra ->
            handleError(mp, what, extra)
        }

    /**
     * Order matters: the thread and handler must exist before the listeners can post messages to
     * them.
     */
    init {
        handlerThread.start()
        handler = PlaybackHandler(handlerThread.looper)
        mediaPlayer = MediaPlayer()
        mediaPlayer.setOnPreparedListener(preparedListener)
        mediaPlayer.setOnCompletionListener(completionListener)
        mediaPlayer.setOnErrorListener(errorListener)
        mediaPlayer.setOnVideoSizeChangedListener { mp, width, height ->
            handleVideoSizeChanged(
                this, mp, width, height
            )
        }
    }

    override fun start3() {
        handler.sendEmptyMessage(MSG_START)
    }


    override fun setVolume(left: Float, right: Float) {
        mediaPlayer!!.setVolume(left, right)
    }

    override fun pause2() {
        handler.sendEmptyMessage(MSG_PAUSE)
    }

    override fun release2() {
        handler.sendEmptyMessage(MSG_RELEASE)
    }

    override fun getDuration(): Long {
        return if (mediaPlayer == null) {
            0
        } else {
            (mediaPlayer.duration).toLong()
        }
    }

    override fun reset2() {
        handler.sendEmptyMessage(MSG_RESET)
    }

    override fun setDisplay(holder: SurfaceHolder?) {
        mediaPlayer!!.setDisplay(holder)


    }


    override fun setSurface(surface: Surface?) {
        mediaPlayer!!.setSurface(surface)
    }

    override fun prepare() {
        // With an empty or null data source nothing is posted, so the player stays unprepared.
        if (!TextUtils.isEmpty(dataSource()))
        handler.sendEmptyMessage(MSG_PREPARE)
    }


    override fun isPrepared(): Boolean {
        return preparedState()
    }

    override fun isPlaying2(): Boolean {
        // Checking the prepared flag first avoids asking an unprepared player; any exception from
        // isPlaying is logged and reported as false.
        if (mediaPlayer != null && isPrepared()) {
            try {
                return mediaPlayer.isPlaying
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false

    }


    override fun stop2() {
        handler.sendEmptyMessage(MSG_STOP)
    }

    private fun handleVideoSizeChanged(vo:VideoPlayer2, mp: MediaPlayer?, width: Int, height: Int) {
        if (vo.listener() != null) {
            vo.listener()!!.onVideoSizeChanged(width, height)
        }

    }

    private fun handlePrepared(vo: VideoPlayer2, mediaPlayer: MediaPlayer?) {
        vo.setPrepared( true)
        // Preparation finishes asynchronously, so starting from here begins playback automatically
        // once the player is ready.
        vo.handler.sendEmptyMessage(MSG_START)
    }

    // Playback loops: on completion the video is restarted from the beginning.
    private fun handleCompletion(vo: VideoPlayer2, mediaPlayer: MediaPlayer?) {
        vo.handler.sendEmptyMessage(MSG_REPLAY)
    }


    private fun handleError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Returning false reports the error as unhandled.
        return false
    }

    // Runs all MediaPlayer state changes on the background handler thread.
    inner class PlaybackHandler(looper: Looper?) : Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {

                // Stopping and resetting first returns the player to its idle state, where a new
                // data source may be set. prepareAsync returns at once and the prepared listener
                // fires later; only an IOException is caught here.
                MSG_PREPARE ->
                    if (mediaPlayer != null) {
                        try {
                            if (isPlaying2()) {
                                mediaPlayer.stop()
                            }
                            mediaPlayer.reset()
                            mediaPlayer.setDataSource(dataSource())
                            mediaPlayer.prepareAsync()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                MSG_PAUSE ->
                    if (mediaPlayer != null && mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                    }
                MSG_RELEASE ->
                    if (mediaPlayer != null) {
                        mediaPlayer.release()
                        // The flag is cleared so later start and isPlaying checks treat the player
                        // as unprepared.
                        setPrepared( false)
                    }
                MSG_RESET ->
                    if (mediaPlayer != null) {
                        // Playback state is read before the try so a failing stop or reset still
                        // reaches the flag clear below.
                        val isplaying = isPlaying2()
                        try {
                            if (isplaying) {
                                mediaPlayer.stop()
                            }
                            mediaPlayer.reset()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        setPrepared( false)
                    }
                MSG_START ->
                    if (mediaPlayer != null && isPrepared()) {
                        mediaPlayer.start()
                    }
                MSG_STOP ->
                    if (mediaPlayer != null && mediaPlayer.isPlaying) {
                        mediaPlayer.stop()
                    }
                // Seeking to zero before start restarts the finished video from the beginning; an
                // IllegalStateException from a player in the wrong state is only logged.
                MSG_REPLAY -> if (mediaPlayer != null) {
                    try {
                        mediaPlayer.seekTo(0)
                        mediaPlayer.start()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

}
