/*
 * Builds the 2×4 week widget. It fills the weekday, date and copywriting text from the shared
 * WidgetRefresher.currentInfo, sets a cover image, and adds a click that opens the app's launch
 * intent. updateImages fills the text first, then hands the cover to loadCopywritingImage, which
 * pushes the widget through updateAppWidget2 once the image or its fallback is set. updateImages
 * pushes the widget once more at its end, so the click handler is always included.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.ActivityTracker
import unnamed.BitmapTarget
import unnamed.ImageLoader2
import unnamed.ImageTransition
import unnamed.StringDecoder
import unnamed.WidgetRefresher

class WeekRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {

    override fun updateDateTime() {
    }

    override val isAutoRefresh: Boolean
        get() = true

    override fun getSpanX(): Int {
        return 2
    }

    override fun getSpanY(): Int {
        return 4
    }

    override fun getRefreshInterval(): Int {
        return 0
    }

    /**
     * Null or empty text is skipped rather than cleared, so the view keeps whatever text it
     * already has.
     */
    private fun setTextIfNotEmpty(viewId: Int, text: String?) {
        if (!TextUtils.isEmpty(text)) {
            remoteViews.setTextViewText(viewId, text)
        }
    }

    /**
     * On every path exactly one of onSuccess or onError runs, followed by updateAppWidget2. The
     * URL path finishes asynchronously in the loader callbacks; the null and empty paths push
     * right away.
     */
    private fun loadCopywritingImage(
        info: TimeWidgetsInfo?,
        onSuccess: (Bitmap) -> Unit,
        onError: () -> Unit
    ) {
        // With no info there is nothing to load, so the fallback image is shown.
        if (info == null) {
            onError.invoke()
            updateAppWidget2()
            return
        }
        val imageUrl = info.copywritingImage
        if (!TextUtils.isEmpty(imageUrl)) {
            // The load uses the application instance, not the widget's own context.
            ImageLoader2.with(MainApplication.instance)
                .asBitmap()
                .load(imageUrl)
                .into(object : BitmapTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onError.invoke()
                        updateAppWidget2()
                    }

                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: ImageTransition<in Bitmap>?
                    ) {
                        onSuccess.invoke(bitmap)
                        updateAppWidget2()
                    }
                })
        } else {
            onError.invoke()
            updateAppWidget2()
        }
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_week_widget)
    }

    override fun updateImages() {
        // The info may be null; the text is then left alone, but the cover and the click are still
        // set.
        val info: TimeWidgetsInfo? = WidgetRefresher.currentInfo
        // 设置电子日历
        if (info != null) {
            // 日
            setTextIfNotEmpty(
                R.id.tvWeekDay,
                info.week
            )
            // 英文
            setTextIfNotEmpty(
                R.id.tvWeekDayEn,
                info.ymd
            )
            setTextIfNotEmpty(
                com.vellalia.bbmt.R.id.tvDes,
                info.copywritingContent
            )
        }

        // The loaded bitmap goes into imgCover; on failure or with no URL, the bundled default
        // week image is used.
        loadCopywritingImage(info, { copy -> remoteViews.setImageViewBitmap(com.vellalia.bbmt.R.id.imgCover, copy) }) {
            remoteViews.setImageViewResource(
                com.vellalia.bbmt.R.id.imgCover,
                R.mipmap.img_default_week_widget
            )
        }
        // 绑定点击事件
        val intent = ActivityTracker.getLaunchIntent(context)
        intent.putExtra(StringDecoder.decrypt(""), true)
        // The second extra carries the DAY_RECOMMEND page id for the launched screen.
        intent.putExtra(StringDecoder.decrypt(""), PageTag.DAY_RECOMMEND.id)
        // FLAG_UPDATE_CURRENT swaps new extras into an existing PendingIntent with the same
        // request code. For example, widget id 12 always reuses request code 4012.
        remoteViews.setOnClickPendingIntent(
            com.vellalia.bbmt.R.id.rootView, PendingIntent.getActivity(
                // request code offset by widget id so each widget keeps its own intent
                context, widgetBean.appWidgetId + 4000, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // This push is the first to include the click handler, since the image callbacks may have
        // pushed earlier. An async image load may push again later.
        updateAppWidget2()
    }
}
