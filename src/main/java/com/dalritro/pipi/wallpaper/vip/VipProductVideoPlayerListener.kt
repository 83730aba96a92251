package com.dalritro.pipi.wallpaper.vip

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.base.constants.Tag

/** Listens to the VIP page's muted product video: a failed video is logged (the page shows its still instead). */
class VipProductVideoPlayerListener : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        Tag.log(error.message)
    }
}
