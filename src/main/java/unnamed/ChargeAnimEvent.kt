package unnamed

/** Posted on the EventBus when the charging animation is switched on ([enabled] true) or off. */
class ChargeAnimEvent(val enabled: Boolean)
