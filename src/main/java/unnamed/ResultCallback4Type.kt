package unnamed

/** The answer of a list-grouping (A/B) config request: the config's code and its group value. */
typealias ResultCallback4 = ResultCallback
