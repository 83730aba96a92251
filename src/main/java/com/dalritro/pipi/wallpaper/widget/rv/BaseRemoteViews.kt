/*
 * Base for home-screen widget views that build one RemoteViews per widget and send it through
 * AppWidgetManager. Subclasses supply the layout, grid span, refresh interval and the updateImages
 * and updateDateTime steps. refresh and refreshDateTime call those steps and then
 * updateAppWidget2, so every setter writes to the same lazily created RemoteViews before it is
 * sent. Images load asynchronously through ImageLoader2, and each load that passes a screen-based
 * memory check sends the widget again.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.MyWidgetAct
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.BitmapTarget
import unnamed.ImageLoader2
import unnamed.ImageTransition
import unnamed.StringCipher

abstract class BaseRemoteViews(var context: Context, var widgetBean: WidgetBean) {

    /**
     * Durations counted in seconds: minuteUnit is 60, hourUnit 3600 and dayUnit 86400. They are
     * computed once at class initialization, so reassigning secondUnit later does not rescale the
     * others.
     */
    companion object {
        var secondUnit = 1
        var minuteUnit = 60 * secondUnit
        var hourUnit = 60 * minuteUnit
        var dayUnit = 24 * hourUnit
        var defaultRefreshInterval = minuteUnit
    }

    abstract fun getSpanX():Int      //图片占宽多少格
    abstract fun getSpanY():Int      //图片占高多少格
    abstract fun getRefreshInterval():Int  //刷新周期，单位秒

    open val isAutoRefresh:Boolean ///是否自动刷新
        get() {
            return false
        }

    /**
     * Created on first access rather than in the base constructor, so the subclass override runs
     * after the subclass is fully built. The single instance collects every change until
     * updateAppWidget2 sends it.
     */
    val remoteViews: RemoteViews by lazy { createRemoteViews() }

    abstract fun createRemoteViews(): RemoteViews

    /**
     * 加载图片，并自动刷新
     */
    fun loadImage(url: String?, resId: Int, size: Int = 1) {
        // A null url does nothing, and any exception while starting the load is swallowed, so the
        // image view keeps whatever it already shows.
        try {
            if (null != url) {
                ImageLoader2.with(MainApplication.instance)
                    .asBitmap()
                    .load(url)
                    .into(object : BitmapTarget<Bitmap?>() {
                        override fun onResourceReady(resource: Bitmap, glideAnimation: ImageTransition<in Bitmap?>?) {
                            // A bitmap that fails checkBitmapSize is dropped without any callback;
                            // only a passing bitmap is set and followed by a widget update.
                            if (checkBitmapSize(resource, size)) {
                                remoteViews.setImageViewBitmap(resId, resource)
                                updateAppWidget2()
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 加载图片，并自动刷新(失败走 onLoadFailed。)
     */
    fun loadImageWithFallback(url: String?, resId: Int, size: Int = 1, onLoadFailed: () -> Unit) {
        try {
            (url?.let {
                ImageLoader2.with(MainApplication.instance)
                    .asBitmap()
                    .load(it)
                    .into(object : BitmapTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            glideAnimation: ImageTransition<in Bitmap?>?
                        ) {
                            if (checkBitmapSize(resource, size)) {
                                remoteViews.setImageViewBitmap(resId, resource)
                                updateAppWidget2()
                            } else
                                onLoadFailed.invoke()
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)

                            onLoadFailed.invoke()
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })
            })?: {
                onLoadFailed.invoke()
            }.invoke()
        }catch (e: Exception) {
            onLoadFailed.invoke()
        }
    }

    /**
     * 检查图片大小,是否超过限制 (屏幕宽*屏幕高*4*1.5)/divider
     */
    private fun checkBitmapSize(resource: Bitmap, divider: Int): Boolean {
        val maxSizeAndroid = (ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight() * 4 * 1.5).toDouble()

        //小于maxSizeDivider才返回 true
        val allocationByteCount = resource.allocationByteCount

        val maxSizeDivider = maxSizeAndroid / divider

        // For a 1080x2400 screen the budget is 1080*2400*4*1.5 = 15,552,000 bytes, and with
        // divider 3 the limit is 5,184,000. A 1080x1200 ARGB_8888 bitmap is exactly 5,184,000
        // bytes, so it fails this strict less-than test.
        val isSmaller = allocationByteCount < maxSizeDivider
        Tag.log(StringCipher.decrypt("") + maxSizeAndroid +
                StringCipher.decrypt("") +
                allocationByteCount + StringCipher.decrypt("") + maxSizeDivider +
                StringCipher.decrypt("") + isSmaller)
        return isSmaller
    }

    /**
     * 只刷新日期、时间等,不更新图片
     */
    fun refreshDateTime() {
        updateDateTime()
        updateAppWidget2()
    }
    /**
     * 日期、时间等,图片等
     */
    fun refresh() {
        // Both update steps write into remoteViews before the single update call. Image loads
        // started here finish later and send the widget again on their own.
        updateImages()
        updateDateTime()
        updateAppWidget2()
    }

    abstract fun updateImages()

    abstract fun updateDateTime()

    /**
     * 创建打开MyWidgetAct的PendingIntent
     */
    fun createPendingIntent(leftValue:Int,topValue:Int
    ): PendingIntent {
        val intent = Intent(context, MyWidgetAct::class.java)
            .putExtra(StringCipher.decrypt(""), widgetBean.appWidgetId)
            .putExtra(StringCipher.decrypt(""), leftValue)
            .putExtra(StringCipher.decrypt(""), topValue)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code appWidgetId+1000 gives each widget its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces its extras with the latest offsets on each call.
        return PendingIntent.getActivity(
            context,
            widgetBean.appWidgetId+1000,
            intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * 将View按指定宽高绘制为Bitmap
     */
    fun createBitmapFromView( view: View, width: Int, height: Int): Bitmap {
        //Measure
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                height,
                View.MeasureSpec.EXACTLY
            )
        )
        // The view is laid out at the size the EXACTLY specs force, so it has bounds to paint
        // before draw runs. The returned bitmap costs width*height*4 bytes.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val b = Bitmap.createBitmap(
            width, height,
            Bitmap.Config.ARGB_8888
        )
        val c = Canvas(b)
        view.draw(c)

        return b
    }

    fun updateAppWidget2() {
        Tag.log(StringCipher.decrypt("") + widgetBean.appWidgetId)
        val awm = AppWidgetManager.getInstance(context)
        // Sends the whole accumulated RemoteViews for this widget id, replacing what the host
        // shows.
        awm.updateAppWidget(widgetBean.appWidgetId, remoteViews)
    }

    /**
     * 设置文字颜色
     */
    fun applyTextColor(resId: Int,colorString:String?) {
        try {
            // A null or empty color string leaves the current color unchanged. Color.parseColor
            // throws for strings it cannot parse, and the catch turns that into a no-op.
            if (!TextUtils.isEmpty(colorString)) {
                remoteViews.setTextColor(
                    resId,
                    Color.parseColor(colorString)
                )
            }
        } catch (e: Exception) {

        }
    }

}
