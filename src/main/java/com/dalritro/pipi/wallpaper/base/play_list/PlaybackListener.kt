package com.dalritro.pipi.wallpaper.base.play_list

import com.google.android.exoplayer2.Player
import unnamed.ItemHolderProvider

/** Tells the list when its player has really started showing a video. */
class PlaybackListener(private val provider: ItemHolderProvider) : Player.Listener {
    override fun onRenderedFirstFrame() {
        provider.onPlayStart()
    }
}
