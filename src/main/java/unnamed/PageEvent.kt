package unnamed

/** Posted on the EventBus when a page (named by its PageTag.des) is left. */
class PageEvent(val fromPage: String?)
