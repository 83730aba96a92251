/*
 * Shows wallpaper previews. Every row loads its still image with Glide, and one shared, muted,
 * looping ExoPlayer plays a single row's video. playVideoAt moves the player to a row's
 * TextureView and records playingPosition. The size listener uses that position to find the row
 * again and rescale its view. Row 0 starts playing when bound, other rows only when playVideoAt is
 * called, and the host calls releasePlayer at the end.
 */
package com.dalritro.pipi.wallpaper.assorted.adapter

import android.app.Activity
import android.view.TextureView
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import unnamed.BitmapStore
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.video.VideoSize
import unnamed.LoadMoreAdapter

class VideoPreviewAdapter(val activity: Activity) :
    BaseQuickAdapter<AssortedWallpaperBean, BaseViewHolder>(R.layout.item_assorted_wallpaper_video), LoadMoreAdapter {

    /**
     * A single player serves the whole adapter and is built on first access.
     */
    private val exoPlayer: ExoPlayer by lazy {
        return@lazy ExoPlayer.Builder(context)
            .build().apply {
                // REPEAT_MODE_ONE loops the current item, playWhenReady starts it once buffered,
                // and volume 0 keeps previews silent.
                repeatMode = Player.REPEAT_MODE_ONE
                playWhenReady = true
                volume = 0f
                addListener(object : Player.Listener {
                    // 按视频尺寸调整当前播放项的画面
                    override fun onVideoSizeChanged(videoSize: VideoSize) {
                        super.onVideoSizeChanged(videoSize)
                        // If the playing row is not laid out, no holder is found and no scaling
                        // happens.
                        recyclerViewOrNull?.findViewHolderForLayoutPosition(playingPosition)?.let {
                            val height =
                                it.itemView.findViewById<TextureView>(R.id.surfaceView).measuredHeight.toFloat()
                            val width =
                                it.itemView.findViewById<TextureView>(R.id.surfaceView).measuredWidth.toFloat()
                            // This passes the view's measured size and the video's pixel size,
                            // e.g. 1080x1920, to BitmapStore.scaleTextureView.
                            BitmapStore.scaleTextureView(
                                it.itemView.findViewById<TextureView>(R.id.surfaceView),
                                width,
                                height,
                                videoSize.width,
                                videoSize.height
                            )
                        }
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        if (playbackState == Player.STATE_READY) {
                            exoPlayer.play()
                        }
                    }
                })
            }
    }

    /**
     * After release, the lazy property keeps returning this same instance.
     */
    fun releasePlayer() {
        exoPlayer.release()
    }

    private var playingPosition = 0

    /**
     * Rebinding row 0 restarts its video each time.
     */
    override fun convert(holder: BaseViewHolder, item: AssortedWallpaperBean) {

        Glide.with(context).load(item.imgUrl)
            .into(holder.itemView.findViewById<ImageView>(R.id.surfaceImageView))

        //初始化展示第一个实例
        if (holder.layoutPosition == 0) {
            playVideoAt(0, holder)
        }
    }

    /**
     * Without a holder, the row is looked up by layout position. If it is not laid out, nothing
     * changes, including playingPosition, and position must index data.
     */
    fun playVideoAt(position: Int, holder: BaseViewHolder? = null) {
        val realHolder = holder ?: recyclerViewOrNull?.findViewHolderForLayoutPosition(position)
        realHolder?.let {
            playingPosition = position
            val item = data[position]
            val url = item.videoUrl
            // The media id is the position as text, e.g. "3" for row 3.
            val mediaItem =
                MediaItem.Builder()
                    .setUri(url)
                    .setMediaId(position.toString())
                    .build()
            // Moving the texture view and replacing the media item means only the newest row
            // plays.
            exoPlayer.setVideoTextureView(realHolder.itemView.findViewById<TextureView>(R.id.surfaceView))
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }
}
