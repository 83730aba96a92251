/*
 * Builds and posts an ongoing, high-priority notification with a custom layout that shows four
 * wallpaper previews, a sound toggle, a switch button and a background colour or image. Each tap
 * target, and a 30-minute alarm, sends a broadcast to OperateNotificationBroadcast, and an extra
 * carries a PendingIntentEnum id that marks which target sent it. Creating the helper builds the
 * views and schedules the alarm, but posts nothing. Callers hand in data through setWallpapers,
 * then call refreshPreviews to rebuild the layout and load the images asynchronously, and
 * showNotification to post. All of these share the remoteViews and builder fields, and the cycling
 * previewIndex.
 */
package unnamed

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.RomUtils
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.notification.operate.OperateNotificationBroadcast
import com.dalritro.pipi.wallpaper.notification.operate.PendingIntentEnum

import java.util.Calendar

class OperateNotificationHelper(val context: Context) {

    /**
     * The same id creates the channel and is set on the builder in showNotification, so the two
     * stay matched on API 26 and above.
     */
    private val channelId = StringDecryptor.decrypt("")
    private var builder: NotificationCompat.Builder? = null
    /**
     * updateNotificationViews replaces this on every rebuild, so image and click actions only
     * reach the instance that is current when they run.
     */
    private var remoteViews: RemoteViews? = null

    // 壁纸预览列表
    private val wallpapers = ArrayList<WallpaperItem>()
    /**
     * Position of the next wallpaper to preview. nextWallpaper wraps it to 0, and setWallpapers
     * resets it.
     */
    private var previewIndex = 0

    private var backgroundImageUrl = ""
    /**
     * When both are set, the colour takes precedence over backgroundImageUrl in
     * updateNotificationViews. An empty value means unset.
     */
    private var backgroundColor = ""

    /**
     * Constructing the helper also schedules the alarm, but showNotification must still be called
     * to post anything.
     */
    init {
        setupNotification()
    }

    private fun setupNotification() {
        remoteViews = RemoteViews(context.packageName, R.layout.layout_operate_notification)
        // No channel is given here; showNotification attaches it before posting on API 26 and
        // above.
        builder = NotificationCompat.Builder(context)
        builder!!.apply {
            setSmallIcon(R.mipmap.pmkd)
            setAutoCancel(false)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setCategory(StringDecryptor.decrypt(""))
            setVisibility(1) // VISIBILITY_PUBLIC
            setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            setCategory(StringDecryptor.decrypt(""))
            // Together with setAutoCancel(false), this keeps the notification in place after taps
            // until code cancels it.
            setOngoing(true)
            // 处理点击事件
            setContentIntent(buildLayoutBackgroundPendingIntent())
        }
        // This must follow the builder's creation, because it calls builder?.setContent. At this
        // point both backgrounds are empty, so only the sound icon and the switch click are wired.
        updateNotificationViews()

        scheduleAlarm()
        Tag.log(StringDecryptor.decrypt(""))
    }

