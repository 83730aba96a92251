package unnamed

import android.app.Activity
import android.content.Intent

/** A launch that names the screen to open ([EXTRA_TARGET], a class name) goes straight to it. */
object SpecialIntentHandler {
    const val EXTRA_TARGET = "special_target"

    fun isSpecialIntent(intent: Intent?): Boolean = !intent?.getStringExtra(EXTRA_TARGET).isNullOrEmpty()

    fun startActivity(activity: Activity, intent: Intent) {
        val target = intent.getStringExtra(EXTRA_TARGET) ?: return
        activity.startActivity(Intent().setClassName(activity, target).putExtras(intent))
    }
}
