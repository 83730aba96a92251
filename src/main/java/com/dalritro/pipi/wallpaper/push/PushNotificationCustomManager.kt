/*
 * Turns a push JSON string into a custom RemoteViews notification, then routes the tap to a target
 * page. onMessage parses the payload, sets the text, applies a background colour or a rounded
 * image, and loads the first content image. Only after that does it call showNotification, so the
 * asynchronous Glide loads decide when and whether the notification appears. The notification's
 * PendingIntent carries the raw JSON to the launcher activity, where startActivity parses it again
 * to pick the page and forward extra. isPushIntent checks the flag that both intents carry.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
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
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AppBuildConfig2
import unnamed.BitmapTarget
import unnamed.EventTracker
import unnamed.GlideOptions
import unnamed.ImageLoader2
import unnamed.ImageTransition
import unnamed.IntentChecker
import unnamed.PushMessageHandler
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.StringCipher

/**
 * 自定义 通知栏 的 弹窗
 */
object PushNotificationCustomManager {
    // 用于判断是否为 Push 消息
    @JvmField
    val PUSH_FLAG_KEY = StringCipher.decrypt("")

    @SuppressLint("RemoteViewLayout")
    fun onMessage(context: Context, data: String){
        val notificationCustomBean = GsonUtils.fromJson(data, NotificationCustomBean::class.java)
        val remoteViews =
            RemoteViews(context.packageName, R.layout.custom_push_layout_1)
        remoteViews.setTextViewText(R.id.copywritingContent,
            notificationCustomBean.copywritingContent)
        setRemoteViewBg(notificationCustomBean, remoteViews) {
            // The notification is posted only if the background step called back and at least one
            // image URL exists. An empty list, or a payload with neither a colour nor a background
            // image, shows nothing.
            if (notificationCustomBean.imageArrList.size > 0) {
                loadImageIntoView(R.id.copywritingImage,
                    notificationCustomBean.imageArrList[0], remoteViews) {
                    showNotification(remoteViews, data)
                }
            }
        }
    }

    private fun setRemoteViewBg(
        prefs: NotificationCustomBean,
        customView: RemoteViews,
        call: () -> Unit
    ) {
        // A colour takes precedence: it is applied synchronously and the callback runs at once.
        // The background image is used only when the colour is empty.
        if (!TextUtils.isEmpty(prefs.backgroundColor)) {
            customView.setInt(R.id.pusRooView, StringCipher.decrypt(""),
                Color.parseColor(prefs.backgroundColor))
            call.invoke()
        } else if (!TextUtils.isEmpty(prefs.backgroundImage)) {
            // 图片必须圆角，手动处理
            loadImageIntoView(R.id.layoutBackground, prefs.backgroundImage, customView) {
                call.invoke()
            }
        }
    }

