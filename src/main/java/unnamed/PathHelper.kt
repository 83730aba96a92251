package unnamed

/** The widget helpers name the app's path builder so. */
typealias PathHelper = PathBuilder
