package unnamed

/** Success (with an optional result) or failure of a request. */
interface CommonCallBack {
    fun onSuccess(any: Any?)
    fun onFailed()
}
