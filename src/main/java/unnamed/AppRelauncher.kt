/*
 * Keeps one OperateNotificationHelper in session and forwards playback commands to it, and can
 * restart the app. startPlayback creates the helper on first use, while startPlaylist always
 * replaces it with a new one loaded with the given wallpapers. setEnabled, stopPlayback and
 * refresh log a message and then do nothing when no helper exists yet. restartApp finishes every
 * tracked activity and relaunches the launcher activity.
 */
package unnamed

import android.app.PendingIntent
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity

object AppRelauncher {

    /**
     * Shared by every method; stays null until startPlayback or startPlaylist runs.
     */
    private var session: OperateNotificationHelper? = null
    private var lastLaunchTime = 0L

    fun startPlayback() {
        if (session == null) {
            session = OperateNotificationHelper(AppBuildConfig2.getApplication().applicationContext)
        }
        session?.refreshPreviews(true)
    }

    fun startPlaylist(items: ArrayList<WallpaperItem>, context: String, channel: String) {
        val helper = OperateNotificationHelper(AppBuildConfig2.getApplication().applicationContext)
        session = helper
        helper.setWallpapers(items, context, channel)
        session?.refreshPreviews(true)
    }

    fun setEnabled(enabled: Boolean) {
        if (session == null) {
            Tag.log(StringCipher.decrypt(""))
        }
        session?.updateSoundIcon(enabled, true)
    }

    fun stopPlayback() {
        if (session == null) {
            Tag.log(StringCipher.decrypt(""))
        }
        session?.scheduleAlarm()
        // With no session the safe call yields null, which is not true, so this branch is entered
        // but its call is skipped.
        if (session?.isWallpaperListEmpty() != true) {
            session?.refreshPreviews(true)
        }
    }

    fun refresh() {
        val now = System.currentTimeMillis()
        // Allows one refresh per 1500 ms: with lastLaunchTime at 1000, a call at 2000 returns
        // early (1000 < 1500) and a call at 2600 passes.
        if (now - lastLaunchTime < 1500) return
        if (session == null) {
            Tag.log(StringCipher.decrypt(""))
        }
        lastLaunchTime = now
        session?.refreshPreviews(true)
    }

    fun restartApp() {
        val list = ActivityUtils.getActivityList()
        for (activity in list) {
            activity.finish()
        }
        val context = AppBuildConfig2.getApplication().applicationContext
        val intent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            setClass(context, MyLauncherActivity::class.java)
            addCategory(StringCipher.decrypt(""))
            putExtra(StringCipher.decrypt(""), true)
        }
        // FLAG_ONE_SHOT lets this pending intent be sent only once; request code 999 identifies
        // it.
        val pendingIntent = PendingIntent.getActivity(context, 999, intent, PendingIntent.FLAG_ONE_SHOT)
        pendingIntent.send()
    }
}
