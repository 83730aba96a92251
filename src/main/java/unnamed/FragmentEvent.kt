package unnamed

/** Asks the main screen to switch to the tab at [tabIndex]. */
class FragmentEvent(val tabIndex: Int)
