/*
 * Holds app-wide ad state in one object: an on/off switch driven by server config, a repeating
 * main-thread timer that refetches that config, a per-day free-use allowance kept in shared
 * preferences, and platform info used to match the build channel. fetchAdConfig parses the server
 * reply, sets enabled and posts an AdSwitchEvent, so canShowAd and event subscribers see the same
 * state. startTimer must be called for the hourly refresh to begin, and each handled message
 * fetches and then schedules the next one. showAdView draws an overlay on whichever activity is on
 * top.
 */
package com.dalritro.pipi.wallpaper.base.ad

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.ad.bean.AdBean
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AdController
import unnamed.AdSwitchEvent
import unnamed.AnalyticsReporter
import unnamed.ApiCallbacks
import unnamed.AppBuildConfig2
import unnamed.DailyChanceRecord
import unnamed.StringCipher

object AdManager {
    const val MSG_CHECK_EXPIRY = 0x1000
    /**
     * Delay between config refreshes in milliseconds: 60 * 60 * 1000 = 3,600,000, one hour; it is
     * read each time a message is scheduled, so a change applies from the next scheduling.
     */
    var interval = 60 * 60 * 1000L
    var callback: AdController? = null
    var platformInfo: PlatformInfo? = null
    /**
     * Starts true, so ads count as allowed until a server reply with state 0 arrives.
     */
    var enabled = true
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Each delivery fetches config and then schedules the next message, so one startTimer
            // call keeps the refresh repeating.
            fetchAdConfig()
            removeCallbacksAndMessages(MSG_CHECK_EXPIRY)
            sendEmptyMessageDelayed(MSG_CHECK_EXPIRY, interval)
        }
    }
    var adConfig:InnerAdConfigBean ?= null
    private fun isReady(): Boolean {
        return true
    }
    fun canShowAd(): Boolean {
        return enabled&&isReady()
    }
    fun enable() {
        enabled = true
    }
    fun disable() {
        enabled = false
    }

    /**
     * 使用一次免费特权
     * @return:true:是免费特权；false：非免费特权
     */
    fun useDailyChance(): Boolean {
        // Returns false when there is no user or it is the user's first day. Otherwise a missing
        // record grants use and stores 2, a record dated today denies, and an older record grants
        // when its count is above 0 and stores the count minus 1, floored at 0. Example: no record
        // gives true (2 stored), next day true (1), next day true (0), next day false (0).
        val userInfo = AppManager.getUserInfo()
        var canFreeUse = false
        if (userInfo != null) {
            Tag.log(StringCipher.decode("") + userInfo.firstDay + " ")
            if (!userInfo.firstDay) {
                val chanceString = SPUtils.getInstance().getString(StringCipher.decode(""))
                if (TextUtils.isEmpty(chanceString)) {
                    Tag.log(StringCipher.decode(""))
                    //从文件读，为空，则用2，写入文件
                    canFreeUse = true
                    saveChance(2)
                } else {
                    val fromJson = GsonUtils.fromJson(chanceString, DailyChanceRecord::class.java)
                    val currentDate = getCurrentDate()
                    // Dates are compared as formatted strings, so the check is per calendar day in
                    // getCurrentDate's format, not per 24 hours.
                    if (fromJson.curDate == currentDate) {
                        //当天已经记录过，不再免费
                        Tag.log(StringCipher.decode(""))
                        return false
                    }
                    //不是同一天，判断次数是否够用，并扣减一次
                    val chanceCount = fromJson.chanceNum
                    Tag.log(StringCipher.decode("") + chanceCount)
                    canFreeUse = chanceCount > 0
                    val i = chanceCount - 1
                    // The floor keeps a stored count of 0 from going negative on later days.
                    saveChance(if (i > 0) i else 0)
                }
            }
        }
        return canFreeUse
    }

    /**
     * 保存使用记录：
     */
    private fun saveChance(chance: Int) {
        val curDate = getCurrentDate()
        val dailyChance = DailyChance(chance, curDate)
        // Stored as JSON and read back as DailyChanceRecord, whose chanceNum and curDate fields
        // Gson matches by name.
        SPUtils.getInstance().put(StringCipher.decode(""), GsonUtils.toJson(dailyChance))
    }

    private fun getCurrentDate(): String {
        // Locale.CHINA fixes the symbols the pattern produces, so the stored date does not change
        // with the device language.
        val simpleDateFormat = SimpleDateFormat(StringCipher.decode(""), Locale.CHINA)
        return simpleDateFormat.format(Date())
    }

    /**
     * The function runs after both success and failure, so callers continue either way; on failure
     * platformInfo keeps its previous value, while a null payload clears it.
     */
    fun fetchPlatformInfo(function: () -> Unit) {
        AnalyticsReporter().requestPlatformInfo(object :ApiCallbacks.JsonCallback{
            override fun onSuccess(data: JSONObject?) {
                Tag.log(StringCipher.decode("") + data?.toString())
                platformInfo =  if (data==null){
                    null
                }else{
                    GsonUtils.fromJson(data.optString(StringCipher.decode("")), PlatformInfo::class.java)
                }
                function.invoke()
            }

            override fun onFailure(error: JSONObject?) {
                function.invoke()
            }

        })
    }

    /**
     * Serialized by saveChance; the defaults let it be built without arguments.
     */
    data class DailyChance(var chanceNum:Int=0,var curDate:String="")

    fun isSpecialChannel():Boolean{
        /**
         * Returns false if the channel, the platform info or either string is missing or empty;
         * otherwise true only when the channel exactly equals one of the split entries.
         */
        val curChannel = AppBuildConfig2.getChannel()?:return false
        val promtionPlatform = platformInfo?.specialChannelPromotionPlatform?:return false
        if ((TextUtils.isEmpty(curChannel))||TextUtils.isEmpty(promtionPlatform)){
            return false
        }
        if (promtionPlatform.split(StringCipher.decode("")).indexOf(curChannel)>=0){
            return true
        }else{
            return false
        }
    }

    @Keep
    data class PlatformInfo(
        var specialChannelPromotionPlatform:String
    )
    fun fetchAdConfig() {
        AnalyticsReporter().requestAdConfig(object :ApiCallbacks.JsonCallback{
            override fun onSuccess(jsonObject: JSONObject?) {
                val adStatus = if (jsonObject==null){
                    null
                }else{
                    GsonUtils.fromJson(jsonObject.optString(StringCipher.decode("")),AdBean::class.java)
                }
                // Defaults to 1, so a null reply or missing bean enables ads; codes other than 0
                // and 1 change nothing and post no event.
                var code = 1
                adStatus?.let {
                    code = it.adOpenState
                }
                Tag.print(StringCipher.decode("") + code)
                when(code){
                    0->{
//            不接入广告

                        disable()
                        EventBus.getDefault().post(AdSwitchEvent(false))
                    }
                    1->{
//            接入广告,直接播放
                        enable()
                        EventBus.getDefault().post(AdSwitchEvent(true))
                    }
                }

            }

            // A failed request leaves enabled as it was.
            override fun onFailure(error: JSONObject?) {
                Tag.print(StringCipher.decode(""))
            }

        })
    }

    /**
     * 开启定时器
     */
    fun startTimer() {
        handler.removeCallbacksAndMessages(MSG_CHECK_EXPIRY)
        // The first fetch happens one interval after this call, not immediately.
        handler.sendEmptyMessageDelayed(MSG_CHECK_EXPIRY,interval)
        Tag.print(StringCipher.decode("") + interval + StringCipher.decode(""))
    }

    fun showAdView(){
        // Does nothing when there is no top activity.
        val currentActivity = ActivityUtils.getTopActivity() ?: return
        val layoutInflater = LayoutInflater.from(currentActivity)
        var mContainer = currentActivity.window.decorView as ViewGroup
        // Any existing clProgressRoot view is removed before the ad layout is added to the top
        // activity's decor view.
        var view = mContainer.findViewById<ViewGroup>(R.id.clProgressRoot)
        if (view!=null){
            mContainer.removeView(view)
        }
        // Inflated with a null parent, so the layout params of layout_ad_view's root are not
        // applied before addView.
        val customView = layoutInflater.inflate(R.layout.layout_ad_view, null)
        customView.findViewById<ConstraintLayout>(R.id.adVipEntry).setOnClickListener(this::onVipEntryClick)
        mContainer.addView(customView)
    }

    private fun onVipEntryClick(view: View) {

    }

    // ---- Members the rest of the app calls under other names (written from their callers)

    /** The server's ad settings ([adConfig]). */
    @JvmName("adConfigValue")
    fun getAdConfig(): InnerAdConfigBean? = adConfig

    @JvmName("adConfigSet")
    fun setAdConfig(config: InnerAdConfigBean?) {
        adConfig = config
    }

    /** Same as [canShowAd]. */
    fun isAdEnabled(): Boolean = canShowAd()
}
