package com.dalritro.pipi.wallpaper.notification.operate

/** The buttons of the operate notification, as OperateNotificationBroadcast tells them apart. */
enum class PendingIntentEnum(val id: Int) {
    Sound(1),
    SwitchPreview(2),
    TimeSwitchPreview(3),
    LayoutBackground(4)
}
