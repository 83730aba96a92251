package unnamed

/** Asks the main screen to refresh what it shows over its pages (the guide dialog). */
class MainRefreshEvent
