package unnamed

import android.content.Intent

/** Keeps the data of the intent that launched the app (a deep link) for the screens that read it later. */
object IntentDispatcher {
    @Volatile
    var lastLaunchData: String? = null
        private set

    fun handleIntent(intent: Intent?) {
        lastLaunchData = intent?.dataString
    }
}