    // 圆角
    private fun loadImageIntoView(
        id: Int, url: String, customView: RemoteViews,
        finished: () -> Unit
    ) {
        // Loads through the application context with 20dp rounded corners baked into the bitmap.
        // finished runs only from onResourceReady, so a load that never delivers a bitmap never
        // posts.
        ImageLoader2.with(MainApplication.instance)
            .asBitmap().load(url)
            .apply(
                GlideOptions.bitmapTransform(
                    RoundedCorners(SizeUtils.dp2px(20f))))
            .into(object : BitmapTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
                    customView.setImageViewBitmap(id, resource)
                    finished.invoke()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }


    /**
     * Request code for each PendingIntent, advanced on every notification.
     */
    private var requestCode = 1
    private val CHANNEL_ID = StringCipher.decrypt("")

    private fun showNotification(customView: RemoteViews, data: String) {
        val application = AppBuildConfig2.application()
        val notificationManager = application.getSystemService(
                StringCipher.decrypt("")) as NotificationManager
        val notificationBuilder = NotificationCompat.Builder(application)
        notificationBuilder.setSmallIcon(R.mipmap.icon)
        notificationBuilder.setAutoCancel(true)

        //设置该通知优先级
        notificationBuilder.priority = NotificationCompat.PRIORITY_MAX
        notificationBuilder.setCategory(StringCipher.decrypt(""))
        // VISIBILITY_PRIVATE is 0 in NotificationCompat, so the OR equals VISIBILITY_PUBLIC.
        notificationBuilder.setVisibility(
            NotificationCompat.VISIBILITY_PUBLIC or NotificationCompat.VISIBILITY_PRIVATE)
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        // This second setCategory call overwrites the first one.
        notificationBuilder.setCategory(StringCipher.decrypt(""))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = CHANNEL_ID
            val channelName = StringCipher.decrypt("")
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Creating a channel whose id already exists does not add a second one, so every push
            // reuses the same channel.
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, channelName, importance))
            notificationBuilder.setChannelId(channelId)
        }
        // The same RemoteViews serves as both the collapsed and the expanded layout.
        notificationBuilder.setContent(customView)
        notificationBuilder.setCustomBigContentView(customView)
        setLaunchIntent(notificationBuilder, data)
        // Because the id is always 101, each new push replaces the previous notification instead
        // of stacking.
        notificationManager.notify(101, notificationBuilder.build())
        EventTracker.report(StringCipher.decrypt(""),
            EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), actionName = StringCipher.decrypt("")))
    }
    private fun setLaunchIntent(mBuilder: NotificationCompat.Builder, data: String) {
        val targetIntent = Intent()
        targetIntent.putExtra(PUSH_FLAG_KEY, true)
        targetIntent.putExtra(StringCipher.decrypt(""), data)
        targetIntent.setClass(
            AppBuildConfig2.context,
            com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity::class.java)
        // The code wraps before it is incremented, so values run from 2 to 10001. For example,
        // 10001 resets to 1 and then becomes 2. A changing code keeps PendingIntents apart, since
        // FLAG_UPDATE_CURRENT would overwrite the extras of one with the same code.
        if (requestCode > 10000) {
            requestCode = 1
        }
        requestCode++
        val resultPendingIntent =
            PendingIntent.getActivity(AppBuildConfig2.context,
                requestCode,
                targetIntent,
                PendingIntent.FLAG_UPDATE_CURRENT)
        mBuilder.setContentIntent(resultPendingIntent)
    }

    /**
     * Receives the intent that reached the launcher. A parse failure leaves the bean null, which
     * falls back to MAIN with no extra.
     */
    fun startActivity(context: Activity, intent: Intent) {
        val data = intent.getStringExtra(StringCipher.decrypt(""))
        val notificationCustomBean =
            try {
                GsonUtils.fromJson(data, NotificationCustomBean::class.java)
            } catch (ex: Exception) {
                ex.printStackTrace();
                null
            }
        val pageTag: PageTag = notificationCustomBean?.targetPage_2 ?: PageTag.MAIN
        val extra: String = notificationCustomBean?.extra ?: ""
        // If MAIN is requested and MainActivity has already started, PushMessageHandler.handle
        // runs before the new intent is launched.
        if (pageTag == PageTag.MAIN && MainActivity.isStarted()) {
            PushMessageHandler.handle()
        }
        // This local intent shadows the parameter, and only the built intent is used from here on.
        val intent: Intent = IntentChecker.buildIntent(context, pageTag.id)

        val targetIntent = intent
        targetIntent.putExtra(PUSH_FLAG_KEY, true)
        targetIntent.putExtra(StringCipher.decrypt(""), true)

        // The assignment replaces any flags IntentChecker set rather than adding NEW_TASK to them.
        targetIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // extra is forwarded only when it is non-empty.
        if (!TextUtils.isEmpty(extra)) {
            targetIntent.putExtra(StringCipher.decrypt(""), extra)
        }
        context.startActivity(targetIntent)
    }

    fun isPushIntent(intent: Intent): Boolean {
        // An intent without the flag reads as false.
        return intent.getBooleanExtra(PUSH_FLAG_KEY, false)
    }
}
