package com.dalritro.pipi.wallpaper.lock.parameter

/** The "no-disturb time" choices: after an unlock, the lock is not shown again for [time] ms. */
enum class ExemptDisturbTimeEnum(val enumName: String, val time: Long) {
    IMMEDIATELY("立即", 1000L),
    ONE_MINUTE("1分钟", 60 * 1000L),
    FIVE_MINUTES("5分钟", 5 * 60 * 1000L),
    TEN_MINUTES("10分钟", 10 * 60 * 1000L),
    THIRTY_MINUTES("30分钟", 30 * 60 * 1000L)
}
