/*
 * Tracks which items a user may use for free by combining an in-memory unlock set with play
 * counters stored in SharedPreferences. Unlocks sit in unlockMap under keys shaped type_configId.
 * requestUnlockList and addUnlockBean add to it, and isBeanUnlocked reads it. Counters are
 * RecordBean entries in one JSON map stored under recordStorageKey. Each save loads the whole map,
 * replaces one entry and writes everything back. Limit checks compare a stored count with
 * getAdUnlockCount, which comes from the ad config or defaults to 3.
 */
package com.dalritro.pipi.wallpaper.vip

import android.text.TextUtils
import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.internal.LinkedTreeMap
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.ApiCallbacks
import unnamed.StringCipher

object FreeVipHelper {
    /**
     * Insertion-ordered, and held only in memory; a later bean with the same type and configId
     * replaces the earlier one.
     */
    private var unlockMap = linkedMapOf<String, UnlockBean>()
    private val recordStorageKey = StringCipher.decrypt("")

    private fun putUnlockBeans(beans: ArrayList<UnlockBean>?) {
        beans?.forEach {
            // Type comes first, then configId, so type 1 with configId "42" gives "1_42".
            // containsUnlock and addUnlockBean build the same shape.
            unlockMap["${it.type}_${it.configId}"] = it
        }
    }

    private fun containsUnlock(id: String?, type: Int): Boolean {
        Tag.log("${StringCipher.decrypt("")}$id${StringCipher.decrypt("")}$type${StringCipher.decrypt("")}${unlockMap.keys}")
        return unlockMap.containsKey("${type}_${id}")
    }

    private fun buildRecordKey(id: String): String {
        return "${StringCipher.decrypt("")}$id"
    }

    private fun buildVideoKey(id: String): String {
        return "${StringCipher.decrypt("")}$id"
    }

    private fun buildPlayKey(id: String): String {
        return "${StringCipher.decrypt("")}$id"
    }

    /**
     * 保存记录
     */
    fun saveRecord(id: String, count: Int) {
        val map = loadRecords()
        // The record is marked free once the count reaches the threshold: 3 of 3 gives true and 2
        // gives false. canPlayVideo reads this flag.
        val enable = count >= getAdUnlockCount()
        map[buildRecordKey(id)] = RecordBean(id, count, enable)
        val jsonString = GsonUtils.toJson(map)
        Tag.log("${StringCipher.decrypt("")}$id${StringCipher.decrypt("")}$jsonString")
        SPUtils.getInstance().put(recordStorageKey, jsonString)
    }

    /**
     * 获取视频播放自动解锁次数
     */
    fun getAdUnlockCount(): Int {
        val config = AdManager.getAdConfig()
        // A missing ad config gives a threshold of 3.
        return config?.adUnlockVipContent ?: 3
    }

    /**
     * 播放次数
     */
    fun savePlayCount(id: String, count: Int) {
        val map = loadRecords()
        map[buildPlayKey(id)] = RecordBean(id, count)
        val jsonString = GsonUtils.toJson(map)
        SPUtils.getInstance().put(recordStorageKey, jsonString)
    }

    /**
     * 达到上限
     */
    fun isPlayLimitReached(id: String): Boolean {
        val map = loadRecords()
        val record = map[buildPlayKey(id)]
        // An item with no play record counts as 0 plays, so it stays under the limit unless the
        // threshold is 0 or less.
        return (record?.playVideoCount ?: 0) >= getAdUnlockCount()
    }

    /**
     * 查找记录
     */
    private fun loadRecords(): LinkedTreeMap<String, RecordBean> {
        val jsonString = SPUtils.getInstance().getString(recordStorageKey)
        // With nothing stored, an empty map is returned, so the first save starts a new map.
        if (TextUtils.isEmpty(jsonString)) {
            return LinkedTreeMap()
        }
        return GsonUtils.fromJson(jsonString, GsonUtils.getMapType(String::class.java, RecordBean::class.java))
    }

