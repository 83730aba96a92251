package unnamed

/** A sticky request to the main screen: [action] on the tab at [index]. */
data class TabSwitchEvent(val action: String, val index: Int)
