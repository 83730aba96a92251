/*
 * Widget with a two-by-four span that shows up to three images, the date and time, and a click
 * target. updateImages fills the image slots from the widget's custom bean, loading each URL with
 * divider 3 and falling back to bundled mipmap images. It then attaches a PendingIntent that opens
 * MyLauncherActivity with the bean serialized as JSON. updateDateTime writes year/month/day,
 * hour:minute and weekday text from the shared DeviceTimeInfo object.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.AppBuildConfig2
import unnamed.DeviceTimeInfo
import unnamed.StringCipher

/**
 * 动态壁纸，2X4
 */
class DynamicWallpaperRemoteViews(context: Context, widgetBean: WidgetBean):
    BaseRemoteViews(context, widgetBean) {
    override fun createRemoteViews(): RemoteViews {
        //声明一个远程视图用来显示AppWidget的结构，指定AppWidget的资源文件
        return RemoteViews(
            context.packageName,
            R.layout.layout_rv_dynamic_wallpaper
        )
    }

    private fun setFirstImage() {
        remoteViews.setImageViewResource(
            R.id.img1,
            R.mipmap.img_widget_dynamic_wallpaper_1
        )
    }
    private fun setSecondImage() {
        remoteViews.setImageViewResource(
            R.id.img2,
            R.mipmap.img_widget_dynamic_wallpaper_2
        )
    }
    private fun setThirdImage() {
        remoteViews.setImageViewResource(
            R.id.img3,
            R.mipmap.img_widget_dynamic_wallpaper_3
        )
    }

    override fun updateDateTime() {
        val cal = DeviceTimeInfo
        // refreshCalendar runs before any getter, so all three texts are read after the same
        // refresh.
        cal.refreshCalendar()
        remoteViews.setTextViewText(
            R.id.ymd,
            "${cal.getYearText()}/${cal.getMonthText()}/${cal.getDayOfMonthText()}"
        )
        remoteViews.setTextViewText(R.id.hms, "${cal.getHourText()}:${cal.getMinuteText()}")
        remoteViews.setTextViewText(R.id.week, cal.getWeekdayName())
    }

    override fun updateImages() {
        Tag.log(StringCipher.decrypt("") + widgetBean.appWidgetId + StringCipher.decrypt("") + widgetBean.customBean)
        // Each slot index is guarded by the list size: with two URLs, img1 and img2 load from the
        // list while img3 gets its default at once. Divider 3 gives each image a third of the
        // screen budget in checkBitmapSize, so three images together stay within one screen-sized
        // budget.
        val customBean = widgetBean.customBean?.apply {
            //更新图片
            if( imageArrList.size>0 )
                // The fallback only changes remoteViews, so it reaches the screen with the next
                // updateAppWidget2 call.
                loadImageWithFallback(imageArrList[0], R.id.img1, 3) {
                    setFirstImage()
                }
            else
                setFirstImage()
            if( imageArrList.size>1 )
                loadImageWithFallback(imageArrList[1], R.id.img2, 3) {
                    setSecondImage()
                }
            else
                setSecondImage()
            if( imageArrList.size>2 )
                loadImageWithFallback(imageArrList[2], R.id.img3, 3) {
                    setThirdImage()
                }
            else
                setThirdImage()
        }

        // A null custom bean skips the apply block entirely, so all three slots get their bundled
        // images here.
        if (null==customBean) {
            setFirstImage()
            setSecondImage()
            setThirdImage()
        }
        //点击事件
        val valIntent = Intent().apply {
            putExtra(StringCipher.decrypt(""),true)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(StringCipher.decrypt(""), GsonUtils.toJson(widgetBean.customBean))
            val myCxt = AppBuildConfig2.context
            setClass(myCxt, MyLauncherActivity::class.java)
        }
        // Uses the same appWidgetId+1000 request code as createPendingIntent. FLAG_UPDATE_CURRENT
        // refreshes the JSON extra each time images are updated.
        remoteViews.setOnClickPendingIntent(
            com.vellalia.bbmt.R.id.imgSet, PendingIntent.getActivity(
                AppBuildConfig2.context,
                widgetBean.appWidgetId + 1000,
                valIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // Sends the defaults and the click target right away, before any asynchronous load
        // finishes. Each successful load later sends the widget again.
        updateAppWidget2()
    }

    override fun getSpanX(): Int = 2

    override fun getSpanY(): Int = 4

    /**
     * Evaluates to 1 while secondUnit is 1, giving a one-second refresh period.
     */
    override fun getRefreshInterval(): Int = secondUnit*1
}
