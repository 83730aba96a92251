package unnamed

/** Posted when a page is shown; [pageTag] is the page's PageTag info. */
class PageEvent2(val pageTag: String)
