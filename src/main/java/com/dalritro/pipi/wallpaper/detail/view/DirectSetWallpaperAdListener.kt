/*
 * Handles the ad shown before a direct wallpaper set. Success reports an event and calls the
 * adapter's plain set-wallpaper step, completion clears AppManager's ad state and calls the same
 * step, and closing only clears the state. A failure is reported with its own event and nothing
 * else happens, so the wallpaper is not set. Unlike the category listener, these events carry no
 * category or source tag.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.EventTracker
import unnamed.StringCipher

/**
 * 直接设置壁纸广告回调监听器
 */
class DirectSetWallpaperAdListener(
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

        // Type 0 or 1 chooses the reported ad location; other types send an empty one.
        val adLocation = when (adapter.wallpaperType) {
            0 -> StringCipher.decrypt("")
            1 -> StringCipher.decrypt("")
            else -> ""
        }

        EventTracker.report(
            eventCode, EventTracker.buildEvent(
                category, locationKey, eventNameField, eventId, locationValue, adLocation
            )
        )
        BaseDetailAdapter.callSetWallpaper(adapter,holder, bean)
    }

    /**
     * Closing does not continue the set.
     */
    override fun onAdClose(adController: AdController) {
        AppManager.resetAdState()
    }

    override fun onAdComplete(adController: AdController) {
        AppManager.resetAdState()
        BaseDetailAdapter.callSetWallpaper(adapter,holder, bean)
    }

    /**
     * The failure event omits the event-name field, leaving it to buildEvent's default, and no
     * fallback ad is shown.
     */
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

        EventTracker.report(
            eventCode, EventTracker.buildEvent(
                category, locationKey, eventId = eventId, locationValue = locationValue, adLocation = adLocation
            )
        )
    }
}
