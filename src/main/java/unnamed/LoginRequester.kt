package unnamed

/** Asks the server for the user's material text (AppManager.getUserMaterial) and hands the answer on. */
class LoginRequester {
    fun request(listener: ApiCallbacks.JsonCallback) {
        AnalyticsReporter().fetchUserInfo(listener)
    }
}
