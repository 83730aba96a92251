package com.dalritro.pipi.wallpaper.pet

/** The four walking animations of a pet (one Lottie file each, see PetManager.getAnimAssetName). */
enum class PetAnimLottie {
    DOWN_ANIM,
    LEFT_ANIM,
    RIGHT_ANIM,
    UP_ANIM
}
