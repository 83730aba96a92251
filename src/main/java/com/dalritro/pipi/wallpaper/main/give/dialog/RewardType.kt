package com.dalritro.pipi.wallpaper.main.give.dialog

/** What the new-user gift rewards: the first reward, a week of VIP, one free set-up or two. */
enum class RewardType {
    firstReward,
    weekVip,
    freeSetup,
    freeDoubleSetup
}
