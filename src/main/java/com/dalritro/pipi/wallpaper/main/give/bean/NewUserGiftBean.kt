package com.dalritro.pipi.wallpaper.main.give.bean

/** The new-user gift task from the server: its status (2 = done) and the set-ups it needs and has. */
data class NewUserGiftBean(
    var taskStatus: Int = 0,
    var needNum: Int = 0,
    var completeNum: Int = 0
)
