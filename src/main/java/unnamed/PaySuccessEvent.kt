package unnamed

/** Posted when a purchase went through. */
class PaySuccessEvent
