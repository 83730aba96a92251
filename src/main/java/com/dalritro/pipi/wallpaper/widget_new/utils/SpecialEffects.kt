package com.dalritro.pipi.wallpaper.widget_new.utils

import androidx.annotation.DrawableRes
import com.dalritro.pipi.wallpaper.R

/**
 * The desktop special effects (DesktopAudioHelper's full-screen animations, the wooden fish's effect option, the air
 * conditioner's hot/cold wind): the name stored in configurations, the icon in the option list and the folder of
 * the animation's images.
 */
enum class SpecialEffects(val effectName: String, @DrawableRes val resId: Int, val folderName: String) {
    Buddha("Buddha", R.mipmap.ic_special_effects_buddha, "buddha"),
    Knock_Woodenfish("Knock_Woodenfish", R.mipmap.ic_special_effects_knock_woodenfish, "knock_woodenfish"),
    Purse("Purse", R.mipmap.ic_special_effects_purse, "purse"),
    Hot("Hot", R.mipmap.ic_special_effects_hot, "hot"),
    Cold("Cold", R.mipmap.ic_special_effects_cold, "cold"),
}
