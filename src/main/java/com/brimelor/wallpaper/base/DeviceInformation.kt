/*
 * Reads device details: connection type, screen size, OS version, brand, model and a device
 * identifier. For the network, getNetworkTypeName calls getNetworkType, which checks Ethernet
 * first through isEthernetConnected and only then classifies the network from getActiveNetwork
 * into a NetworkType; getNetworkTypeName maps that to a short label. Screen width and height share
 * one cached DisplayMetrics reference, loaded by whichever of the two is called first. Network and
 * screen lookups take their context from AppBuildConfig2, while getDeviceId uses Utils.getApp().
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import com.blankj.utilcode.util.Utils
import unnamed.AppBuildConfig2
import unnamed.DeviceInfo
import unnamed.StringUtils2

/**
 * 设备信息相关工具类
 */
object DeviceInformation {
    /**
     * Null until getScreenHeight or getScreenWidth first runs; once set, it is never reloaded.
     */
    private var displayMetrics: DisplayMetrics? = null

    /**
     * Returns null when no network is active, and getNetworkType turns that into NETWORK_NO.
     */
    @SuppressLint("MissingPermission")
    private fun getActiveNetwork(context: Context): NetworkInfo? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo
    }


    /**
     * 判断以太网是否连接
     */
    @SuppressLint("MissingPermission")
    private fun isEthernetConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing Ethernet NetworkInfo, or one with a null state, counts as not connected.
        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
                ?: return false

        val state = networkInfo.state ?: return false
        // CONNECTING counts as connected, so a link that is still coming up already reports
        // NETWORK_ETHERNET.
        return state === NetworkInfo.State.CONNECTED || state === NetworkInfo.State.CONNECTING
    }

    /**
     * 获取当前网络状态
     */
    @SuppressLint("MissingPermission")
    private fun getNetworkType(context: Context): NetworkType {
        // 有线网络需要单独检测
        if (isEthernetConnected(context)) {
            // Ethernet takes precedence over the active network, so a device with both Ethernet
            // and Wi-Fi reports NETWORK_ETHERNET.
            return NetworkType.NETWORK_ETHERNET
        }

        // The return inside let exits getNetworkType directly, so the trailing elvis only applies
        // when getActiveNetwork gives null.
        return getActiveNetwork(context)?.let {
            // An active network that reports itself unavailable gives NETWORK_NO. Only Wi-Fi and
            // mobile types are classified further, and any other type gives NETWORK_UNKNOWN.
            return if (!it.isAvailable) NetworkType.NETWORK_NO else when (it.type) {
                ConnectivityManager.TYPE_WIFI -> NetworkType.NETWORK_WIFI
                ConnectivityManager.TYPE_MOBILE -> {
                    when (it.subtype) {
                        TelephonyManager.NETWORK_TYPE_NR -> {
                            NetworkType.NETWORK_5G
                        }

                        // IWLAN is counted as 4G together with LTE.
                        TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.NETWORK_4G
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NetworkType.NETWORK_3G

                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_IDEN,
                        TelephonyManager.NETWORK_TYPE_GSM -> NetworkType.NETWORK_2G

                        else -> {
                            // 未知子类型时按名称判断是否为 3G
                            val subtypeName = it.subtypeName
                            // An unlisted subtype is still reported as 3G when its name contains
                            // TD-SCDMA, WCDMA or CDMA2000. Any other unlisted subtype gives
                            // NETWORK_UNKNOWN.
                            if (StringUtils2.contains(subtypeName, "TD-SCDMA", true) ||
                                    StringUtils2.contains(subtypeName, "WCDMA", true) ||
                                    StringUtils2.contains(subtypeName, "CDMA2000", true)) {
                                NetworkType.NETWORK_3G
                            } else {
                                NetworkType.NETWORK_UNKNOWN
                            }
                        }
                    }
                }
                else -> {
                    NetworkType.NETWORK_UNKNOWN
                }
            }
        } ?: NetworkType.NETWORK_NO
    }

    @SuppressLint("MissingPermission")
    fun getNetworkTypeName(): String {
        // NETWORK_UNKNOWN and NETWORK_NO both fall to else, so from the label "NULL" alone a
        // caller cannot tell an unclassified connection from no connection.
        return when (getNetworkType(AppBuildConfig2.context)) {
            NetworkType.NETWORK_ETHERNET -> "ETHERNET"
            NetworkType.NETWORK_WIFI -> "WIFI"
            NetworkType.NETWORK_5G -> "5G"
            NetworkType.NETWORK_4G -> "4G"
            NetworkType.NETWORK_3G -> "3G"
            NetworkType.NETWORK_2G -> "2G"
            else -> "NULL"
        }
    }

    /**
     * 获取屏幕高度
     */
    fun getScreenHeight(): Int? {
        // The first call to either screen getter loads the metrics, and later calls to either one
        // reuse that reference.
        if (displayMetrics == null) {
            // The !! throws if appContext() has no resources, and in that case nothing is cached.
            val resources: Resources = AppBuildConfig2.appContext().resources!!
            displayMetrics = resources.displayMetrics
        }
        return displayMetrics?.heightPixels
    }

    /**
     * 获取系统版本
     */
    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * 获取设备品牌
     */
    fun getBrand(): String? {
        return Build.BRAND
    }

    /**
     * 获取屏幕宽度
     */
    fun getScreenWidth(): Int? {
        if (displayMetrics == null) {
            val resources: Resources = AppBuildConfig2.appContext().resources!!
            displayMetrics = resources.displayMetrics
        }
        return displayMetrics?.widthPixels
    }

    /**
     * 获取设备型号
     */
    fun getModel(): String {
        return Build.MODEL
    }

    /**
     * 获取设备唯一标志
     */
    fun getDeviceId(): String {
        // DeviceInfo's identifier is preferred. A null or empty result falls back to
        // Settings.Secure.ANDROID_ID.
        val machineId = DeviceInfo.getUniqueId(Utils.getApp())
        return if (!TextUtils.isEmpty(machineId)) machineId
        else {
            val androidId = Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID)
            // When ANDROID_ID is also null the result is an empty string, so this method never
            // returns null.
            return androidId ?: ""
        }
    }
    /**
     * Values produced by getNetworkType. NETWORK_NO means there is no active or available network;
     * NETWORK_UNKNOWN means a connection whose type or mobile subtype is not classified.
     */
    enum class NetworkType {
        NETWORK_ETHERNET,//有线网络

        NETWORK_WIFI,//Wi-Fi 网络

        NETWORK_5G,//5G 移动网络

        NETWORK_4G,//4G 移动网络

        NETWORK_3G,//3G 移动网络

        NETWORK_2G,//2G 移动网络

        NETWORK_UNKNOWN,//未知网络

        NETWORK_NO//无网络

    }

    // ---- Members callers reach in another form (written from their callers)

    /** The object itself, for callers that reach it as a Java-style singleton. */
    @JvmStatic
    val instance: DeviceInformation
        get() = this

    /** Same as [getDeviceId]. */
    val deviceId: String
        /**
         * The JVM name deviceIdValue stops this getter from clashing with getDeviceId(), which
         * already has the signature that the default getter for deviceId would get.
         */
        @JvmName("deviceIdValue") get() = getDeviceId()
}
