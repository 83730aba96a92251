package unnamed

interface ResultCallback {
    fun onResult(code: Int, msg: String?)
}

/** The name the launch and the list-grouping config call it by. */
typealias ResultCallback4 = ResultCallback
