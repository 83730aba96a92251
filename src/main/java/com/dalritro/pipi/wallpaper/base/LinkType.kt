package com.dalritro.pipi.wallpaper.base

/** The outside links the app opens: customer service and group chats, the app's short-video accounts. */
enum class LinkType {
    QQ_CUSTOMER_SERVICES,
    QQ_GROUP,
    DOU_YIN,
    KUAI_SHOU
}
