/*
 * Adapts the SDK's FullScreenVideoAd to the BiddingLoader flow. loadAd builds the SDK ad with an
 * anonymous listener, applies request parameters and the app sid, then starts the load. The SDK
 * then calls back into that listener. Those callbacks log, record the bid price, forward events to
 * the shared adListener, or mark the load failed and move on with loadNextAd. The static one-line
 * accessors give the listener access to the inherited fields logTag and adListener and to the
 * private videoAd. showAd, getAdObject and getBidResponse all use the videoAd that loadAd created,
 * so loadAd must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class FullScreenVideoSource extends BiddingLoader {
    /**
     * Null until loadAd runs, and replaced by a new SDK object on each later call. showAd would
     * throw NullPointerException if called before loadAd, and getBidResponse's reflection would
     * have no object to read.
     */
    private FullScreenVideoAd videoAd;

    public FullScreenVideoSource(Context context2, AdRequest request, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 listener, AdContainer adContainer, String str) {
        super(context2, request, positionConfigItem, listener, adContainer, str);
    }

    /**
     * Each static helper below does one of three things: returns adListener, returns logTag, or
     * forwards to loadNextAd or markLoadFailed. Many differently named helpers therefore return
     * the same value. For example, getListener and getCloseListener both return adListener, and
     * getPositionId and getAdTag both return logTag.
     */
    public static void triggerRetryLoad(FullScreenVideoSource source) {
        source.loadNextAd();
    }

    public static AdListener3 getListener(FullScreenVideoSource source) {
        return source.adListener;
    }

    public static String getPositionId(FullScreenVideoSource source) {
        return source.logTag;
    }

    public static String getAdSlotId(FullScreenVideoSource source) {
        return source.logTag;
    }

    public static AdListener3 getCallbackListener(FullScreenVideoSource source) {
        return source.adListener;
    }

    public static AdListener3 getEventListener(FullScreenVideoSource source) {
        return source.adListener;
    }

    public static String getUnitId(FullScreenVideoSource source) {
        return source.logTag;
    }

    public static String getAdPosition(FullScreenVideoSource source) {
        return source.logTag;
    }

    public static String getPlacementKey(FullScreenVideoSource source) {
        return source.logTag;
    }

    public static AdListener3 getSourceListener(FullScreenVideoSource source) {
        return source.adListener;
    }

    public static String getSourceId(FullScreenVideoSource source) {
        return source.logTag;
    }

    public static AdListener3 getSkipListener(FullScreenVideoSource source) {
        return source.adListener;
    }

    public static void reportError(FullScreenVideoSource source, String str) {
        source.markLoadFailed(str);
    }

    public static AdListener3 getCloseListener(FullScreenVideoSource source) {
        return source.adListener;
    }

    public static void retryLoadAfterFailure(FullScreenVideoSource source) {
        source.loadNextAd();
    }

    /**
     * Lets the anonymous listener read the private videoAd when it records the bid price after a
     * download succeeds.
     */
    public static FullScreenVideoAd getVideoAd(FullScreenVideoSource source) {
        return source.videoAd;
    }

    public static AdListener3 getClickListener(FullScreenVideoSource source) {
        return source.adListener;
    }

    public static AdListener3 getShowListener(FullScreenVideoSource source) {
        return source.adListener;
    }

    public static AdListener3 getCompleteListener(FullScreenVideoSource source) {
        return source.adListener;
    }

    public static AdListener3 getSkipCallback(FullScreenVideoSource source) {
        return source.adListener;
    }

    public static String getAdTag(FullScreenVideoSource source) {
        return source.logTag;
    }

    public static String getAdKey(FullScreenVideoSource source) {
        return source.logTag;
    }

    public static String getAdCode(FullScreenVideoSource source) {
        return source.logTag;
    }

    public static AdListener3 getDownloadListener(FullScreenVideoSource source) {
        return source.adListener;
    }

    public static AdListener3 getLoadListener(FullScreenVideoSource source) {
        return source.adListener;
    }

    public static void reportVideoError(FullScreenVideoSource source, String str) {
        source.markLoadFailed(str);
    }

    /**
     * Adds nothing to the inherited decision and returns exactly what
     * BiddingLoader.isBiddingEnabled gives.
     */
    @Override
    public boolean isBiddingEnabled() {

        boolean biddingEnabled = super.isBiddingEnabled();

        return biddingEnabled;
    }

    @Override
    public void loadAd() {

        // The SDK object is built with this loader's context and slotId and a trailing false flag.
        // Every callback below reaches this instance through the static helpers.
        this.videoAd = new FullScreenVideoAd(this.context, this.slotId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void playCompletion() {

                // The null check uses getDownloadListener but the call uses getShowListener. Both
                // return adListener, so the check guards the same object that is called. The same
                // pattern holds in every callback that forwards an event.
                AdLogger.info(FullScreenVideoSource.getSourceId(FullScreenVideoSource.this), StringCipher.decrypt(""));
                if (FullScreenVideoSource.getDownloadListener(FullScreenVideoSource.this) != null) {
                    FullScreenVideoSource.getShowListener(FullScreenVideoSource.this).onVideoComplete();
                }
            }

            @Override
            public void onAdLoaded() {

                // Only logs here. The loader reports success to adListener from
                // onVideoDownloadSuccess instead, once the video itself has arrived.
                AdLogger.info(FullScreenVideoSource.getAdKey(FullScreenVideoSource.this), StringCipher.decrypt(""));
            }

            @Override
            public void onAdShow() {

                AdLogger.info(FullScreenVideoSource.getAdPosition(FullScreenVideoSource.this), StringCipher.decrypt(""));
                if (FullScreenVideoSource.getSourceListener(FullScreenVideoSource.this) != null) {
                    FullScreenVideoSource.getCloseListener(FullScreenVideoSource.this).onAdShow();
                }
            }

            @Override
            public void onAdClose(float f) {

                AdLogger.info(FullScreenVideoSource.getUnitId(FullScreenVideoSource.this), StringCipher.decrypt(""));
                if (FullScreenVideoSource.getEventListener(FullScreenVideoSource.this) != null) {
                    FullScreenVideoSource.getListener(FullScreenVideoSource.this).onAdClosed();
                }
            }

            @Override
            public void onAdSkip(float f) {

                AdLogger.info(FullScreenVideoSource.getAdSlotId(FullScreenVideoSource.this), StringCipher.decrypt(""));
                if (FullScreenVideoSource.getSkipCallback(FullScreenVideoSource.this) != null) {
                    FullScreenVideoSource.getSkipListener(FullScreenVideoSource.this).onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

                AdLogger.info(FullScreenVideoSource.getPositionId(FullScreenVideoSource.this), StringCipher.decrypt(""));
                FullScreenVideoSource dr = FullScreenVideoSource.this;
                // The price and its level are read from the SDK ad and passed to
                // onBidPriceReceived before adListener hears onAdLoaded. So the bid data is
                // already recorded when the listener is told the ad is ready.
                dr.onBidPriceReceived(FullScreenVideoSource.getVideoAd(dr).getPECPM(), FullScreenVideoSource.getVideoAd(FullScreenVideoSource.this).getECPMLevel());
                if (FullScreenVideoSource.getLoadListener(FullScreenVideoSource.this) != null) {
                    FullScreenVideoSource.getCallbackListener(FullScreenVideoSource.this).onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {

                // Unlike onAdFailed, this path passes a fixed message to markLoadFailed rather
                // than an SDK-supplied one. The order is the same: the failure is recorded first,
                // then loadNextAd moves on.
                AdLogger.error(FullScreenVideoSource.getAdTag(FullScreenVideoSource.this), StringCipher.decrypt(""));
                FullScreenVideoSource.reportVideoError(FullScreenVideoSource.this, StringCipher.decrypt(""));
                FullScreenVideoSource.triggerRetryLoad(FullScreenVideoSource.this);
            }

            @Override
            public void onAdFailed(String str) {

                // The SDK's error text is appended to the log message. The raw str, without the
                // prefix, is what markLoadFailed receives, and then loadNextAd continues the
                // waterfall.
                AdLogger.error(FullScreenVideoSource.getAdCode(FullScreenVideoSource.this), StringCipher.decrypt("") + str);
                FullScreenVideoSource.reportError(FullScreenVideoSource.this, str);
                FullScreenVideoSource.retryLoadAfterFailure(FullScreenVideoSource.this);
            }

            @Override
            public void onAdClick() {

                AdLogger.info(FullScreenVideoSource.getPlacementKey(FullScreenVideoSource.this), StringCipher.decrypt(""));
                if (FullScreenVideoSource.getClickListener(FullScreenVideoSource.this) != null) {
                    FullScreenVideoSource.getCompleteListener(FullScreenVideoSource.this).onAdClicked();
                }
            }
        }, false);
        // Request parameters and the app sid are set on the ad before load(). load() is the last
        // step, after the SDK object is fully configured.
        this.videoAd.setRequestParameters(buildRequestParameters().build());
        this.videoAd.setAppSid(AppManager2.getAppConfig().getDefaultString());
        this.videoAd.load();
    }

    @Override
    public void showAd(Activity activity) {

        // The activity argument is unused; the SDK ad shows itself. This needs the videoAd from an
        // earlier loadAd, ideally one whose download succeeded.
        this.videoAd.show();
    }

    @Override
    public Object getAdObject() {

        // Exposes the raw SDK object, or null if loadAd has not run.
        return this.videoAd;
    }

    // Reads a nested field of the SDK ad object via reflection.
    @Override
    public Object getBidResponse() throws Throwable {

        // Works in two steps: the value of the first field read from videoAd becomes the object
        // whose second field is read and returned. If either field is missing, the reflection
        // error propagates to the caller as a Throwable.
        Object bidResponse = ReflectUtils.reflect((Object) ReflectUtils.reflect(this.videoAd).field(StringCipher.decrypt("")).get()).field(StringCipher.decrypt("")).get();

        return bidResponse;
    }

    @Override
    public AdSourceType getAdSourceType() {

        // Always reports FULL_VIDEO, whatever state the ad is in.
        AdSourceType type = AdSourceType.FULL_VIDEO;

        return type;
    }
}
