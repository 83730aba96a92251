package unnamed

/** The unit result of callbacks such as ErrorHandler and the blocks timed in TimeMeasureKt. */
typealias UnitValue = Unit
