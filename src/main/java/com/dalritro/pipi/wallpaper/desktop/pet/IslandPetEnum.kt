package com.dalritro.pipi.wallpaper.desktop.pet

/**
 * The pets the desktop island can show, matched to the server's island widgets by [widgetCode]; each plays
 * [lottieFileName] (with its images in [lottieImageAssets]) from the app's assets.
 * Only [Null] (no pet) is known here: the pet animations are not part of this source tree.
 */
enum class IslandPetEnum(
    val petId: Int,
    val petIconId: Int,
    val widgetCode: String,
    val lottieFileName: String,
    val lottieImageAssets: String
) {
    Null(0, 0, "", "", "")
}
