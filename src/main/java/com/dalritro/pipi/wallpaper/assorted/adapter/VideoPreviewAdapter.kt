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
import unnamed.c
import unnamed.f90
import unnamed.fa
import unnamed.pa
import unnamed.u73a9u8f6cu60f3u60f3u73a9u73a9u8f6cu60f3u60f3

class VideoPreviewAdapter(val activity: Activity) :
    BaseQuickAdapter<AssortedWallpaperBean, BaseViewHolder>(R.layout.item_assorted_wallpaper_video), c {

    private val exoPlayer: fa by lazy {
        return@lazy fa.u73a9u7545u7545u60f3u7545u8f6cu7545u7545u60f3u8f6c(context)
            .想想想想畅转转玩玩转().apply {
                repeatMode = Player.REPEAT_MODE_ONE
                畅玩玩想(true)
                volume = 0f
                转畅畅畅玩玩(object : Player.u60f3u7545u7545u7545u8f6c {
                    // 按视频尺寸调整当前播放项的画面
                    override fun 想玩畅玩想想玩玩畅玩(videoSize: f90) {
                        super.想玩畅玩想想玩玩畅玩(videoSize)
                        recyclerViewOrNull?.findViewHolderForLayoutPosition(playingPosition)?.let {
                            val height =
                                it.itemView.findViewById<TextureView>(R.id.surfaceView).measuredHeight.toFloat()
                            val width =
                                it.itemView.findViewById<TextureView>(R.id.surfaceView).measuredWidth.toFloat()
                            BitmapStore.scaleTextureView(
                                it.itemView.findViewById<TextureView>(R.id.surfaceView),
                                width,
                                height,
                                videoSize.玩想想玩畅转,
                                videoSize.转畅玩玩想想玩畅
                            )
                        }
                    }

                    override fun 玩畅畅想想畅(playbackState: Int) {
                        super.玩畅畅想想畅(playbackState)
                        if (playbackState == Player.STATE_READY) {
                            exoPlayer.play()
                        }
                    }
                })
            }
    }

    fun releasePlayer() {
        exoPlayer.release()
    }

    private var playingPosition = 0

    override fun convert(holder: BaseViewHolder, item: AssortedWallpaperBean) {

        u73a9u8f6cu60f3u60f3u73a9u73a9u8f6cu60f3u60f3.转畅玩想想(context).load(item.imgUrl)
            .玩畅想想(holder.itemView.findViewById<ImageView>(R.id.surfaceImageView))

        //初始化展示第一个实例
        if (holder.layoutPosition == 0) {
            playVideoAt(0, holder)
        }
    }

    fun playVideoAt(position: Int, holder: BaseViewHolder? = null) {
        val realHolder = holder ?: recyclerViewOrNull?.findViewHolderForLayoutPosition(position)
        realHolder?.let {
            playingPosition = position
            val item = data[position]
            val url = item.videoUrl
            val mediaItem =
                pa.u73a9u7545u7545u60f3u7545u8f6cu7545u7545u60f3u8f6c()
                    .转转想玩畅转(url)
                    .转畅玩想想(position.toString())
                    .想想想想畅转转玩玩转()
            exoPlayer.想玩玩玩玩转转畅转玩(realHolder.itemView.findViewById<TextureView>(R.id.surfaceView))
            exoPlayer.想转玩玩玩转转玩转(mediaItem)
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }
}
