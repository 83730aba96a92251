package com.dalritro.pipi.wallpaper.sound.enums

/** The state of the sound preview player. */
enum class PlaybackState {
    STOPPED,
    PLAYING,
    PAUSED
}
