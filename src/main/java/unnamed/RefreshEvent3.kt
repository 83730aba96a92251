package unnamed

/** The refresh layout handed to a pull-to-refresh listener (SmartRefreshLayout's RefreshLayout, here ReadyEvent). */
typealias RefreshEvent3 = ReadyEvent
