/*
 * Drives one shared video player for a list of wallpaper rows. prepareItem waits until itemMap
 * holds an entry for the requested position, then updateVisibleItems resets the neighbouring rows,
 * picks a cached file or a remote URL for the first completely visible row and attaches the player
 * to that row's player view. The player is built lazily, loops a single item, and its listener on
 * reaching READY hides the row's cover and progress bar, stamps a start time on the bean and
 * reports a play event. reportPlayDuration turns that stamp into an elapsed time, and release
 * stops pending retries and frees the player.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import unnamed.VideoSize
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Plays the wallpaper videos of the detail list.
 */
class DetailVideoHelper {

    var context: Context? = null
    var adapter: BaseDetailAdapter? = null
    var player: VideoPlayer? = null
    /**
     * Weak reference to the view currently showing the player, so the player can be detached from
     * it when another row takes over, without this helper keeping the old row alive.
     */
    private var playerViewRef: WeakReference<StyledPlayerView>? = null
    /**
     * Keyed by adapter position; this class only reads entries, so rows must be registered
     * elsewhere before their position can be played.
     */
    var itemMap: HashMap<Int, DetailItem> = HashMap()
    /**
     * Set only by the READY listener; clearBean and reportPlayDuration reset it, which decides
     * whether the next READY counts as a new play start.
     */
    var currentBean: WallPaperBean? = null
        private set
    var source: String? = ""

