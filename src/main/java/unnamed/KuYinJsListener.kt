package unnamed

/** What the ringtone (KuYin) page says through its JavaScript bridge: the subscription result, or close. */
interface KuYinJsListener {
    fun onResult(results: String)
    fun close()
}
