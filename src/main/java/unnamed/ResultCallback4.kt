package unnamed

interface ResultCallback {
    fun onResult(code: Int, msg: String?)
}