    /**
     * Bound to the Looper of the constructing thread; the `!!` makes construction throw on a
     * thread without one. Message 65537 carries the position in arg1 and re-posts itself every 10
     * ms until itemMap contains it, or until release removes pending messages.
     */
    private val handler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 65537) {
                val pos = msg.arg1
                if (!itemMap.containsKey(pos)) {
                    sendMessageDelayed(
                        obtainMessage(
                            65537,
                            pos,
                            0
                        ), 10L
                    )
                } else {
                    // The position only gates the wait: updateVisibleItems works out its own
                    // target from the first completely visible row.
                    updateVisibleItems()
                }
            }
        }
    }

    /**
     * Drops the start stamp without reporting, so the next READY treats even the same wallpaper as
     * a fresh start.
     */
    fun clearBean() {
        currentBean = null
    }

    fun pause() {
        player?.pause()
    }

    fun play() {
        player?.play()
    }

    fun mute() {
        player?.setVolume(0.0f)
    }

    fun unmute() {
        player?.setVolume(1.0f)
    }

    /**
     * Duration is now minus the bean's start stamp, reported only when the stamp is non-zero and
     * strictly earlier; for example, start 1000 and end 4500 give 3500 ms. currentBean is cleared
     * either way, so a second call reports nothing.
     */
    fun reportPlayDuration() {
        if (currentBean == null) return
        val playEndTime = System.currentTimeMillis()
        val startPlayTime = currentBean?.startPlayTime ?: 0L
        if (startPlayTime != 0L && playEndTime > startPlayTime) {
            val duration = playEndTime - startPlayTime

            Tag.DEFAULT.log(
                "${StringCipher.decrypt("")}${currentBean?.id}${StringCipher.decrypt("")}$duration",
                StringCipher.decrypt("")
            )
            EventTracker.instance.report(
                StringCipher.decrypt(""),
                EventTracker.instance.buildEvent(
                    action = StringCipher.decrypt(""),
                    paramScene = StringCipher.decrypt(""),
                    paramSource = StringCipher.decrypt(""),
                    itemType = StringCipher.decrypt(""),
                    duration = duration.toString(),
                    itemId = currentBean?.id.toString(),
                    sex = AppManager.instance.getUserSex(),
                    eventSource = source ?: ""
                )
            )
        }
        currentBean = null
    }

    /**
     * Prepare the item for playback.
     * 
     * @param position The position of the item in the adapter.
     */
    fun prepareItem(position: Int = 0) {
        // Only wallpaperType 0 is handled; a null adapter also counts as 0 and then stops inside
        // updateVisibleItems.
        if ((adapter?.wallpaperType ?: 0) != 0) {
            return
        }
        // The item is not bound yet: try again shortly
        if (!itemMap.containsKey(position)) {
            // Delegates to the handler's polling loop, which retries every 10 ms with the same
            // position.
            handler.sendMessageDelayed(handler.obtainMessage(65537,position,0),10L)
            return
        }
        updateVisibleItems()
    }

    fun release() {
        try {
            Tag.DEFAULT.log(StringCipher.decrypt(""))

            // Pending retries are removed first, because a later retry would run
            // updateVisibleItems and ensurePlayer would build a new player after release.
            handler.removeCallbacksAndMessages(null)
            player?.let {
                it.release()
                // Nulling the field lets ensurePlayer create a fresh player on the next
                // prepareItem.
                player = null
            }
            playerViewRef = null

            // Runs after the player is gone; it only needs currentBean, so the last play still
            // gets its duration.
            reportPlayDuration()
        } catch (_: Exception) {
        }
    }

    /**
     * Ensures the player exists, moves it from the previous view to this row's R.id.surfaceView
     * and sets the new media item. Any exception is swallowed, leaving the player unattached for
     * this row.
     */
    private fun attachVideo(uri: Uri, holder: BaseViewHolder) {
        try {
            ensurePlayer()
            player?.prepare()
            val playerView = holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            // Unbind the previous player
            playerViewRef?.run {
                // A player should render into one view at a time, so the old view is cleared
                // before the new one is bound.
                playerViewRef?.get()?.player = null
            }
            playerViewRef = WeakReference(playerView)
            playerView.player = player
            player?.setMediaItem(MediaItem.fromUri(uri))
        } catch (e: Exception) {
        }
    }

    private fun updateVisibleItems() {
        val mContext = context ?: return
        // Paused before switching, so the previous row does not keep playing while the new source
        // is chosen.
        player?.pause()

        // Get currently visible item position in the layoutManager
        val mAdapter = adapter ?: return
        val layoutManager = mAdapter.recyclerView.layoutManager
        // The cast throws unless the list uses a LinearLayoutManager. The position is -1
        // (RecyclerView.NO_POSITION) when no row is fully visible; then only rows -2 and 0 are
        // reset before the lookup at the guard fails.
        val curIndex = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

        // Reset the previous item: show its cover, hide and clear its ad
        if (itemMap.containsKey(curIndex - 1)) {
            itemMap[curIndex - 1]?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)?.visibility = View.VISIBLE
            itemMap[curIndex - 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.visibility = View.GONE
            itemMap[curIndex - 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.removeAllViews()
        }

        // Reset the next item: show its cover, hide and clear its ad
        if (itemMap.containsKey(curIndex + 1)) {
            itemMap[curIndex + 1]?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)?.visibility = View.VISIBLE
            itemMap[curIndex + 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.visibility = View.GONE
            itemMap[curIndex + 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.removeAllViews()
        }

        Tag.DEFAULT.log(StringCipher.decrypt(""))
        // The neighbours are reset even when the target row itself is not registered.
        if (!itemMap.containsKey(curIndex)) return
        val mHolder = itemMap[curIndex]?.holder
        val mBean = itemMap[curIndex]?.bean ?: return
        val viewHolder = mHolder ?: return

        // Play the burst effect on the set-wallpaper button
        if(AppManager.instance.matchesChannel(227)){
            viewHolder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).startBoomAnimation()
        }
        // Any ad left on the target row from an earlier visit is cleared before a new one can
        // load.
        viewHolder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).visibility = View.GONE
        viewHolder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).removeAllViews()

        // Use the cached video file if it was already downloaded
        val filePath = WallPaperModuleHelper.instance.getWallpaperCachePath(mContext, mBean)
        val giftFile = File(filePath)
        // A cached file on disk is played directly. Otherwise the cover and progress bar stay up,
        // a flow ad may load, a download starts and the video streams in the meantime.
        val videoUri: Uri = if (giftFile.exists()) {
            Tag.DEFAULT.log(StringCipher.decrypt("") + mBean.designer)
            Uri.fromFile(giftFile)
        } else {
            Tag.DEFAULT.log(StringCipher.decrypt("") + mBean.designer)
            if (itemMap.containsKey(curIndex)) {
                itemMap[curIndex]?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)?.visibility = View.VISIBLE
                // Show the progress bar
                viewHolder.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility = View.VISIBLE
                // Show a flow ad while the video loads
                showFlowAd(mAdapter.activity, viewHolder)
            }
            // Not cached yet: start the download and stream meanwhile
            DownloadHelper.instance.download(mBean)
            // TextUtils.isEmpty is true for null as well as empty, so either case falls back to
            // downloadUrl.
            val videoUrl = mBean.videoUrl
            if (!TextUtils.isEmpty(videoUrl)) {
                Uri.parse(videoUrl)
            } else {
                Uri.parse(mBean.downloadUrl)
            }
        }
        attachVideo(videoUri, viewHolder)
    }

    /**
     * Builds the player at most once while a context is set; the listener below is therefore
     * registered exactly once per player instance.
     */
    private fun ensurePlayer() {
        val mContext = context ?: return
        if (player != null) {
            return
        }

        player = VideoPlayer.VideoPlayerBuilder(mContext).build()
        // REPEAT_MODE_ONE loops the current wallpaper video indefinitely.
        player?.repeatMode = Player.REPEAT_MODE_ONE

        player?.addListener(object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                Tag.DEFAULT.log(
                    "${StringCipher.decrypt("")}${videoSize.width}${StringCipher.decrypt("")}${videoSize.height}"
                )
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Tag.DEFAULT.log(StringCipher.decrypt(""))
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_ENDED -> {
                        Tag.DEFAULT.log(StringCipher.decrypt(""))
                    }
                    // READY arrives asynchronously, so the row is looked up again from the first
                    // completely visible position rather than from the position that was attached.
                    Player.STATE_READY -> {
                        Tag.DEFAULT.log(StringCipher.decrypt(""))
                        try {
                            val mAdapter = adapter
                            if (mAdapter != null) {
                                val layoutManager = mAdapter.recyclerView.layoutManager
                                val lm = layoutManager as LinearLayoutManager
                                val curIndex = lm.findFirstCompletelyVisibleItemPosition()
                                // This return leaves onPlaybackStateChanged entirely, so playback
                                // is not started below when the visible row is unregistered.
                                if (!itemMap.containsKey(curIndex)) return
                                val dItem = itemMap[curIndex]
                                // Hide the progress bar
                                dItem?.holder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE
                                // Hide the cover
                                dItem?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)?.visibility = View.GONE
                                // A play event is reported on every READY, including after
                                // buffering, while the start stamp is set only when the wallpaper
                                // id changes.
                                val wallpaperBean = dItem?.bean
                                if (wallpaperBean != null) {
                                    // Record when a new wallpaper starts playing
                                    if (currentBean == null || currentBean!!.id != wallpaperBean.id) {
                                        val startPlayTime = System.currentTimeMillis()
                                        wallpaperBean.startPlayTime = startPlayTime
                                        currentBean = wallpaperBean
                                        Tag.DEFAULT.log(
                                            StringCipher.decrypt("") + currentBean?.id + StringCipher.decrypt("") + startPlayTime,
                                            StringCipher.decrypt("")
                                        )
                                    }

                                    // Report the play event
                                    EventTracker.instance.report(
                                        StringCipher.decrypt(""),
                                        EventTracker.instance.buildEvent(
                                            action = StringCipher.decrypt(""),
                                            paramScene = StringCipher.decrypt(""),
                                            itemType = StringCipher.decrypt(""),
                                            itemId = wallpaperBean.id.toString()
                                        )
                                    )
                                }
                            }
                        } catch (_: Exception) {
                        }
                        // ExoPlayer's prepare does not start playback unless playWhenReady is set,
                        // so playback is started explicitly once the player is ready.
                        if (player?.isPlaying != true) {
                            player?.play()
                        }
                    }
                    Player.STATE_IDLE -> {
                        Tag.DEFAULT.log(StringCipher.decrypt(""))
                    }
                    Player.STATE_BUFFERING -> {
                        Tag.DEFAULT.log(StringCipher.decrypt(""))
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // Errors are only logged; no retry or fallback source is attempted.
                Tag.DEFAULT.log(StringCipher.decrypt("") + error.errorCodeName)
            }
        })
        player?.prepare()
    }

    // Display flow ads between video plays
    private fun showFlowAd(activity: Activity, viewHolder: BaseViewHolder) {
        // Flow ads load only when AppManager matches channel 212.
        if(!AppManager.instance.matchesChannel(212)){
            return
        }

        // The row's ad container becomes the ad payload. If it is null, the ViewGroup check in
        // onAdLoaded fails and nothing is shown.
        val flAdLayout: RelativeLayout? = viewHolder.itemView.findViewById(R.id.flLoadDetailAd)
        AdController.Builder(
            des = StringCipher.decrypt(""),
            adId = StringCipher.decrypt(""),
            adType = AdType.FLOW
        )
            .withPayload(flAdLayout)
            .withListener(object : AdEventListener() {
                override fun onAdLoaded(controller: AdController) {
                    val payload = controller.getPayload()
                    if (payload is ViewGroup) {
                        // Earlier ad views are removed so repeated loads into the same row do not
                        // stack.
                        payload.removeAllViews()

                        // The ad sits in a frame padded 16 dp on the left, top and right and left
                        // unpadded at the bottom.
                        val fl = FrameLayout(activity).apply {
                            background = activity.resources?.getDrawable(com.vellalia.bbmt.R.drawable.bg_white_c16)
                            setPadding(
                                ConvertUtils.dp2px(16f),
                                ConvertUtils.dp2px(16f),
                                ConvertUtils.dp2px(16f),
                                0
                            )
                        }
                        // Fixed size of 296 by 286 dp, converted to pixels for the current screen
                        // density.
                        payload.addView(
                            fl,
                            FrameLayout.LayoutParams(
                                ConvertUtils.dp2px(296f),
                                ConvertUtils.dp2px(286f)
                            )
                        )

                        val adContainer = AdContainer().apply {
                            setView(fl)
                        }
                        // The controller renders the loaded ad into the frame through the
                        // container.
                        controller.show(activity, adContainer)
                    }
                }
            })
            .build()
            .load(activity)
    }
}
