package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import unnamed.MediaItem
import com.google.android.exoplayer2.ExoPlayer as fa

class CourseVideoDialog(var mContext: Context, var type: CourseType) :
    BaseFullScreenPopupView(mContext) {

    public override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        val playerView: StyledPlayerView = findViewById(R.id.playerView)
        playerView.useController = true  // Enable or disable the playback controls
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

        // Attach the player to the view
        playerView.player = videoPlayer
    }

    public override fun onDestroy() {
        super.onDestroy()
        videoPlayer.pause()
        videoPlayer.release()
    }

    public override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }

    private val videoPlayer: fa by lazy {
        fa.Builder(mContext).build().apply {
            setRepeatMode(1)  // Repeat the current item
            playWhenReady = true  // Automatically start playing when ready
            setMediaItem(MediaItem.fromUri(type.url))
            volume = 1f  // Set volume for the player
            prepare()  // Prepare the player with the media source
        }
    }

}
