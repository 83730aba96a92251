package unnamed

/** Requests of the list-grouping (A/B) configs. */
class ObliterateClient {
    fun loadListGroupingConfig(callback: ApiCallbacks.JsonCallback?) =
        AnalyticsReporter().send(StringDecoder.decode(""), null, callback)
}
