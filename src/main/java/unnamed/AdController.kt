/*
 * Runs one ad unit through loading and showing. A Builder collects the ad id, description, type,
 * optional payload, container, listener and flags, and build copies them into an AdController.
 * load checks whether the ad may run, hides the container and creates an AdLoadController. That
 * loader's callback object updates state, shows or hides the container, tells the listener and
 * records shows and closes with AdLoaderFactory3. show passes the call to an existing loader; for
 * a loadOnShow controller that has no loader yet, it starts load and lets the loaded callback show
 * the ad.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.view.View

import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag

/**
 * The constructor is private, so instances come only from Builder.build, which sets the optional
 * fields after construction.
 */
class AdController private constructor(
    private val adId: String,
    private val des: String,
    private val adType: AdType
) {

    private val logTag: String = StringCipher.decrypt("")

    private var payload: Any? = null

    private var adView: AdContainer? = null

    private var autoShow = false

    private var forceShow = false

    private var listener: AdEventListener? = null

    private var loadOnShow = false

    /**
     * Starts at INITIAL and is changed only inside the loader callbacks; calling load again does
     * not reset it before the next callback arrives.
     */
    var state: AdStateEnum = AdStateEnum.INITIAL
        private set

    /**
     * Stays null until load gets past canShow; show uses that null to decide whether it has to
     * load first.
     */
    private var adLoader: AdLoadController? = null

    class Builder(
        private val adId: String,
        private val des: String,
        private val adType: AdType
    ) {

        private var payload: Any? = null

        private var adView: AdContainer? = null

        private var autoShow = false

        private var forceShow = false

        private var listener: AdEventListener? = null

        /**
         * Takes the ad code, description and type from an AdTag.
         */
        constructor(adTag: AdTag) : this(adTag.adCode, adTag.adDes, adTag.adType)

        fun withPayload(payload: Any?) = apply {
            this.payload = payload
        }

        fun withAdView(adView: AdContainer) = apply {
            this.adView = adView
        }

        fun withForceShow() = apply {
            this.forceShow = true
        }

        fun withAutoShow() = apply {
            this.autoShow = true
        }

        fun withListener(listener: AdEventListener) = apply {
            this.listener = listener
        }

        private var loadOnShow = false

        /** An ad that [show] loads first when it has not loaded yet, then shows (the detail page's unlock ads). */
        fun withDefaults() = apply {
            this.loadOnShow = true
        }

        /** The same as [withDefaults], as the detail page's fallback ad names it. */
        fun useDefaultLoader() = withDefaults()

        /** The ad in its default look (nothing to change here). */
        fun useDefaultStyle() = this

        /** The same as [withAdView], as the detail page names it. */
        fun setAdContainer(adView: AdContainer) = withAdView(adView)

        /** The same as [withListener], as the detail page names it. */
        fun setAdListener(listener: AdEventListener) = withListener(listener)

        /**
         * Every builder field is copied onto the new controller, so changing the builder
         * afterwards leaves already-built controllers as they are.
         */
        fun build() = AdController(
            adId,
            des,
            adType,
        ).apply {
            this.payload = this@Builder.payload
            this.adView = this@Builder.adView
            this.listener = this@Builder.listener
            this.autoShow = this@Builder.autoShow
            this.forceShow = this@Builder.forceShow
            this.loadOnShow = this@Builder.loadOnShow
        }
    }

    /**
     * The checks run in order. The global AdManager check and basic VIP stop every ad, even one
     * built with forceShow. forceShow skips only the FULL and INSERT checks below. For example,
     * forceShow with a VIP user still gives false, and a type other than FULL or INSERT passes
     * once the first two checks pass.
     */
    private fun canShow(): Boolean {
        if (!AdManager.canShowAd()) {
            return false
        }
        if (AppManager.hasBasicVip()) {
            return false
        }
        if (forceShow) {
            return true
        }
        when (adType) {
            AdType.FULL,
            AdType.INSERT -> {
                if (AdLoaderFactory3.isRestricted()) {
                    Tag.log(des + StringCipher.decrypt("") + adId + StringCipher.decrypt(""), logTag)
                    return false
                }
                if (AdBlockChecker.isBlocked()) {
                    Tag.log(des + StringCipher.decrypt("") + adId + StringCipher.decrypt(""), logTag)
                    return false
                }
            }
            else -> {}
        }
        return true
    }

    fun getPayload() = payload

    fun load(activity: Activity) {
        // A refusal goes through the same onFailed callback as a load failure, but state is left
        // unchanged and adLoader stays null.
        if (!canShow()) {
            listener?.onFailed(this@AdController)
            return
        }
        // The container stays hidden until onAdLoaded makes it visible, and it is hidden again on
        // close or show failure.
        adView?.viewGroup()?.visibility = View.GONE
        adLoader = AdLoadController(activity, AdUnit(adId), adView, object : AdCallbackTimer() {
            override fun onAdLoaded() {
                state = AdStateEnum.LOADED
                Tag.log(des + StringCipher.decrypt("") + adId + StringCipher.decrypt(""), logTag)
                adView?.viewGroup()?.visibility = View.VISIBLE
                listener?.onLoaded(this@AdController)
                // adLoader is assigned before adLoader.load runs, so this show call reaches showAd
                // and does not start another load.
                if (autoShow) {
                    show(activity)
                }
            }

            override fun onAdFailed(msg: String) {
                state = AdStateEnum.LOAD_FAILED
                Tag.log(des + StringCipher.decrypt("") + adId + StringCipher.decrypt(""), logTag)
                listener?.onFailed(this@AdController)
            }

            override fun onAdClosed() {
                state = AdStateEnum.CLOSE
                Tag.log(des + StringCipher.decrypt("") + adId + StringCipher.decrypt(""), logTag)
                AdLoaderFactory3.recordClosed(adId)
                adView?.viewGroup()?.visibility = View.GONE
                listener?.onClosed(this@AdController)
            }

            override fun onAdShowed() {
                state = AdStateEnum.SHOWED
                Tag.log(des + StringCipher.decrypt("") + adId + StringCipher.decrypt(""), logTag)
                // Only full-screen, interstitial and motivational shows are recorded; other types
                // only update state and tell the listener.
                if (adType == AdType.FULL || adType == AdType.INSERT || adType == AdType.MOTIVATIONAL) {
                    AdLoaderFactory3.recordShown(adId, this@AdController)
                }
                listener?.onShowed(this@AdController)
            }

            override fun onAdShowFailed() {
                state = AdStateEnum.SHOW_FAILED
                Tag.log(des + StringCipher.decrypt("") + adId + StringCipher.decrypt(""), logTag)
                adView?.viewGroup()?.visibility = View.GONE
                listener?.onShowFailed(this@AdController)
            }

            override fun onAdShowError(error: AdError?) {
                state = AdStateEnum.SHOW_FAILED
                Tag.log(des + StringCipher.decrypt("") + adId + StringCipher.decrypt(""), logTag)
                adView?.viewGroup()?.visibility = View.GONE
                listener?.onShowFailed(this@AdController)
            }

            override fun onAdFinished() {
                state = AdStateEnum.FINISH
                Tag.log(des + StringCipher.decrypt("") + adId + StringCipher.decrypt(""), logTag)
                // A FULL ad records a close here on finish as well as in onAdClosed; other types
                // record one only on close.
                if (adType == AdType.FULL) {
                    AdLoaderFactory3.recordClosed(adId)
                }
                listener?.onFinished(this@AdController)
            }
        })
        // Only request the ad when the loader has a request id
        if (!TextUtils.isEmpty(adLoader?.pendingRequestId())) {
            adLoader?.load()
        }
    }

    /**
     * Removes only the container's child views; visibility, loader and state stay as they are.
     */
    fun clearAdView() {
        adView?.viewGroup()?.removeAllViews()
    }

    fun show(activity: Activity, adView: AdContainer? = null) {
        // The container is replaced only when one is passed in. Setting autoShow makes onAdLoaded
        // call show. If canShow refuses, the listener gets onFailed and nothing is shown.
        if (adLoader == null && loadOnShow) {
            if (adView != null) this.adView = adView
            autoShow = true
            load(activity)
            return
        }
        // Without loadOnShow and before any load, adLoader is null and nothing happens; the adView
        // argument, which may be null, goes to showAd in place of the stored container.
        adLoader?.showAd(activity, adView)
    }
}
