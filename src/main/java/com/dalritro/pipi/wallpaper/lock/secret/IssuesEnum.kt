package com.dalritro.pipi.wallpaper.lock.secret

/** The secret questions the text lock password can be reset with; [key] is the question shown. */
enum class IssuesEnum(val key: String) {
    issues_1("你最喜欢的食物是什么？"),
    issues_2("你最喜欢的城市是哪里？"),
    issues_3("你的小学叫什么名字？"),
    issues_4("你最好的朋友叫什么名字？"),
    issues_5("你最喜欢的电影是什么？"),
    issues_6("你的第一个宠物叫什么名字？")
}
