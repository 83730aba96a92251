/*
 * Holds the app's process-wide state in one singleton and reads or writes the persisted parts
 * through SharedPreferences and ChargeStorage. Login info and user info are stored as JSON and
 * turned back into objects with GsonUtils. The VIP checks, first-day flags and switch values all
 * read the stored user info again on each call. The login info is held in memory and is loaded
 * from storage only when loadLoginInfo is called. Agreement URLs are chosen by channel and
 * sub-channel, and a full-screen progress overlay can be added to, or removed from, the top
 * activity's decor view. A long block of thin aliases at the end forwards to the core methods.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import unnamed.AESUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.appconfig.VideoRingtoneConfig
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.HomeInsertTagBean
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.AppBuildConfig2
import unnamed.AppManager2
import unnamed.ChannelHolder
import unnamed.ChargeStorage
import unnamed.FeatureFlags
import unnamed.ListGroupingConfigManager
import unnamed.LoginCallbackListener
import unnamed.PageCallback
import unnamed.ScreenStateListener
import unnamed.VersionStateListener
import unnamed.LoginRequester
import unnamed.PageInfo
import unnamed.StringCipher
import unnamed.SystemInfoHelper

/**
 * Every member is global and mutable, so any screen that calls a setter changes what every other
 * caller sees for the rest of the process.
 */
object AppManager {

    /**
     * Set by initialize or setInitialized and read by both isSetupDone and isInitialized, which
     * return the same value.
     */
    private var initialized: Boolean = false
    /**
     * In-memory copy of the login info: it stays null until loadLoginInfo finds stored JSON or
     * setLoginInfo is called, and isLoggedIn looks only at this field.
     */
    private var loginInfo: PageInfo? = null
    /**
     * Key under which getUserMaterial caches its result in ChargeStorage.
     */
    private val userMaterialKey: String = StringCipher.decrypt("")
    /**
     * ChargeStorage key that initRingtoneState uses to remember the last channel code it saw.
     */
    private val settingKey: String = StringCipher.decrypt("")
    /**
     * Starts as IAA, so isIaaMode is true and isIapMode is false until setAppMode changes it.
     */
    private var appMode: AppMode = AppMode.IAA
    /**
     * Starts as COMPANY, so isCompanyBody is true and isPersonalBody is false until
     * setMainBodyType changes it.
     */
    private var mainBodyType: MainBodyType = MainBodyType.COMPANY
    /**
     * Constant true, so in isAccessAllowed the first test depends only on hasRingtoneAccess and
     * isPrivacyAccepted.
     */
    private val enabledFlag: Boolean = true

    /**
     * Single-method interface, so Kotlin callers can pass a lambda. The wrappers used by
     * requestVersion and requestScreen call it with an integer state.
     */
    fun interface StateCallback {
        fun call(state: Int)
    }

    /**
     * Starts true and is overwritten by initRingtoneState or setRingtoneEnabled.
     */
    private var ringtoneEnabled: Boolean = true

    /**
     * Parses the stored user info and checks whether any entry in its VIP list has the given type.
     * It returns false when the user info, the VIP object or the list is missing, or when the list
     * is empty.
     */
    private fun hasVipType(vipType: Int): Boolean {
        val userInfo = getUserInfo()
        return userInfo?.wallpaperVipDto?.wallpaperVipList?.any { it.vipType == vipType } ?: false
    }

    /**
     * Defaults to true when no main tab bean has been set.
     */
    private fun shouldControlAppStyle(): Boolean {
        return mainTabBean?.controlAppStyle ?: true
    }

    /**
     * Gives NO_NATURAL_MODE only when the bean's naturalStatus is explicitly false. A missing bean
     * or a null status gives NATURAL_MODE.
     */
    private fun getAppStyle(): AppStyle {
        return if (mainTabBean?.naturalStatus == false) {
            AppStyle.NO_NATURAL_MODE
        } else {
            AppStyle.NATURAL_MODE
        }
    }

    /**
     * Starts as a default-constructed config so getVideoRingtoneConfig never returns null, and is
     * replaced by setVideoRingtoneConfig.
     */
    private var videoRingtoneConfig: VideoRingtoneConfig = VideoRingtoneConfig()

    /**
     * Set by setMainTabBean. While it is null, shouldControlAppStyle and getAppStyle fall back to
     * their defaults.
     */
    private var mainTabBean: MainTabBean? = null

