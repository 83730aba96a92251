package unnamed

/** EventBus event: the "mine" tab's content may refresh (posted nowhere yet; the tab listens for it). */
class RefreshEvent2
