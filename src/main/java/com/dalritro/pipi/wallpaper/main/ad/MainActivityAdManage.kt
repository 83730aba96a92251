/*
 * Decides whether to show a full-screen ad each time the main activity starts, and tracks usage
 * time for today in stored preferences. The constructor registers the manager as a lifecycle
 * observer, so ON_START and ON_DESTROY drive everything. Each of those events first writes today's
 * time value. ON_START then runs the ad check, which skips the ad for basic VIP users, while the
 * usage window is too short, or while the last ad closed too recently. The companion state is
 * shared by every instance in the process.
 */
package com.dalritro.pipi.wallpaper.main.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.BitmapStore
import unnamed.DeviceTimeInfo
import unnamed.StringCipher

class MainActivityAdManage(var activity: MainActivity) : LifecycleObserver {

    companion object {
        /**
         * Time of the last saveTime(todayTime) call. It starts at 0, so the first saved value is
         * the full current epoch time in milliseconds.
         */
        private var lastActiveTime = 0L

        /**
         * One-shot switch. When false, the next showMainActivityAd call skips the ad and sets it
         * back to true, so a disable suppresses only one attempt.
         */
        private var adEnabled: Boolean = true

        fun resetLastActiveTime() {
            lastActiveTime = System.currentTimeMillis()
        }

        fun setAdEnabled(value: Boolean) {
            adEnabled = value
        }

        fun isAdEnabled() = adEnabled

    }


    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * 展示主Activity广告
     */
    private fun showMainActivityAd() {
        Tag.logDebug(StringCipher.decrypt(""))

        if (!adEnabled) {
            adEnabled = true
            return
        }

        //不是基础VIP才展示广告
        if (!AppManager.hasBasicVip()) {

            if (activity.isFinishing) return

            activity.apply {

                val config = AdManager.getAdConfig()

                // Reads the value saveTime just wrote under today's key; onStart writes it before
                // this call.
                val userActiveTime = getSavedTime(TimeType.todayTime)
                val userActiveDuration: Int? = config?.run {
                    if (AdManager.isSpecialChannel()) {
                        specialUserActiveDuration
                    } else {
                        this.userActiveDuration
                    }
                }
                // If the config or its field is null, the threshold defaults to 30, read as
                // seconds.
                if (System.currentTimeMillis() - userActiveTime < (userActiveDuration
                        ?: 30) * 1000
                ) { //30秒不展示广告
                    return@apply
                }

                //近n秒内展示过该广告不会重复展示
                val lastShowMainActivityAdTime = getSavedTime(TimeType.adStartTime)
                val interval: Int? = config?.run {
                    if (AdManager.isSpecialChannel()) {
                        specialMainActivtyAdInterval
                    } else {
                        mainActivtyAdInterval
                    }
                }
                // A stored value of 0 means no ad has closed yet, so the wait does not apply. For
                // example, with an interval of 60 and a close 45 seconds ago, 45000 < 60000 and
                // the ad is skipped.
                if (System.currentTimeMillis() - lastShowMainActivityAdTime < (interval
                        ?: 30) * 1000 && lastShowMainActivityAdTime != 0L
                ) {
                    return@apply
                }

                val adFH = AdController.Builder(AdTag.AD_22016)
                        .withAutoShow()
                        .withForceShow()
                        .withAdView(AdContainer())
                        .withListener(object : AdEventListener() {
                            // The interval is measured from when the ad closes, not from when it
                            // loads.
                            override fun onAdClosed(fh: AdController) {
                                saveTime(TimeType.adStartTime)
                            }
                        })
                        .build()
                adFH.load(activity)
            }
        }

    }


    private fun saveTime(timeType: TimeType) {
        if (timeType == TimeType.todayTime) {
            val enterTime: Long = System.currentTimeMillis()
            // This overwrites today's entry with the time since the previous save rather than
            // adding to it.
            val value = enterTime - lastActiveTime
            val key = getTodayKey()
            BitmapStore.getPreferences().put(key, value)
            lastActiveTime = System.currentTimeMillis()
        } else {
            BitmapStore.getPreferences().put(timeType.typeName, System.currentTimeMillis())
        }
    }

    private fun getTodayKey(): String {
        DeviceTimeInfo.refreshCalendar()
        //获取月日
        val month = "${DeviceTimeInfo.getMonth()}"
        val date = "${DeviceTimeInfo.getDate()}"
        // The key is built from the string form of TimeType.todayTime plus the month and day, so
        // it changes daily. Because it has no year, the same day in another year reuses the key.
        return "${TimeType.todayTime}_${month}_${date}"
    }

    /**
     * 获取记录的时间
     */
    private fun getSavedTime(timeType: TimeType): Long {
        return if (TimeType.adStartTime == timeType) {
            BitmapStore.getPreferences().getLong(timeType.typeName, 0L)
        } else {
            val key =  getTodayKey()
            BitmapStore.getPreferences().getLong(key, 0L)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.logInfo(StringCipher.decrypt(""))
        // Records the time elapsed since the last ON_START save when the activity is destroyed.
        saveTime(TimeType.todayTime)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.logInfo(StringCipher.decrypt(""))
        saveTime(TimeType.todayTime)
        showMainActivityAd()
    }

}
