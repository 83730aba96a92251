/*
 * Renders a 1x1 widget that shows a title and one image from the cached time-widget info, and
 * opens an activity when tapped. updateImages first sets the title, then starts the image load,
 * and then binds the click intent. loadCopywritingImage fills the icon with either the downloaded
 * bitmap or a bundled default. Every path ends in updateAppWidget2, so the views are pushed both
 * after the click binding and again when the image result arrives.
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
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo
import com.dalritro.pipi.wallpaper.widget.WidgetPendingEnum
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.ActivityTracker
import unnamed.BitmapTarget
import unnamed.ImageLoader2
import unnamed.StringCipher
import unnamed.TimeWidgetCache
import unnamed.ImageTransition as TransitionCallback

/**
 * 便民桌面微件 （水平 1 * 垂直 1）
 */
class IconRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {

    override fun getSpanX(): Int = 1

    override fun getSpanY(): Int = 1

    override fun updateDateTime() {
    }

    override val isAutoRefresh: Boolean
        get() = true

    override fun getRefreshInterval(): Int {
        return 0
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_icon_widget)
    }

    override fun updateImages() {
        val widgetsInfo = TimeWidgetCache.getTimeWidgetsInfo()
        // Together, the let block and the null check below cover both cases: a non-null info with
        // an empty title and a null info both fall back to getDefaultTitle.
        widgetsInfo?.let {
            //加载标题
            setTextIfNotEmpty(R.id.tvName, if (TextUtils.isEmpty(widgetsInfo.title)) getDefaultTitle(context) else widgetsInfo.title)
        }
        if (widgetsInfo == null) {
            setTextIfNotEmpty(R.id.tvName, getDefaultTitle(context))
        }
        // The success lambda shows the loaded bitmap. The failure lambda restores the bundled
        // default icon, so a missing or broken image never leaves the view empty.
        loadCopywritingImage(widgetsInfo, {
            remoteViews.setImageViewBitmap(R.id.imgIcon, it)
        }, {
            remoteViews.setImageViewResource(R.id.imgIcon, R.mipmap.icon_default_icon_widget)
        })
        // The request code comes from WidgetPendingEnum. With FLAG_UPDATE_CURRENT, an existing
        // PendingIntent with the same code and a matching intent would only have its extras
        // replaced.
        val requestCode = WidgetPendingEnum.ICON_WIDGET_ACTIVITY_DAY_RECOMMEND.code
        val intent: Intent = ActivityTracker.createIntent(context)
        // Two extras, whose keys come from StringCipher.decrypt, go to the started activity: a
        // true flag and the id of PageTag.DAY_RECOMMEND.
        intent.putExtra(StringCipher.decrypt(""),
            true
        )
        intent.putExtra(StringCipher.decrypt(""), PageTag.DAY_RECOMMEND.id)
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // The whole root layout is the tap target.
        remoteViews.setOnClickPendingIntent(R.id.llRootView, pendingIntent)
        // Pushes the title and click binding even if the image callback has not run yet.
        updateAppWidget2()
    }

    /**
     * Calls exactly one of success or failure, and then updateAppWidget2, on each path: null info,
     * empty copywritingImage, a failed load, or a ready bitmap.
     */
    private fun loadCopywritingImage(widgetsInfo: TimeWidgetsInfo?, success: (Bitmap) -> Unit,
                                     failure: () -> Unit) {
        if (null == widgetsInfo) {
            failure.invoke()
            updateAppWidget2()
            return
        }
        val imgUrl = widgetsInfo.copywritingImage
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader2.with(MainApplication.instance)
                    .asBitmap()
                    .load(imgUrl)
                    .into(object : BitmapTarget<Bitmap>() {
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

    /**
     * 获取默认标题
     * @param context Context
     * @return String
     */
    private fun getDefaultTitle(context: Context): String {
        return StringCipher.decrypt("")
    }

    /**
     * Null or empty text leaves the view's current text as it is instead of blanking it.
     */
    private fun setTextIfNotEmpty(viewId: Int, text: String?) {
        if (!TextUtils.isEmpty(text)) {
            remoteViews.setTextViewText(viewId, text)
        }
    }

}
