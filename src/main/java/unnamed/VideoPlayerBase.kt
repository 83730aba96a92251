package unnamed

import android.view.Surface
import android.view.SurfaceHolder

/**
 * A video player (see VideoPlayer2): the playback calls a player implements, plus the data source, the prepared
 * state and the video-size listener it keeps.
 */
abstract class VideoPlayerBase {
    /** Told the size of the video once the player knows it. */
    fun interface OnVideoSizeChangedListener {
        fun onVideoSizeChanged(width: Int, height: Int)
    }

    private var dataSource: String? = null
    private var prepared = false
    private var listener: OnVideoSizeChangedListener? = null

    fun dataSource(): String? = dataSource
    fun setDataSource(path: String?) { dataSource = path }

    fun preparedState(): Boolean = prepared
    fun setPrepared(value: Boolean) { prepared = value }

    fun listener(): OnVideoSizeChangedListener? = listener
    fun setListener(value: OnVideoSizeChangedListener?) { listener = value }

    abstract fun start3()
    abstract fun setVolume(left: Float, right: Float)
    abstract fun pause2()
    abstract fun release2()
    abstract fun getDuration(): Long
    abstract fun reset2()
    abstract fun setDisplay(holder: SurfaceHolder?)
    abstract fun setSurface(surface: Surface?)
    abstract fun prepare()
    abstract fun isPrepared(): Boolean
    abstract fun isPlaying2(): Boolean
    abstract fun stop2()
}
