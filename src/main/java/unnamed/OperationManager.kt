/*
 * Each public show call routes to one private builder. It posts a notification on the "operation"
 * channel, with the OperationType's id as both notification id and PendingIntent request code, and
 * a string resource as its text.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.timing.operation.OperationType

/** Shows the timed notices: each opens the app from the notification shade. */
object OperationManager {
    private const val CHANNEL = "operation"

    fun showBrandNewWallpapers() = show(OperationType.brandNewWallpapers, R.string.operation_brand_new_wallpapers)

    fun showDailyRecommendation() = show(OperationType.dailyRecommendation, R.string.operation_daily_recommendation)

    fun showTimeWidgets() = show(OperationType.timeWidgets, R.string.operation_time_widgets)

    fun showIconTimeWidgets() = show(OperationType.iconTimeWidgets, R.string.operation_icon_time_widgets)

    private fun show(type: OperationType, text: Int) {
        val context: Context = Utils.getApp()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating a channel whose id already exists keeps a
        // single channel, so repeating this on each notice adds nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // This is null when the package has no launch activity; then the notice gets no content
        // intent and opens nothing.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(text))
            .setAutoCancel(true)
            .setContentIntent(launch?.let { PendingIntent.getActivity(context, type.id, it, PendingIntent.FLAG_UPDATE_CURRENT) })
            .build()
        // The tag plus the type id identify the notice, so a second notice of one type replaces
        // the first while notices of other types stay shown.
        manager.notify(CHANNEL, type.id, notification)
    }
}