    /**
     * Turns the callback-based LoginRequester into a suspend call. The coroutine resumes only when
     * the LoginCallbackListener holding the continuation resumes it, so a request that never calls
     * back leaves the caller suspended.
     */
    private suspend fun requestStringResult(): String {
        return suspendCoroutine { continuation ->
            LoginRequester().request(LoginCallbackListener(continuation))
        }
    }

    /**
     * Puts a progress overlay over the whole window of the given activity, or of the top activity
     * when none is given. The tag is stored on the overlay view, and the text fills its tvProgress
     * label.
     */
    fun showProgress(
        progressText: String = StringCipher.decrypt(""),
        tag: Int = 0,
        activity: Activity? = null
    ) {
        try {
            // With no activity given and no top activity, the call does nothing and shows nothing.
            val targetActivity = activity ?: ActivityUtils.getTopActivity() ?: return
            val decorView = targetActivity.window.decorView as ViewGroup
            val existingProgressContainer = decorView.findViewById<ViewGroup>(
                R.id.clProgressRoot
            )

            // Removing an earlier overlay first keeps repeated calls from stacking overlays, so
            // only the newest text is shown. This relies on the inflated layout carrying the id
            // clProgressRoot.
            if (existingProgressContainer != null) {
                decorView.removeView(existingProgressContainer)
            }

            // Inflated without a parent view, because it is attached straight to the decor view
            // below.
            val progressView = LayoutInflater.from(targetActivity)
                .inflate(R.layout.layout_progress_bar, null)

            // The tag lets callers tell which request put this overlay up.
            progressView.tag = tag
            val progressTextView = progressView.findViewById<TextView>(R.id.tvProgress)
            progressTextView.text = progressText

            // The overlay is added last, so it draws above all of the activity's content.
            decorView.addView(progressView)
        } catch (e: Exception) {
            // Any failure, such as a decor view that is not a ViewGroup, is printed and swallowed,
            // so callers never see an exception from here.
            e.printStackTrace()
        }
    }

    /**
     * Lazily fills the in-memory login info from SharedPreferences. Once it is non-null, later
     * calls return it without reading storage again, even if the stored JSON changes.
     */
    fun loadLoginInfo(): PageInfo? {
        if (loginInfo != null) {
            return loginInfo
        }

        val loginInfoJson = SPUtils.getInstance().getString(
            StringCipher.decrypt("")
        )

        // An absent or empty stored string leaves loginInfo null. A non-empty one is parsed by
        // Gson, which throws if the text is not valid JSON for PageInfo.
        if (!TextUtils.isEmpty(loginInfoJson)) {
            loginInfo = GsonUtils.fromJson(
                loginInfoJson,
                PageInfo::class.java
            )
            return loginInfo
        }

        return null
    }

    fun getVideoRingtoneConfig(): VideoRingtoneConfig {
        return videoRingtoneConfig
    }

    /**
     * Reflects only the in-memory field, so it stays false after a restart until loadLoginInfo or
     * setLoginInfo fills it.
     */
    fun isLoggedIn(): Boolean {
        return loginInfo != null
    }

    fun getLoginInfo(): PageInfo? {
        return loginInfo
    }

    fun isIapMode(): Boolean {
        return appMode == AppMode.IAP
    }

    /**
     * Preference key for the agreement flag. It can be replaced at runtime with setAgreementKey,
     * after which setAgreementAccepted and isAgreementAccepted use the new key.
     */
    private var agreementKey: String = StringCipher.decrypt("")

    /**
     * Writes true under the current agreementKey. Nothing here ever writes false.
     */
    fun setAgreementAccepted() {
        SPUtils.getInstance().put(agreementKey, true)
    }

