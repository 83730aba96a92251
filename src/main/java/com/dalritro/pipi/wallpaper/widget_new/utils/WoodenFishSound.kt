package com.dalritro.pipi.wallpaper.widget_new.utils

import androidx.annotation.RawRes
import com.dalritro.pipi.wallpaper.R

/** The wooden fish tap sounds (the widget's sound option, WoodenFishSoundListView): name shown and the sound played. */
enum class WoodenFishSound(val soundName: String, @RawRes val resId: Int) {
    Crisp("清脆", R.raw.woodenfish_crisp),
}
