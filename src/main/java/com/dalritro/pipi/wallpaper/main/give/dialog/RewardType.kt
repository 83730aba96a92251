package com.dalritro.pipi.wallpaper.main.give.dialog

/** What the new-user gift rewards: the first reward, a week of VIP, one free set-up or two; [detail] goes into events. */
enum class RewardType(val detail: String) {
    firstReward("first_reward"),
    weekVip("week_vip"),
    freeSetup("free_setup"),
    freeDoubleSetup("free_double_setup")
}
