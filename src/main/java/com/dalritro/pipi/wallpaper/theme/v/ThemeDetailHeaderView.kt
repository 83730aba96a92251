/*
 * Drives a theme detail header made of two parts: a horizontally snapping carousel of preview
 * images with a matching row of dot indicators, and a wallpaper preview that either loops a muted
 * video on a TextureView or shows a static image. Construction calls execute() from
 * BaseHeaderView. Both adapters are filled from the same carousels list, so a carousel position
 * maps directly to a dot position. When the carousel comes to rest, its first fully visible
 * position becomes the highlighted dot. Each video size change reapplies a center-crop transform
 * to the TextureView.
 */
package com.dalritro.pipi.wallpaper.theme.v

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.net.Uri
import android.view.TextureView
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.PreImgBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeWallpaperBean

import unnamed.BaseHeaderView
import unnamed.ImageLoader2
import unnamed.LoadMoreAdapter
import unnamed.MediaItem
import unnamed.VideoPlayer
import com.google.android.exoplayer2.video.VideoSize

@SuppressLint("NotifyDataSetChanged")
class ThemeDetailHeaderView(
    var context: AppCompatActivity,
    var rootView: View,
    var themeBean: ThemeBean
) : BaseHeaderView() {

    /**
     * Built on first access, which normally happens when initView attaches the TextureView;
     * playback is muted and repeats a single item.
     */
    private val exoPlayer: VideoPlayer by lazy {
        ((VideoPlayer.Builder(context).build()).also {
            it.repeatMode = Player.REPEAT_MODE_ONE
            it.setLooping(true)
            it.volume = 0f
        })
    }

    private val adapter: Adapter by lazy {
        Adapter()
    }

    private val indexAdapter: IndexAdapter by lazy {
        IndexAdapter()
    }

    init {
        execute()
    }

    override fun initView() {
        exoPlayer.setVideoTextureView(rootView.findViewById(R.id.playerView))
        PagerSnapHelper().attachToRecyclerView(rootView.findViewById(R.id.rcvThemeDetailHeaderImgList))
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).adapter = adapter
        // Sets the library's load-more preload threshold to three items before the end of the
        // carousel list.
        adapter.loadMoreModule.preLoadNumber = 3
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).adapter = indexAdapter
    }

    override fun loadData() {
        // When carousels is null, both lists keep their previous contents. Passing the same list
        // to both adapters keeps carousel and dot positions aligned.
        themeBean.carousels?.let {
            adapter.setList(it)
            indexAdapter.setList(it)
        }
    }

    /**
     * Reading exoPlayer here creates the player if it was never accessed, and then releases it
     * straight away.
     */
    fun releasePlayer() {
        exoPlayer.release()
    }

    fun showWallpaper(themeWallpaperBean: ThemeWallpaperBean) {
        // A wpType of 0 selects video playback; any other value shows the still image instead.
        if (themeWallpaperBean.wpType == 0) {
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.GONE
            exoPlayer.setMediaItem(MediaItem.fromUri(themeWallpaperBean.wpUrl))
            exoPlayer.prepare()
            exoPlayer.play()
        } else {
            // Pausing stops the hidden video from continuing to play behind the static image.
            exoPlayer.pause()
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.VISIBLE
            val url = themeWallpaperBean.wpUrl
            // A custom wallpaper URL is parsed into a Uri before loading; any other URL is passed
            // to the loader as a plain string.
            if (themeWallpaperBean.isCustom){
                ImageLoader2.with(context).load(Uri.parse(url)).into(rootView.findViewById<ImageView>(R.id.imgStatic))
            }else{
                ImageLoader2.with(context).load(url).into(rootView.findViewById<ImageView>(R.id.imgStatic))
            }
        }
    }

    inner class IndexAdapter : BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_header_index) {

        /**
         * Starts at 0, so the first dot is highlighted before any scroll has happened.
         */
        private var currentIndex = 0

        fun getCurrentIndex(): Int {
            return currentIndex
        }

        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
            // The dot at the current position gets the opaque white circle, and every other dot
            // gets the translucent one.
            if (currentIndex == holder.layoutPosition) {
                holder.itemView.findViewById<ImageView>(R.id.imgIndex)
                    .setImageResource(R.drawable.bg_ffffff_circle)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.imgIndex)
                    .setImageResource(R.drawable.bg_80ffffff_circle)
            }
        }

        fun setCurrentIndex(currentIndex: Int) {
            this.currentIndex = currentIndex
        }
    }

    inner class Adapter : BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_pre_header_list),
        LoadMoreAdapter {

        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
            ImageLoader2.with(context).load(item.url).into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))

        }
    }

    override fun bindListeners() {
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so the index updates only after the
                    // snap has settled rather than on every drag frame.
                    if (newState != 0) {
                        return
                    }
                    with(rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager) {
                        // This can return RecyclerView.NO_POSITION (-1) when no item is fully
                        // visible; in that case no dot matches and none is highlighted.
                        val currentIndex = (this as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                        indexAdapter.setCurrentIndex(currentIndex)
                        // Rebinds every dot so that the previously highlighted one is cleared as
                        // well.
                        indexAdapter.notifyDataSetChanged()
                    }
                }
            })

        exoPlayer.addListener(object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                val textureView: TextureView = rootView.findViewById(R.id.playerView) ?: return
                textureView.fitTextureToVideo(
                    textureView.measuredWidth.toFloat(),
                    textureView.measuredHeight.toFloat(),
                    videoSize.width.toFloat(),
                    videoSize.height.toFloat()
                )
            }
        })
    }

    /**
     * 调整textureView的显示矩阵，模拟Center_Crop
     * @param previewWidth textureView原始宽度
     * @param previewHeight textureView原始高度
     * @param videoWidth 视频宽度
     * @param videoHeight 视频高度
     */
    private fun TextureView.fitTextureToVideo(
        previewWidth: Float,
        previewHeight: Float,
        videoWidth: Float,
        videoHeight: Float,
    ) {
        // TextureView stretches each frame to fill the view. postScale(vw/pw, vh/ph) undoes that
        // stretch, the preScale fits the view's height or width, and the translate centers the
        // overflow. For example, with a 1080x1920 view and a 1920x1080 video, the preview rate of
        // 0.5625 is below the video rate of 1.78. The scale factor is 1920/1080 = 1.78, so the
        // scaled video is about 3413 px wide, and it is shifted by (1080-3413)/2 ≈ -1167 px to
        // crop equally from both sides.
        try {
            val matrix = Matrix()
            val previewRate = previewWidth / previewHeight
            val videoRate = videoWidth / videoHeight
            matrix.postScale(videoWidth / previewWidth, videoHeight / previewHeight)
            if (previewRate < videoRate) {
                matrix.preScale(previewHeight / videoHeight, previewHeight / videoHeight)
                matrix.postTranslate((previewWidth - (videoWidth * (previewHeight / videoHeight))) / 2, 0f)
            } else {
                matrix.preScale(previewWidth / videoWidth, previewWidth / videoWidth)
                matrix.postTranslate(0f, (previewHeight - (videoHeight * (previewWidth / videoWidth))) / 2)
            }
            setTransform(matrix)
            postInvalidate()
        } catch (e: Exception) {

        }
    }

    override fun onDetach() {

    }
}
