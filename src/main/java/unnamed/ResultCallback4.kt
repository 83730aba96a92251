package unnamed

interface ResultCallback4 {
    fun onResult(code: Int, msg: String?)
}
