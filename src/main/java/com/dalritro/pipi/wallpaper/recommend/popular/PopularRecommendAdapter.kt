/*
 * Binds wallpaper beans to popular-recommend list items: each bound item shows its like count and
 * cover image, then gets a newly built looping video player that prepares the bean's video URL.
 * When the player reports it is ready, the listener sets up the item's StyledPlayerView, attaches
 * the player, starts playback and hides the cover image. Volume is chosen from
 * WallPaperModuleHelper.wallpaperTipEnabled at bind time. The player field holds the player from
 * the latest bind, and releasePlayer pauses, releases and clears it.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader2
import unnamed.MediaItem
import unnamed.StringCipher
import unnamed.VideoPlayer

/**
 * 功能：热门推荐的adapter
 */
class PopularRecommendAdapter :
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_popular_recommend) {

    private val logTag = StringCipher.decode("")

    /**
     * Replaced on every bindVideoPlayer call; null before the first bind and after releasePlayer.
     */
    private var player: VideoPlayer? = null

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<TextView>(R.id.setUpSum).text =
            "${bean.likeNumStr}${StringCipher.decode("")}"
        ImageLoader2.with(context).load(bean.wallpaperImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.popularRecommendImage))
        bindVideoPlayer(holder, bean)
        Tag.i("${StringCipher.decode("")}${holder.itemId}")
    }

    /**
     * Builds and prepares a player for one item; playback does not start here but from the
     * STATE_READY branch of the listener once loading finishes.
     */
    private fun bindVideoPlayer(holder: BaseViewHolder, bean: WallPaperBean) {
        // 创建 ExoPlayer 实例
        player = VideoPlayer.VideoPlayerBuilder(context).build()
        // Loops the single media item so the video keeps replaying in the list.
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        // 空闲状态，通常表示播放器未准备好或已停止
                        Tag.i(StringCipher.decode(""))
                    }

                    Player.STATE_BUFFERING -> {
                        // 缓冲中，表示播放器正在等待数据
                        Tag.i(StringCipher.decode(""))
                    }

                    // The player view is set up here rather than in convert, so the cover is
                    // swapped for video only once the player can play; holder is captured by the
                    // listener, so this acts on the item view it was bound with.
                    Player.STATE_READY -> {
                        // 准备就绪，表示播放器已准备好播放
                        Tag.i(StringCipher.decode(""))
                        val mSurfaceViewList = holder.itemView
                        mSurfaceViewList.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView)
                            .useController = false
                        mSurfaceViewList.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView)
                            .resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        mSurfaceViewList.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).visibility =
                            View.VISIBLE
                        mSurfaceViewList.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).player =
                            player
                        player?.play()
                        // Hiding the cover after play() uncovers the video surface in the same
                        // item.
                        mSurfaceViewList.findViewById<ImageView>(R.id.popularRecommendImage).visibility =
                            View.GONE

                    }

                    Player.STATE_ENDED -> {
                        // 播放结束，表示播放器已播放完所有内容
                        Tag.i(StringCipher.decode(""))
                    }
                }
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Tag.i(StringCipher.decode(""))
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Tag.i(StringCipher.decode("") + error.errorCodeName)
            }
        }
        )

        // videoUrl is forced non-null with !!, so a bean without a video URL throws a
        // NullPointerException here, before any media item is set.
        Tag.i(StringCipher.decode("") + bean.videoUrl!!)
        // 准备媒体源
        val mediaItem = MediaItem.fromUri(bean.videoUrl!!)
        player?.setMediaItem(mediaItem)
        player?.setVideoScalingMode(2)
        val mIsWallpaperTipEnabled =
            WallPaperModuleHelper.wallpaperTipEnabled
        Log.d(logTag, "${StringCipher.decode("")}${mIsWallpaperTipEnabled}")
        // An enabled tip mutes the player with volume 0, otherwise volume is 1; the flag is read
        // once per bind, so later changes leave an already prepared player unchanged.
        if (mIsWallpaperTipEnabled) {
            player?.volume = 0f
        } else {
            player?.volume = 1f
        }
        // Starts loading the media, after which the listener receives the BUFFERING and READY
        // states.
        player?.prepare()

    }

    /**
     * Pauses and releases the current player, then nulls the field so the next bind builds a new
     * one; each call is skipped when player is already null.
     */
    fun releasePlayer() {
        // 释放 ExoPlayer 实例
        player?.pause()
        player?.release()
        player = null
    }


}
