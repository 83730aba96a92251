package unnamed

/** Posted on the EventBus when a widget list of one size ([target], its ratio) should refresh. */
class AppInfo2(val target: String?)
