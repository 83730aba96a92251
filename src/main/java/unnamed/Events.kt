package unnamed

/** Posted on the EventBus once a wallpaper was applied; [action] (also [type]) says where it went (1 home, 2 lock). */
class WallPaperApplyEvent(val action: Int = 1) {
    val type: Int
        get() = action
    val isSet: Boolean
        get() = true
    val isApplied: Boolean
        get() = true

    fun isSuccess(): Boolean = true
}

/** A plain EventBus message with its [type]. */
class MessageEvent(val type: Int = 0)

/** Posted when the shortcuts changed. */
class BusEvent

/** Posted when the text lock list must be refreshed. */
class RefreshEvent

/** Posted after a payment so that pages reload the VIP state. */
class PayRefreshEvent

/** Posted when the page switched; [isApplied] tells whether a setting was applied on the way. */
class PageSwitchEvent(val isApplied: Boolean = false)

/** Posted when a pinned widget was added: the system's [appWidgetId] and the app's widget [targetId]. */
class PinSuccessEvent(val appWidgetId: Int, val targetId: Int)
