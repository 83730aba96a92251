package unnamed

/** The launch requests (ad switch, app config, main tabs, video ringtone), sent through [AnalyticsReporter]'s client. */
class NetworkRequester {
    fun requestAdSwitch(callback: ApiCallbacks.JsonCallback?) = AnalyticsReporter.send(StringDecoder.decode(""), null, callback)

    fun requestAppConfig(callback: ApiCallbacks.JsonCallback?) = AnalyticsReporter.send(StringDecoder.decode(""), null, callback)

    fun requestMainTab(callback: ApiCallbacks.JsonCallback?) = AnalyticsReporter.send(StringDecoder.decode(""), null, callback)

    fun requestVideoRingtone(callback: ApiCallbacks.JsonCallback?) =
        AnalyticsReporter.send(StringDecoder.decode(""), null, callback)
}
