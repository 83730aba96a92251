/*
 * Reacts to the ad shown before setting a wallpaper from a category. On success it reports an
 * event tagged with the current category and the activity's intent tag, then lets the adapter
 * perform the wallpaper set. On completion it clears the shared ad state in AppManager and
 * performs the set as well, while closing only clears the state. On failure it reports a failure
 * event and does not set the wallpaper; if ads are enabled and the adapter holds type 0
 * wallpapers, it shows a fallback ad on the top activity.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.EventTracker
import unnamed.IntentTagHelper
import unnamed.StringCipher

/**
 * 根据分类进行广告回调监听器
 */
class CategoryAdListener(
    private val adapter: BaseDetailAdapter,
    private val holder: BaseViewHolder,
    private val bean: WallPaperBean
) : AdEventListener() {

    override fun onAdSuccess(adController: AdController) {
        val eventCode = StringCipher.decrypt("")
        val category = StringCipher.decrypt("")
        val locationKey = StringCipher.decrypt("")
        val eventNameField = StringCipher.decrypt("")
        val eventId = StringCipher.decrypt("")
        val locationValue = StringCipher.decrypt("")

        // Type 0 and type 1 each map to their own ad location; any other type, such as 2, reports
        // an empty location.
        val adLocation = when (adapter.wallpaperType) {
            0 -> StringCipher.decrypt("")
            1 -> StringCipher.decrypt("")
            else -> ""
        }

        // catId falls back to an empty name when DetailPresenter has no category selected.
        EventTracker.report(
            eventCode, EventTracker.buildEvent(
                category, locationKey, eventNameField, eventId, locationValue, adLocation,
                catId = DetailPresenter.category?.name ?: "", from = IntentTagHelper.forActivity(adapter.activity).info
            )
        )
        BaseDetailAdapter.callPerformSetWallpaper(adapter,holder, bean)
    }

    /**
     * Closing clears the ad state but does not set the wallpaper.
     */
    override fun onAdClose(adController: AdController) {
        AppManager.resetAdState()
    }

    override fun onAdComplete(adController: AdController) {
        AppManager.resetAdState()
        BaseDetailAdapter.callPerformSetWallpaper(adapter,holder, bean)
    }

    override fun onAdFail(adController: AdController) {
        val eventCode = StringCipher.decrypt("")
        val category = StringCipher.decrypt("")
        val locationKey = StringCipher.decrypt("")
        val eventId = StringCipher.decrypt("")
        val locationValue = StringCipher.decrypt("")

        val adLocation = when (adapter.wallpaperType) {
            0 -> StringCipher.decrypt("")
            1 -> StringCipher.decrypt("")
            else -> ""
        }

        // Unlike the success event, the event-name field is skipped here, so buildEvent's default
        // fills it.
        EventTracker.report(
            eventCode, EventTracker.buildEvent(
                category, locationKey, eventId = eventId, locationValue = locationValue, adLocation = adLocation,
                catId = DetailPresenter.category?.name ?: "", from = IntentTagHelper.forActivity(adapter.activity).info
            )
        )

        // 广告失败时为类型 0 的壁纸补展示一个广告
        if (AdManager.isAdEnabled() && adapter.wallpaperType == 0) {
            val fallbackAd = AdController.Builder(AdTag.AD_22020).useDefaultStyle()
                .useDefaultLoader().build()
            val topActivity = ActivityUtils.getTopActivity()
            fallbackAd.show(topActivity)
        }
    }
}
