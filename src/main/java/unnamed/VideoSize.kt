package unnamed

/** ExoPlayer's video size, as the player listeners receive it. */
typealias VideoSize = com.google.android.exoplayer2.video.VideoSize
