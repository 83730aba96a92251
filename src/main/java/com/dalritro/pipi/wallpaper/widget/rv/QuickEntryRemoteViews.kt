/*
 * Renders a 2x4 quick-entry widget with six tappable areas, an unread count and two wallpaper
 * previews. updateImages binds each area to a broadcast restricted to this package. Each broadcast
 * carries an AppQuickEntryWidget.EventType code, and for two areas also the widget id. It then
 * writes the count from QuickEntryCache and loads the first two cached wallpaper items through
 * loadImageAt. Each image slot falls back to its own bundled default when the list is too short,
 * the URL is empty or the load fails, and every outcome pushes the views again via
 * updateAppWidget2.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.AppQuickEntryWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.BitmapTarget
import unnamed.ImageLoader2
import unnamed.QuickEntryCache
import unnamed.StringCipher
import unnamed.ImageTransition as TransitionCallback
import unnamed.WallpaperItem

/**
 * 快捷入口桌面微件 （水平 2 * 垂直 4）
 */
class QuickEntryRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {

    override fun getSpanX(): Int = 2

    override fun getSpanY(): Int = 4

    override fun updateDateTime() {
    }

    override val isAutoRefresh: Boolean
        get() = true

    override fun getRefreshInterval(): Int {
        // Half of BaseRemoteViews.dayUnit, in whatever unit the base class uses for intervals.
        return BaseRemoteViews.dayUnit / 2
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_quick_entry_widget)
    }
    override fun updateImages() {
        // Request codes are appWidgetId * 10 + 1000 plus an offset from 0 to 5. For example,
        // widget 7 gets 1070 to 1075 and widget 8 gets 1080 to 1085. Offsets below 10 keep the
        // ranges of different widgets apart. Distinct codes also keep these six broadcasts from
        // collapsing into one PendingIntent under FLAG_UPDATE_CURRENT, since their intents differ
        // only in extras.
        val requestCode1 = widgetBean.appWidgetId * 10 + 1000
        val clickIntent1 = Intent(StringCipher.decrypt(""))
        // setPackage limits delivery of the broadcast to receivers inside this app's package.
        clickIntent1.setPackage(context.packageName)
        clickIntent1.putExtra(StringCipher.decrypt(""),
            AppQuickEntryWidget.EventType.CLICK_SUBJECT.getCode())
        val clickPendingIntent1 = PendingIntent.getBroadcast(context, requestCode1, clickIntent1, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.llSubject, clickPendingIntent1)
        val requestCode2 = widgetBean.appWidgetId * 10 + 1001
        val clickIntent2 = Intent(StringCipher.decrypt(""))
        clickIntent2.setPackage(context.packageName)
        clickIntent2.putExtra(StringCipher.decrypt(""),
            AppQuickEntryWidget.EventType.CLICK_RECORDING.getCode())
        val clickPendingIntent2 = PendingIntent.getBroadcast(context, requestCode2, clickIntent2, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.llHistory, clickPendingIntent2)
        val requestCode3 = widgetBean.appWidgetId * 10 + 1002
        val clickIntent3 = Intent(StringCipher.decrypt(""))
        clickIntent3.setPackage(context.packageName)
        clickIntent3.putExtra(StringCipher.decrypt(""),
            AppQuickEntryWidget.EventType.CLICK_SEARCH.getCode())
        val clickPendingIntent3 = PendingIntent.getBroadcast(context, requestCode3, clickIntent3, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.llSearch, clickPendingIntent3)
        val requestCode4 = widgetBean.appWidgetId * 10 + 1003
        val clickIntent4 = Intent(StringCipher.decrypt(""))
        clickIntent4.setPackage(context.packageName)
        clickIntent4.putExtra(StringCipher.decrypt(""),
            AppQuickEntryWidget.EventType.CLICK_COLLECTION.getCode())
        val clickPendingIntent4 = PendingIntent.getBroadcast(context, requestCode4, clickIntent4, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.llCol, clickPendingIntent4)
        val requestCode5 = widgetBean.appWidgetId * 10 + 1004
        val clickIntent5 = Intent(StringCipher.decrypt(""))
        clickIntent5.setPackage(context.packageName)
        clickIntent5.putExtra(StringCipher.decrypt(""),
            AppQuickEntryWidget.EventType.CLICK_CHANGE.getCode())
        // Only the change and image-layout intents also carry appWidgetId, which identifies which
        // instance of the widget was tapped.
        clickIntent5.putExtra(StringCipher.decrypt(""),
            widgetBean.appWidgetId)
        val clickPendingIntent5 = PendingIntent.getBroadcast(context, requestCode5, clickIntent5, PendingIntent.FLAG_UPDATE_CURRENT)
        // Change is bound to the tvChange text view itself, while the other areas use layout
        // containers.
        remoteViews.setOnClickPendingIntent(R.id.tvChange, clickPendingIntent5)
        val requestCode6 = widgetBean.appWidgetId * 10 + 1005
        val clickIntent6 = Intent(StringCipher.decrypt(""))
        clickIntent6.setPackage(context.packageName)
        clickIntent6.putExtra(StringCipher.decrypt(""),
            AppQuickEntryWidget.EventType.CLICK_IMG_LAYOUT.getCode())
        clickIntent6.putExtra(StringCipher.decrypt(""),
            widgetBean.appWidgetId)
        val clickPendingIntent6 = PendingIntent.getBroadcast(context, requestCode6, clickIntent6, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.imgLinearLayout, clickPendingIntent6)
        //设置数字
        val tagCount = QuickEntryCache.getUnreadCount()
        // A count of 0 or less leaves tvContent untouched, so the layout's existing text stays. A
        // positive count such as 3 becomes "3" followed by a suffix from StringCipher.decrypt.
        if (tagCount > 0) {
            remoteViews.setTextViewText(
                R.id.tvContent,
                tagCount.toString() + StringCipher.decrypt("")
            )
        }
        //加载图片
        val imageUrls: ArrayList<WallpaperItem> = QuickEntryCache.getWallpaperItems()
        // With a single cached item, only the second slot shows its default. With an empty list,
        // both slots do.
        loadImageAt(imageUrls, 0, {
            remoteViews.setImageViewBitmap(R.id.imgWallpaper1, it)
        }, {
            remoteViews.setImageViewResource(R.id.imgWallpaper1, R.mipmap.img_default_quick_entry_widget_1)
        })
        loadImageAt(imageUrls, 1, {
            remoteViews.setImageViewBitmap(R.id.imgWallpaper2, it)
        }, {
            remoteViews.setImageViewResource(R.id.imgWallpaper2, R.mipmap.img_default_quick_entry_widget_2)
        })
        // Pushes the click bindings and the count without waiting for either image callback.
        updateAppWidget2()
    }

    /**
     * Calls exactly one of success or failure, and then updateAppWidget2, on each path: position
     * at or past the list end, empty imgUrl, a failed load, or a ready bitmap.
     */
    private fun loadImageAt(imageUrls: ArrayList<WallpaperItem>, position: Int, success: (Bitmap) -> Unit,
                            failure: () -> Unit) {
        // The bounds check comes before indexing, so a short list yields the default image instead
        // of an IndexOutOfBoundsException.
        if (position >= imageUrls.size) {
            failure.invoke()
            updateAppWidget2()
            return
        }
        val imgUrl = imageUrls[position].imgUrl
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader2.with(MainApplication.instance)
                .asBitmap()
                .load(imgUrl)
                .into(object : BitmapTarget<Bitmap>() {
                    // Each loader callback pushes its own update, because it runs after
                    // updateImages has already returned.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        failure.invoke()
                        updateAppWidget2()
                    }

                    override fun onResourceReady(resource: Bitmap,
                                                 transition: TransitionCallback<in Bitmap>?) {
                        success.invoke(resource)
                        updateAppWidget2()
                    }
                })
        }
        else {
            failure.invoke()
            updateAppWidget2()
        }
    }

}
