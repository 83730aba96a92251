package unnamed

/** The list items' debug panel binder, under the name the gravity list calls it by. */
typealias DebugRootBinder = LandingDebugHelper