    /**
     * Picks the VIP agreement URL in a fixed order. First comes the channel64 string resource if
     * it is non-empty and the channel matches, then the channel1 resource in the same way. Next is
     * the channel0 resource if it is non-empty, whatever the channel. Only when all three are
     * skipped does the sub-channel table below decide.
     */
    fun getVipAgreementUrl(): String {
        val channel = AppBuildConfig2.getChannel()
        val url = StringUtils.getString(R.string.url_vip_agreement_channel64)
        if (!TextUtils.isEmpty(url) && channel == StringCipher.decrypt("")) return url

        val url1 = StringUtils.getString(R.string.url_vip_agreement_channel1)
        if (!TextUtils.isEmpty(url1) && channel == StringCipher.decrypt("")) return url1


        // A non-empty channel0 resource wins over the whole sub-channel table for every channel
        // not caught above.
        val url0 = StringUtils.getString(R.string.url_vip_agreement_channel0)
        if (!TextUtils.isEmpty(url0)) return url0

        // Kotlin's when takes the first branch whose value equals the sub-channel, so the order of
        // the branches matters. Within a branch the channel then picks the URL. Some branches
        // build it as prefix plus sub-channel plus suffix, and others return a fixed string.
        return when (AppBuildConfig2.getSubChannel()) {
            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                } else {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            else -> {
                // The fallback for unlisted sub-channels always puts the sub-channel into the URL,
                // with a prefix and suffix chosen by channel.
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                } else if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                } else {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                }

            }
        }
    }

    /**
     * True only when the stored count is exactly 1. On a fresh install the count is 0, so this is
     * false until incrementLaunchCount has run once, and from the second increment onward it is
     * false again.
     */
    fun isFirstLaunch(): Boolean {
        return getLaunchCount() == 1
    }

    /**
     * Never required before privacy has been confirmed. After that it needs both the app version
     * and the sub-channel to match fixed values.
     */
    fun isVipAgreementRequired(): Boolean {
        if (!isPrivacyConfirmed()) {
            return false
        }
        return AppBuildConfig2.getAppVersion() == StringCipher.decrypt("") &&
            AppBuildConfig2.getSubChannel() == StringCipher.decrypt("")
    }

    /**
     * Binds a page callback whose success and failure handlers are empty, so the result of the
     * page is not acted on here.
     */
    fun showAgreementDialog(activity: Activity) {
        AppManager2.bindPageCallback(activity, object : PageCallback { override fun onSuccess() {}; override fun onFailure(code: Int) {} })
    }

    /**
     * Empty string when no login info is held in memory.
     */
    fun getLoginToken(): String {
        return loginInfo?.getSummary() ?: ""
    }

    /**
     * Reads under the current agreementKey and defaults to false when nothing is stored.
     */
    fun isAgreementAccepted(): Boolean {
        return SPUtils.getInstance().getBoolean(agreementKey, false)
    }

    fun setAppMode(mode: AppMode) {
        appMode = mode
    }

    /**
     * True when the wallpaper module reports at least one set across all wallpaper types.
     */
    fun hasWallpaperContent(): Boolean {
        return WallPaperModuleHelper.getSetCount(WallpaperEnumType.AllWallpaper) > 0
    }

    fun setInsertTagBean(bean: HomeInsertTagBean?) {
        insertTagBean = bean
    }

    fun setVideoRingtoneConfig(config: VideoRingtoneConfig) {
        this.videoRingtoneConfig = config
    }

    /**
     * Maps the stored firstDay flag to 1 or 0. Missing user info or a null flag gives 0.
     */
    fun getFirstDayFlag(): Int {
        return if (getUserInfo()?.firstDay == true) 1 else 0
    }

    fun setLoginInfo(info: PageInfo?) {
        loginInfo = info
    }

    /**
     * Follows the same resource-then-sub-channel order as getVipAgreementUrl, but with the
     * auto-pay string resources and its own table of values.
     */
    fun getAutoPayAgreementUrl(): String {
        val channel = AppBuildConfig2.getChannel()
        val url = StringUtils.getString(R.string.url_auto_pay_agreement_channel64)
        if (!TextUtils.isEmpty(url) && channel == StringCipher.decrypt("")) return url

        val url1 = StringUtils.getString(R.string.url_auto_pay_agreement_channel1)
        if (!TextUtils.isEmpty(url1) && channel == StringCipher.decrypt("")) return url1

        val url0 = StringUtils.getString(R.string.url_auto_pay_agreement_channel0)
        // As in the VIP lookup, a non-empty channel0 resource is returned for any channel not
        // matched before it.
        if (!TextUtils.isEmpty(url0)) return url0

        // First matching sub-channel wins. Only the first branch and the fallback build the URL
        // around the sub-channel itself.
        return when (AppBuildConfig2.getSubChannel()) {
            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                } else {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            else -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                } else if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                } else {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                }
            }
        }
    }

    /**
     * Picks the disclaimer URL with one extra rule at the front, and otherwise follows the same
     * order as the other agreement URL lookups.
     */
    fun getDisclaimerUrl(): String {
        val channel = AppBuildConfig2.getChannel()
        val url = StringUtils.getString(R.string.url_disclaimer_channel64)
        // When both the sub-channel and the channel match, the channel64 resource is returned
        // without the emptiness check that the later steps apply, so an empty string can come back
        // from here.
        if (AppBuildConfig2.getSubChannel() == StringCipher.decrypt("") && channel == StringCipher.decrypt(
                ""
            )
        ) {

            return url
        }


        // Otherwise the channel64 resource is used only if it is non-empty and the channel
        // matches.
        if (!TextUtils.isEmpty(url) && channel == StringCipher.decrypt("")) return url

        val url1 = StringUtils.getString(R.string.url_disclaimer_channel1)
        if (!TextUtils.isEmpty(url1) && channel == StringCipher.decrypt("")) return url1

        val url0 = StringUtils.getString(R.string.url_disclaimer_channel0)
        if (!TextUtils.isEmpty(url0)) return url0

        return when (AppBuildConfig2.getSubChannel()) {
            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                } else {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            StringCipher.decrypt("") -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            else -> {
                if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                } else if (channel == StringCipher.decrypt("")) {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                } else {
                    StringCipher.decrypt("") + AppBuildConfig2.getSubChannel() + StringCipher.decrypt(
                        ""
                    )
                }
            }
        }
    }

    fun isSetupDone(): Boolean {
        return initialized
    }

    /**
     * Same source as getFirstDayFlag, given as a Boolean: null user info or a null flag is false.
     */
    fun isFirstDay(): Boolean {
        return getUserInfo()?.firstDay == true
    }

    fun isCompanyBody(): Boolean {
        return mainBodyType == MainBodyType.COMPANY
    }

    fun setInitialized(value: Boolean) {
        initialized = value
    }

    /**
     * Defaults to 1 when the user info or the field is missing, so the skin counts as enabled
     * unless the server stored another value.
     */
    fun isQqWxSkinEnabled(): Boolean {
        val userInfo = getUserInfo()
        return (userInfo?.qqWxSkinAB ?: 1) == 1
    }

    /**
     * Each call makes a new AnalyticsReporter. The callback is wrapped in a VersionStateListener
     * and may be null.
     */
    fun requestVersion(callback: StateCallback? = null) {
        AnalyticsReporter().requestVersionInfo(VersionStateListener(callback))
    }

    /**
     * True when the A/B value at this index equals a fixed string. matchesChannelCode has the same
     * shape with its own string.
     */
    fun matchesChannel(index: Int): Boolean {
        return StringCipher.decrypt("") == ListGroupingConfigManager.getAbValue(index)
    }

    /**
     * Parses the stored user info up to three times, once for each VIP level, and stops at the
     * first level found.
     */
    fun isAnyVip(): Boolean {
        return hasBasicVip() || hasTopVip() || hasAdvancedVip()
    }

    /**
     * Needs the feature flag on and the build channel equal to a fixed value. hasRingtoneAccess
     * applies the same two conditions with its own channel value.
     */
    fun isPrivacyAccepted(): Boolean {
        return FeatureFlags.isEnabled() && AppBuildConfig2.getChannel() == StringCipher.decrypt("")
    }

    fun isRingtoneEnabled(): Boolean {
        return ringtoneEnabled
    }

    /**
     * Has the same effect as setInitialized(true). There is no matching reset except
     * setInitialized(false).
     */
    fun initialize() {
        initialized = true
    }

    /**
     * Each call makes a new AnalyticsReporter, and the required callback is wrapped in a
     * ScreenStateListener.
     */
    fun requestScreen(callback: StateCallback) {
        AnalyticsReporter().requestScreenInfo(ScreenStateListener(callback))
    }

    private var insertTagBean: HomeInsertTagBean? = null

    fun getInsertTagBean(): HomeInsertTagBean? {
        return insertTagBean
    }

    /**
     * Defaults to 0, and so to false, when the user info or the field is missing. Only a stored 1
     * turns it on.
     */
    fun isPopAdEnabled(): Boolean {
        val userInfo = getUserInfo()
        return (userInfo?.isPopAdForSlideHomeList ?: 0) == 1
    }

    fun getAgreementKey(): String {
        return agreementKey
    }

    fun setRingtoneEnabled(value: Boolean) {
        ringtoneEnabled = value
    }

    fun getMainBodyType(): MainBodyType {
        return mainBodyType
    }

    fun isPersonalBody(): Boolean {
        return mainBodyType == MainBodyType.PERSONAL
    }

    /**
     * Passes the global feature flag straight through, and several other checks here are built on
     * top of it.
     */
    fun isPrivacyConfirmed(): Boolean {
        return FeatureFlags.isEnabled()
    }


    /**
     * Removes the overlay added by showProgress from the given activity, or from the top activity
     * when none is given. It does nothing when there is no activity or no overlay, and it swallows
     * exceptions.
     */
    fun hideProgress(activity: Activity? = null) {
        try {
            val targetActivity = activity ?: ActivityUtils.getTopActivity() ?: return
            val decorView = targetActivity.window.decorView as ViewGroup
            val progressContainer = decorView.findViewById<ViewGroup>(
                R.id.clProgressRoot
            )

            // Only the first view with the overlay id is removed, which is enough because
            // showProgress keeps at most one in place.
            if (progressContainer != null) {
                decorView.removeView(progressContainer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns the cached material, or fetches it once from the server when the cache still holds
     * the default value. The result is written back to ChargeStorage on every call, so a fetched
     * value is what later calls read.
     */
    suspend fun getUserMaterial(): String {
        val defaultMaterial = StringCipher.decrypt("")
        var material = ChargeStorage.getString(
            userMaterialKey,
            defaultMaterial
        )

        // Nothing cached yet: fetch it from the server
        if (material == defaultMaterial) {
            // Suspends until the login request calls back. If the server returns the same text as
            // the default, the next call will fetch again.
            material = requestStringResult()
        }

        ChargeStorage.putString(userMaterialKey, material)
        return material
    }

    /**
     * Type 3. hasAdvancedVip uses type 2 and hasBasicVip uses type 1.
     */
    fun hasTopVip(): Boolean {
        return hasVipType(3)
    }

    fun setMainBodyType(type: MainBodyType) {
        mainBodyType = type
    }

    fun setMainTabBean(bean: MainTabBean?) {
        mainTabBean = bean
    }

    /**
     * Reads the stored count, defaulting to 0, adds one, logs the new value and stores it back.
     * The first call on a fresh install stores 1, which makes isFirstLaunch true.
     */
    fun incrementLaunchCount() {
        val count = SPUtils.getInstance().getInt(
            StringCipher.decrypt(""),
            0
        ) + 1

        Tag.log(
            StringCipher.decrypt("") + count
        )
        SPUtils.getInstance().put(
            StringCipher.decrypt(""),
            count
        )
    }

    /**
     * Same comparison as matchesChannel against the A/B value at the index, with a different fixed
     * string.
     */
    fun matchesChannelCode(index: Int): Boolean {
        return StringCipher.decrypt("") == ListGroupingConfigManager.getAbValue(index)
    }

    fun getMainTabBean(): MainTabBean? {
        return mainTabBean
    }

    /**
     * Builds a fresh JSON object with build, device, SIM, signal, screen and network details each
     * time it is called. Nothing from it is stored in this object.
     */
    fun buildReportJson(): JSONObject {
        // Taken once, so the timestamp field and the signature below are made from the same
        // millisecond value.
        val currentTime = System.currentTimeMillis()

        return JSONObject().apply {
            // Sub-channel info
            put(
                StringCipher.decrypt(""),
                AppBuildConfig2.getSubChannel()
            )
            put(
                StringCipher.decrypt(""),
                AppBuildConfig2.getSubChannel()
            )

            // Device identification
            put(
                StringCipher.decrypt(""),
                AESUtils.encrypt(DeviceInformation.getDeviceId())
            )
            // Sent as epoch milliseconds.
            put(
                StringCipher.decrypt(""),
                currentTime
            )

            // The signature is made from the same currentTime as the field above together with a
            // fixed string, so whoever receives it can check the two against each other.
            put(
                StringCipher.decrypt(""),
                AESUtils.generateSign(
                    currentTime,
                    StringCipher.decrypt("")
                )
            )

            put(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
            put(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )

            // SIM and signal information
            put(
                StringCipher.decrypt(""),
                SystemInfoHelper.getSimInfo(AppBuildConfig2.getContext())
            )
            put(
                StringCipher.decrypt(""),
                SystemInfoHelper.getSignalInfo(AppBuildConfig2.getContext())
            )
            // Signal info is put once as the object returned and once as its toString text, under
            // separate keys.
            put(
                StringCipher.decrypt(""),
                SystemInfoHelper.getSignalInfo(AppBuildConfig2.getContext()).toString()
            )
            put(
                StringCipher.decrypt(""),
                SystemInfoHelper.getSimInfo(AppBuildConfig2.getContext())
            )

            // System and device information
            put(
                StringCipher.decrypt(""),
                DeviceInformation.getOsVersion()
            )
            put(
                StringCipher.decrypt(""),
                DeviceInformation.getOsVersion()
            )
            put(
                StringCipher.decrypt(""),
                DeviceInformation.getModel()
            )
            put(
                StringCipher.decrypt(""),
                DeviceInformation.getBrand()
            )
            put(
                StringCipher.decrypt(""),
                SystemInfoHelper.getDeviceType()
            )
            put(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )

            // Application version
            put(
                StringCipher.decrypt(""),
                AppBuildConfig2.getAppVersion()
            )

            // Channel information
            put(
                StringCipher.decrypt(""),
                AppBuildConfig2.getChannel()
            )
            put(
                StringCipher.decrypt(""),
                AppBuildConfig2.getChannel()
            )

            // Device model and screen information
            put(
                StringCipher.decrypt(""),
                DeviceInformation.getModel()
            )
            put(
                StringCipher.decrypt(""),
                DeviceInformation.getScreenWidth()
            )
            put(
                StringCipher.decrypt(""),
                DeviceInformation.getScreenHeight()
            )

            // Network information
            put(
                StringCipher.decrypt(""),
                DeviceInformation.getNetworkTypeName()
            )

            // Includes the current feature flag, so the report reflects the flag at the moment it
            // is built.
            put(
                StringCipher.decrypt(""), FeatureFlags.isEnabled()
            )

        }
    }

    fun hasBasicVip(): Boolean {
        return hasVipType(1)
    }

    fun setAgreementKey(key: String) {
        agreementKey = key
    }

    /**
     * Stores the whole user info as Gson JSON. Every VIP and flag getter above reads it back
     * through getUserInfo.
     */
    fun saveUserInfo(info: DevicesUserInfo) {
        val json = GsonUtils.toJson(info)
        SPUtils.getInstance().put(
            StringCipher.decrypt(""),
            json
        )
    }

    fun hasAdvancedVip(): Boolean {
        return hasVipType(2)
    }

    /**
     * Parses the stored JSON again on every call, with no in-memory copy, so a saveUserInfo call
     * is seen right away by every getter.
     */
    fun getUserInfo(): DevicesUserInfo? {
        val json = SPUtils.getInstance().getString(
            StringCipher.decrypt("")
        )

        // Absent or empty storage gives null, and the callers then fall back to their defaults.
        if (TextUtils.isEmpty(json)) {
            return null
        }

        return GsonUtils.fromJson(json, DevicesUserInfo::class.java)
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun getUserSex(): Int {
        return getUserInfo()?.sex ?: 0
    }

    /**
     * Turns the ringtone feature off when the stored channel code equals the current one, and on
     * when they differ. Only a differing code is saved. For example, with nothing stored yet the
     * stored value reads as -1 and the current code is 5, so the feature is on and 5 is saved. On
     * the next run 5 equals 5, so it is off. Unless the current code is -1, the first call always
     * turns it on.
     */
    fun initRingtoneState() {
        // If channels match, user's ringtone function is disabled
        val savedChannelCode = ChargeStorage.getInt(
            settingKey, -1
        )
        val currentChannelCode = ChannelHolder.getChannelCode()
        val channelMatches = savedChannelCode == currentChannelCode
        // Overwrites any earlier setRingtoneEnabled value, so calling order matters.
        ringtoneEnabled = !channelMatches

        // Store current channel if ringtone not disabled
        if (!channelMatches) {
            // When the codes match, the stored code is already current, so nothing needs to be
            // written.
            ChargeStorage.putInt(settingKey, currentChannelCode)
        }
    }

    /**
     * Allows access unless both hasRingtoneAccess and isPrivacyAccepted are false, because
     * enabledFlag is always true. In that case access depends on the sub-channel matching one of
     * four fixed values together with its paired check.
     */
    fun isAccessAllowed(): Boolean {
        if ((!enabledFlag || !hasRingtoneAccess()) && !isPrivacyAccepted()) {
            return (AppBuildConfig2.getSubChannel() == StringCipher.decrypt("") && hasRingtoneAccess()) ||
                (AppBuildConfig2.getSubChannel() == StringCipher.decrypt("") && isPrivacyConfirmed()) ||
                (AppBuildConfig2.getSubChannel() == StringCipher.decrypt("") && isPrivacyConfirmed()) ||
                (AppBuildConfig2.getSubChannel() == StringCipher.decrypt("") && hasRingtoneAccess())
        }

        // Reached when ringtone access or privacy acceptance already holds.
        return true
    }

    /**
     * Reads the same counter that incrementLaunchCount raises, with 0 when nothing is stored.
     */
    fun getLaunchCount(): Int {
        return SPUtils.getInstance().getInt(
            StringCipher.decrypt(""), 0
        )
    }

    fun isIaaMode(): Boolean {
        return appMode == AppMode.IAA
    }

    /**
     * Needs the feature flag on and the build channel equal to a fixed value.
     */
    fun hasRingtoneAccess(): Boolean {
        return FeatureFlags.isEnabled() && AppBuildConfig2.getChannel() == StringCipher.decrypt("")
    }

    fun getAppMode(): AppMode {
        return appMode
    }

    /**
     * Always false, so isAuditMode is always false as well.
     */
    fun isFeatureDisabled(): Boolean {
        return false
    }

    // ---- Members the rest of the app calls under other names (written from their callers)

    /** The manager itself, for callers that reach it as a Java-style singleton. */
    @JvmStatic
    val instance: AppManager
        get() = this

    // Progress overlay shown and hidden around a wait (the same overlay as showProgress / hideProgress).
    fun showLoading(progressText: String = StringCipher.decrypt(""), tag: Int = 0, activity: Activity? = null,
                    context: Activity? = null) = showProgress(progressText, tag, activity ?: context)
    /**
     * From here to refreshUserInfo, each alias takes either text, a tag and an activity and
     * forwards them to showProgress, or only an activity and forwards it to hideProgress. Whatever
     * the name, every one of them shows or removes the progress overlay.
     */
    fun dismissLoading(activity: Activity? = null) = hideProgress(activity)
    fun hideLoading(activity: Activity? = null) = hideProgress(activity)
    fun dismissProgress(activity: Activity? = null) = hideProgress(activity)
    fun recordEvent(progressText: String, tag: Int = 0, activity: Activity? = null) = showProgress(progressText, tag, activity)
    fun resetAdState(activity: Activity? = null) = hideProgress(activity)
    fun recordAction(progressText: String, tag: Int = 0, activity: Activity? = null) = showProgress(progressText, tag, activity)
    fun resetState(activity: Activity? = null) = hideProgress(activity)
    fun reportEvent(progressText: String, tag: Int = 0, activity: Activity? = null) = showProgress(progressText, tag, activity)
    fun trackEvent(activity: Activity? = null) = hideProgress(activity)
    fun reportAction(progressText: String, tag: Int = 0, activity: Activity? = null) = showProgress(progressText, tag, activity)
    fun updateUserState(activity: Activity? = null) = hideProgress(activity)
    fun logEvent(progressText: String, tag: Int = 0, activity: Activity? = null) = showProgress(progressText, tag, activity)
    fun dismissAd(activity: Activity? = null) = hideProgress(activity)
    fun logAction(progressText: String, tag: Int = 0, activity: Activity? = null) = showProgress(progressText, tag, activity)
    fun resetAppState(activity: Activity? = null) = hideProgress(activity)
    fun startSession(progressText: String, tag: Int = 0, activity: Activity? = null) = showProgress(progressText, tag, activity)
    fun resetSession(activity: Activity? = null) = hideProgress(activity)
    fun showAdMask(progressText: String, tag: Int = 0, activity: Activity? = null) = showProgress(progressText, tag, activity)
    fun hideAdMask(activity: Activity? = null) = hideProgress(activity)
    fun startFlow(progressText: String, tag: Int = 0, activity: Activity? = null) = showProgress(progressText, tag, activity)
    fun finishFlow(activity: Activity? = null) = hideProgress(activity)
    fun finishActivity(progressText: String, tag: Int = 0, activity: Activity? = null) = showProgress(progressText, tag, activity)
    fun finishCurrentActivity(activity: Activity? = null) = hideProgress(activity)
    fun syncAppState(progressText: String = StringCipher.decrypt(""), tag: Int = 0, activity: Activity? = null) =
        showProgress(progressText, tag, activity)
    fun syncAppStatus(progressText: String = StringCipher.decrypt(""), tag: Int = 0, activity: Activity? = null) =
        showProgress(progressText, tag, activity)
    fun converseAppMode(progressText: String = StringCipher.decrypt(""), tag: Int = 0, activity: Activity? = null) =
        showProgress(progressText, tag, activity)
    fun loadAppMode(progressText: String = StringCipher.decrypt(""), tag: Int = 0, activity: Activity? = null) =
        showProgress(progressText, tag, activity)
    fun refreshAppMode(activity: Activity? = null) = hideProgress(activity)
    fun refreshUserState(activity: Activity? = null) = hideProgress(activity)
    fun refreshUserInfo(activity: Activity? = null) = hideProgress(activity)
    /** The launch screen is gone: take its overlay down. */
    fun onLaunchActivityDestroyed() = hideProgress()

    /** Fetches the user's state from the server and tells [callback] (the same request as [requestVersion]). */
    fun registerStateCallback(callback: StateCallback? = null) = requestVersion(callback)
    fun observeState(callback: StateCallback? = null) = requestVersion(callback)

    // User and VIP state
    fun isLogin(): Boolean = isLoggedIn()
    /**
     * Counts only the basic level, type 1. A user with only the advanced or top level gets false
     * here but true from isAnyVip.
     */
    fun isVip(): Boolean = hasBasicVip()
    fun getHasBasicVip(): Boolean = hasBasicVip()
    /** True when the user's VIP features include every bit of [flag]. */
    fun hasFlag(flag: Int): Boolean = ((getUserInfo()?.vipFeatures ?: 0) and flag) == flag
    /**
     * Each of these reads one field of the stored user info and gives 0 when the info or the field
     * is missing.
     */
    fun getUserType(): Int = getUserInfo()?.userLevel ?: 0
    fun getUserGroup(): Int = getUserInfo()?.vip ?: 0
    fun getUserState(): Int = if (isAnyVip()) 1 else 0
    /**
     * Reports the highest level held. A user with types 1 and 3 gets 3, and a user with none gets
     * 0.
     */
    fun getVipState(): Int = when {
        hasTopVip() -> 3
        hasAdvancedVip() -> 2
        hasBasicVip() -> 1
        else -> 0
    }
    /**
     * The JVM name is changed because the default getter name would clash with the getUserSex
     * function. The same applies to the other renamed property getters below.
     */
    val userSex: Int
        @JvmName("userSexValue") get() = getUserSex()
    val firstDayFlag: Int
        @JvmName("firstDayFlagValue") get() = getFirstDayFlag()

    // Agreements and switches
    fun getPrivacyConfirmed(): Boolean = isPrivacyConfirmed()
    fun isProtocolAccepted(): Boolean = isAgreementAccepted()
    fun isSplashAllowed(): Boolean = isAccessAllowed()
    fun isAuditMode(): Boolean = isFeatureDisabled()
    fun getAgreementParam(): String = getAgreementKey()
    /**
     * Computes the URL again on every read, so a change of channel or resources shows up at once.
     */
    val vipAgreementUrl: String
        @JvmName("vipAgreementUrlValue") get() = getVipAgreementUrl()
    val autoPayAgreementUrl: String
        @JvmName("autoPayAgreementUrlValue") get() = getAutoPayAgreementUrl()
    fun getAppConfig(): VideoRingtoneConfig = getVideoRingtoneConfig()
    fun showLoginDialog(activity: Activity) = showAgreementDialog(activity)

    /** The text as it is, "" for none. */
    @JvmStatic
    fun transformString(text: String?): String = text ?: ""

}