    /**
     * The extra records the sound state at build time, so a tap reports the state the icon showed.
     * FLAG_UPDATE_CURRENT replaces the extras of a pending intent that already exists, so the
     * latest state wins.
     */
    private fun buildSoundPendingIntent(soundOn: Boolean): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecryptor.decrypt("")
        intent.putExtra(StringDecryptor.decrypt(""), PendingIntentEnum.Sound.id)
        intent.putExtra(StringDecryptor.decrypt(""), soundOn)
        intent.setClass(AppBuildConfig.context, OperateNotificationBroadcast::class.java)
        // Each builder here uses its own request code (98, 99, 100, 101). Extras take no part in
        // PendingIntent matching, so with a shared code and otherwise equal intents, one button's
        // extras would overwrite another's.
        return PendingIntent.getBroadcast(
            AppBuildConfig.context,
            100,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun buildLayoutBackgroundPendingIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecryptor.decrypt("")
        intent.putExtra(StringDecryptor.decrypt(""), PendingIntentEnum.LayoutBackground.id)
        intent.setClass(AppBuildConfig.context, OperateNotificationBroadcast::class.java)
        return PendingIntent.getBroadcast(
            AppBuildConfig.context,
            98,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * The alarm uses this intent. Because rebuilding it yields a matching PendingIntent,
     * scheduleAlarm can cancel the earlier alarm with it.
     */
    private fun buildTimeSwitchPendingIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecryptor.decrypt("")
        intent.putExtra(StringDecryptor.decrypt(""), PendingIntentEnum.TimeSwitchPreview.id)
        intent.setClass(AppBuildConfig.context, OperateNotificationBroadcast::class.java)
        return PendingIntent.getBroadcast(
            AppBuildConfig.context,
            99,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun buildSwitchPreviewPendingIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecryptor.decrypt("")
        intent.putExtra(StringDecryptor.decrypt(""), PendingIntentEnum.SwitchPreview.id)
        intent.setClass(AppBuildConfig.context, OperateNotificationBroadcast::class.java)
        return PendingIntent.getBroadcast(
            AppBuildConfig.context,
            101,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * 循环获取下一张壁纸
     */
    private fun nextWallpaper(): WallpaperItem? {
        // With three wallpapers and previewIndex 0, four calls return items 0, 1, 2 and then wrap
        // to 0, leaving the index at 1. The next refresh then shows 1, 2, 0, 1. With one
        // wallpaper, every slot shows the same item.
        if (isWallpaperListEmpty()) {
            return null
        }

        if (previewIndex >= wallpapers.size) {
            previewIndex = 0
        }

        return wallpapers[previewIndex++]
    }

    fun isWallpaperListEmpty(): Boolean {
        return wallpapers.isEmpty()
    }

    fun showNotification() {
        val notificationManager =
            context.getSystemService(StringDecryptor.decrypt("")) as NotificationManager
        val operateNotificationId = 201
        // Creating a channel with an id that already exists leaves it in place, so this can run on
        // every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    StringDecryptor.decrypt(""),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
            builder?.setChannelId(channelId)
        }

        // The fixed id 201 makes each post replace the previous notification instead of adding
        // another.
        notificationManager.notify(operateNotificationId, if (builder == null) null else builder?.build())
        Tag.log(StringDecryptor.decrypt(""))
    }

    /**
     * The items are copied into the helper's own list, so later changes to newWallpapers do not
     * affect it. Nothing is redrawn here; the backgrounds and previews appear after
     * refreshPreviews and showNotification.
     */
    fun setWallpapers(
        newWallpapers: ArrayList<WallpaperItem>,
        backgroundImageUrl: String,
        backgroundColor: String
    ) {
        this.backgroundImageUrl = backgroundImageUrl
        this.backgroundColor = backgroundColor
        wallpapers.clear()
        wallpapers.addAll(newWallpapers)
        previewIndex = 0
    }

    /**
     * @param soundOn 声音是否开启
     * @param updateNow 立即更新
     */
    fun updateSoundIcon(soundOn: Boolean, updateNow: Boolean = false) {
        // updateNotificationViews calls this with the inverse of
        // WallPaperModuleHelper.isTipEnabled().
        if (soundOn) {
            remoteViews?.setImageViewResource(R.id.wallpaperSoundIcon, R.mipmap.rr5u)
        } else {
            remoteViews?.setImageViewResource(R.id.wallpaperSoundIcon, R.mipmap.rrjx)
        }
        remoteViews?.setOnClickPendingIntent(
            R.id.wallpaperSound,
            buildSoundPendingIntent(soundOn = soundOn)
        )
        // Without updateNow, the change shows only on the next showNotification.
        if (updateNow) {
            showNotification()
        }
    }

    /**
     * 刷新预览
     * @param updateNow 立即更新
     */
    fun refreshPreviews(updateNow: Boolean = false) {
        // An empty list leaves the current layout untouched.
        if (wallpapers.isEmpty()) {
            return
        }

        Tag.log(StringDecryptor.decrypt(""))

        // 重建通知布局
        updateNotificationViews()

        // nextWallpaper returns null only for an empty list, which is ruled out above, so the
        // fallback covers a null imgUrl. The four calls advance previewIndex by four.
        var url = nextWallpaper()?.imgUrl ?: ""
        // Loads finish asynchronously. With updateNow, each finished image reposts, so one refresh
        // can post up to four times.
        loadPreviewImage(R.id.wallpapersPreview1, url, updateNow)
        url = nextWallpaper()?.imgUrl ?: ""
        loadPreviewImage(R.id.wallpapersPreview2, url, updateNow)
        url = nextWallpaper()?.imgUrl ?: ""
        loadPreviewImage(R.id.wallpapersPreview3, url, updateNow)
        url = nextWallpaper()?.imgUrl ?: ""
        loadPreviewImage(R.id.wallpapersPreview4, url, updateNow)
    }

    /**
     * 30分钟后发送定时切换预览的广播
     */
    fun scheduleAlarm() {
        val context = AppBuildConfig.appContext()

        // 30 * 60 * 1000 = 1,800,000 ms, which puts the alarm 30 minutes from now.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            add(Calendar.MILLISECOND, 30 * 60 * 1000)
        }

        val alarmManager = context.getSystemService(StringDecryptor.decrypt("")) as AlarmManager
        val intent = buildTimeSwitchPendingIntent()

        // Cancelling first leaves one pending alarm, moved to 30 minutes from the latest call.
        alarmManager.cancel(intent)
        // setExactAndAllowWhileIdle fires even in Doze (API 23+). From API 19, set is inexact, so
        // setExact is used there. Before API 19, set is exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                intent
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, intent)
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, intent)
        }
    }

    /**
     * Serves both the preview slots and the background view. The bitmap goes into whatever
     * remoteViews is current when the load completes.
     */
    private fun loadPreviewImage(viewId: Int, imgUrl: String, updateNow: Boolean = false) {
        Tag.log(StringDecryptor.decrypt(""))
        ImageLoader2.with(context)
            .asBitmap()
            .load(imgUrl)
            .into(object : BitmapTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: ImageTransition<in Bitmap>?) {
                    Tag.log(StringDecryptor.decrypt(""))
                    remoteViews?.setImageViewBitmap(viewId, bitmap)
                    if (updateNow) {
                        showNotification()
                    }
                }

                // A no-op, so the view keeps the last bitmap it was given.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })

    }

    /**
     * A fresh RemoteViews drops every earlier image and click action, so the sound icon, switch
     * click and background are applied again here. The content intent lives on the builder and
     * survives.
     */
    private fun updateNotificationViews() {
        remoteViews = RemoteViews(context.packageName, R.layout.layout_operate_notification)
        builder?.setContent(remoteViews)
        if (RomUtils.isVivo()) {
            // VIVO手机,大布局生效
            builder?.setCustomBigContentView(remoteViews)
        }
        updateSoundIcon(soundOn = !WallPaperModuleHelper.isTipEnabled())
        remoteViews?.setOnClickPendingIntent(
            R.id.switchPreview, buildSwitchPreviewPendingIntent()
        )
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException for
        // a string it cannot parse.
        if (!TextUtils.isEmpty(backgroundColor)) {
            remoteViews?.setInt(
                R.id.layoutBackground,
                StringDecryptor.decrypt(""),
                Color.parseColor(backgroundColor)
            )
        } else if (!TextUtils.isEmpty(backgroundImageUrl)) {
            // The background loads without updateNow, so it appears only on the next post.
            loadPreviewImage(R.id.layoutBackground, backgroundImageUrl)
        }
    }
}