    /**
     * 获取记录
     */
    fun getRecordByType(id: String, type: Int): RecordBean? {
        // Only type 1 has a lookup, and every other type gives null.
        if (type == 1) {
            val map = loadRecords()
            return map[buildRecordKey(id)]
        }
        return null
    }

    /**
     * 保存视频次数
     */
    fun saveVideoCount(id: String, count: Int) {
        val map = loadRecords()
        map[buildVideoKey(id)] = RecordBean(id, count)
        val jsonString = GsonUtils.toJson(map)
        SPUtils.getInstance().put(recordStorageKey, jsonString)
    }

    /**
     * 通过了是否达到上限制
     */
    fun hasReachedVideoLimit(id: String): Boolean {
        val map = loadRecords()
        val record = map[buildVideoKey(id)]
        return (record?.playVideoCount ?: 0) >= getAdUnlockCount()
    }

    fun isSupportedType(type: Int): Boolean {
        return when (type) {
            0, 1, 2, 5 -> true

            else -> false
        }
    }

    /**
     * 能否解锁Vip支持的类型
     */
    fun canUnlockBean(bean: BaseBean): Boolean {
        // Wallpapers need a VIP product to be unlockable and themes need a single-pay product;
        // other bean types give false.
        if (bean.beanType == BeanType.WALLPAPER_DYNAMIC || bean.beanType == BeanType.WALLPAPER_STATIC) {
            val vipProduct = PayManager.getVipProduct()
            return vipProduct != null
        }
        // 主题
        if (bean.beanType == BeanType.THEME) {
            val themeProduct = PayManager.getSinglePayVipProduct()
            return themeProduct != null
        }
        return false
    }

    /**
     * 免费解锁项
     */
    fun isBeanUnlocked(bean: BaseBean): Boolean {
        return containsUnlock(bean.execId, bean.beanType.code)
    }


    /**
     * 请求免费Vip列表
     */
    fun requestUnlockList(callback: () -> Unit) {
        val adHttp = AnalyticsReporter()
        // The callback runs after success and after failure, so callers go on whether or not the
        // list loaded.
        adHttp.postData(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(obj: JSONObject?) {
                val unlockPostBean: UnlockPostBean? = obj?.let {
                    // The list is read from a string field of the response whose name comes from
                    // StringCipher, then parsed as UnlockPostBean. Entries are only added to
                    // unlockMap, never removed.
                    val json = it.optString(StringCipher.decrypt("SVBHWQ=="))
                    GsonUtils.fromJson(json, UnlockPostBean::class.java)
                }
                if (unlockPostBean != null) {
                    putUnlockBeans(unlockPostBean.userUnlockList)
                }
                callback()
            }

            override fun onFailure(obj: JSONObject?) {
                callback()
            }
        })
    }

    fun addUnlockBean(id: String, type: BeanType) {
        val unlockBean = UnlockBean(id, type.code)
        FreeVipHelper.unlockMap["${unlockBean.type}_${unlockBean.configId}"] = unlockBean
    }

    fun canPlayVideo(id: String): Boolean {
        val recordBean = loadRecords()[buildRecordKey(id)]
        val playedCount = recordBean?.playVideoCount ?: 0
        val isUnlockState = recordBean?.isFree ?: false
        Tag.log("${StringCipher.decrypt("")}$id${StringCipher.decrypt("")}$playedCount${StringCipher.decrypt("")}$isUnlockState")
        // An item can play when its record was saved as free or its count has reached the
        // threshold, for example 3 plays against the default 3.
        return isUnlockState || playedCount >= getAdUnlockCount()
    }

    @Keep
    data class UnlockBean(
        // 配置ID
        var configId: String?,
        // 类型
        var type: Int,
    )

    @Keep
    data class RecordBean(
        var id: String,
        var playVideoCount: Int = 0,// 已播放次数
        var isFree: Boolean = false,// 免费可设置状态
    )

    /**
     * 解锁后台接口数据
     */
    @Keep
    data class UnlockPostBean(
        // 用户解锁列表
        var userUnlockList: ArrayList<UnlockBean>?,
    )
}
