package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import org.json.JSONObject

/**
 * The gravity (4D) preview's set step: [isStateValid] says whether the screen is still alive to take the result;
 * [showInfo] keeps the wallpaper's description ([Info]) and opens the system's live-wallpaper picker for the
 * request code given (the app has no 4D wallpaper service of its own; see the README).
 */
object ActivityStateChecker {

    /** The description of the 4D wallpaper being set: its full and detail JSON and the folder of its layers. */
    class Info(val jsonFull: JSONObject, val jsonDetail: JSONObject, val tempPath: String)

    @Volatile
    var lastInfo: Info? = null
        private set

    fun isStateValid(context: Context?): Boolean {
        val activity = context as? Activity ?: return context != null
        return !activity.isFinishing && !activity.isDestroyed
    }

    fun showInfo(activity: Activity, requestCode: Int, info: Info) {
        lastInfo = info
        if (!isStateValid(activity)) return
        try {
            activity.startActivityForResult(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode)
        } catch (e: Exception) {
            android.util.Log.w("ActivityStateChecker", "no live wallpaper picker", e)
        }
    }
}
