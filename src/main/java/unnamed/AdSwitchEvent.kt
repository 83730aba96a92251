package unnamed

/** Posted on the EventBus when the server switches ads on ([enabled] true) or off. */
class AdSwitchEvent(val enabled: Boolean)
