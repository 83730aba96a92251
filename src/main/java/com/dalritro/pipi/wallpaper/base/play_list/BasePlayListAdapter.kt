/*
 * Base adapter for a list of video items that share one lazily built player. convert records a
 * PlayItem for each layout position. playCurrent looks up the current position, chooses a local
 * file or a remote stream, and moves the player onto that item's view. releasePlayer frees the
 * player together with pending downloads.
 */
package com.dalritro.pipi.wallpaper.base.play_list

import android.net.Uri
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.DownloadTask
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import unnamed.DownloadManager
import unnamed.ItemHolderProvider
import unnamed.MediaItem
import unnamed.PlayItem
import unnamed.VideoPlayer

abstract class BasePlayListAdapter<T>(layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId, null), ItemHolderProvider {

    val downloadManager = DownloadManager()
    /**
     * Keyed by layout position; binding a position again overwrites its entry.
     */
    private val itemHolders = HashMap<Int, PlayItem>()

    val player: VideoPlayer by lazy {
        VideoPlayer.VideoPlayerBuilder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(PlaybackListener(this@BasePlayListAdapter))
        }
    }

    /**
     * Weak, so a recycled item view is not kept alive only by the adapter.
     */
    private var playerViewRef: WeakReference<StyledPlayerView>? = null

    var currentWallpaper: WallPaperBean? = null
        private set

    var extra: String? = ""

    override fun getItemHolders(): HashMap<Int, PlayItem> = itemHolders

    abstract fun createItemHolder(holder: BaseViewHolder, item: T): PlayItem

    override fun convert(holder: BaseViewHolder, item: T) {
        getItemHolders()[holder.layoutPosition] = createItemHolder(holder, item)
    }

    /**
     * Plays the video of the item at the current position, streaming it while it is downloaded
     * when no local copy exists yet.
     */
    fun playCurrent() {
        player.pause()
        resetPlayback()

        val position = findCurrentPosition()
        // Nothing plays when that position was never bound.
        val item = getItemHolders()[position] ?: return

        val localPath = item.localPath
        val remoteUrl = item.remoteUrl
        val holder = item.itemHolder

        val file = File(localPath)
        // An existing file plays directly. A non-empty path with no file yet queues a download to
        // that path and streams the remote URL meanwhile. An empty path plays nothing.
        val uri: Uri? = if (file.exists()) {
            Uri.fromFile(file)
        } else if (!TextUtils.isEmpty(localPath)) {
            downloadManager.enqueue(DownloadTask(localPath, remoteUrl))
            Uri.parse(remoteUrl)
        } else {
            null
        }
        if (uri == null) {
            return
        }
        player.prepare()
        val view = holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
        // Detaching the previous view first keeps the shared player on a single view.
        playerViewRef?.get()?.player = null
        playerViewRef = WeakReference(view)
        view.player = player
        player.setMediaItem(MediaItem.fromUri(uri))
    }

    fun startPlayback() {
        player.play()
    }

    fun unmute() {
        player.volume = 1f
    }

    fun mute() {
        player.volume = 0f
    }

    fun pausePlayback() {
        player.pause()
    }

    fun clearCurrentWallpaper() {
        currentWallpaper = null
    }

    fun releasePlayer() {
        // If release throws, the view reference and download queue stay as they were and the
        // exception is only printed.
        try {
            player.release()
            playerViewRef = null
            downloadManager.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
