/*
 * Factory function object: each invoke builds a new muted VideoPlayer with repeatMode 1 and its
 * own VipProductVideoPlayerListener attached.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context

import unnamed.VideoPlayer

class VipProductVideoPlayer(val context: Context) :() -> VideoPlayer{
    override fun invoke(): VideoPlayer {
        return VideoPlayer.VideoPlayerBuilder(context).build().apply {
            repeatMode = 1
            this.addListener(VipProductVideoPlayerListener())
            this.volume = 0F
        }
    }
}
