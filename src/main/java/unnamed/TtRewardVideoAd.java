/*
 * Loads and shows a full-screen video ad from TTAdSdk, and also serves as a bidding source. loadAd
 * builds an AdSlot through buildAdSlot and requests the ad. On success it stores the returned ad
 * and a newly built interaction listener in the two fields, and showAd later attaches both again
 * and plays the ad. Ad events go to the single inherited adListener after a null check, and show
 * and completion events also drive EventTracker2. The anonymous SDK callbacks read inherited state
 * through the static accessors, many of which return the same field under different names.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 全屏视频广告加载器，支持竞价
 */
public class TtRewardVideoAd extends BiddingAdLoader {

    /**
     * Ad returned by the last successful load. It is null until onFullScreenVideoAdLoad runs;
     * while it is null, showAd does nothing and toJsonObject passes null to parseResponse.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Listener built during the load callback and kept so that showAd can attach the same object
     * again right before playing; it is assigned in that callback after fullScreenAd.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * All arguments go straight to BiddingAdLoader; codeId later becomes the slot code id in
     * buildAdSlot and appears in the log lines.
     */
    public TtRewardVideoAd(Context context,
                           AdRequest request,
                           PositionConfigBean.PositionConfigItem position,
                           AdListener callback,
                           AdContainer sourceListener,
                           String codeId) {
        super(context, request, position, callback, sourceListener, codeId);
    }

    /**
     * Returns the inherited tag; getLogTag, getTagName, getTagLabel, getTagAlt, getTagShow,
     * getSkipTag and getTagLoad return the same value, while getTagClose returns logPrefix
     * instead.
     */
    public static String getTag(TtRewardVideoAd ad) {
        return ad.tag;
    }

    public static String getLogTag(TtRewardVideoAd ad) {
        return ad.tag;
    }

    /**
     * Records the message through recordLoadError; the error callback passes the SDK code and
     * message joined into one string.
     */
    public static void setLoadError(TtRewardVideoAd ad, String message) {
        ad.recordLoadError(message);
    }

    public static Application getApplication(TtRewardVideoAd ad) {
        return ad.application;
    }

    public static String getLogPrefix(TtRewardVideoAd ad) {
        return ad.logPrefix;
    }

    public static String getTagName(TtRewardVideoAd ad) {
        return ad.tag;
    }

    public static String getTagLabel(TtRewardVideoAd ad) {
        return ad.tag;
    }

    /**
     * Builds the request slot from codeId with a fixed 500 by 500 express size, deep links enabled
     * and orientation value 1. A bid is attached only when bid is neither null nor empty, so the
     * same method serves both a plain load and a bidding load. applySlotConfig may still change
     * the builder before build, and each call returns a new slot; loadAd and getBidResponseJson
     * each call it.
     */
    public AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);

        if (!TextUtils.isEmpty(bid)) {
            builder.withBid(bid);
        }

        applySlotConfig(builder);
        return builder.build();
    }

    public static AdContainer getSourceListener(TtRewardVideoAd ad) {
        return ad.sourceListener;
    }

    /**
     * Casts the inherited adListener to AdListener. getAdCallback, getRewardCallback,
     * getVideoCallback, getPlayCallback, getCloseCallback, getShowCallback, getClickCallback,
     * getCompleteCallback, getSkipCallback, getErrorCallback, getLoadCallback and
     * getAdLoadedCallback all do the same, so a null check through one of them guards a call made
     * through another.
     */
    public static AdListener getCallback(TtRewardVideoAd ad) {
        return (AdListener) ad.adListener;
    }

    public static AdListener getAdCallback(TtRewardVideoAd ad) {
        return (AdListener) ad.adListener;
    }

    public static AdListener getRewardCallback(TtRewardVideoAd ad) {
        return (AdListener) ad.adListener;
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(TtRewardVideoAd ad) {
        return ad.interactionListener;
    }

    public static AdListener getVideoCallback(TtRewardVideoAd ad) {
        return (AdListener) ad.adListener;
    }

    /**
     * Stores the loaded ad and returns it unchanged; setInteractionListener does the same for the
     * listener field.
     */
    public static TTFullScreenVideoAd setFullScreenAd(TtRewardVideoAd ad, TTFullScreenVideoAd videoAd) {
        ad.fullScreenAd = videoAd;
        return videoAd;
    }

    /**
     * getCodeIdName and getCodeIdValue return this same codeId.
     */
    public static String getCodeId(TtRewardVideoAd ad) {
        return ad.codeId;
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(TtRewardVideoAd ad,
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        ad.interactionListener = listener;
        return listener;
    }

    /**
     * Calls the inherited onLoadFailure; the error callback runs it before recording the error
     * message.
     */
    public static void releaseAd(TtRewardVideoAd ad) {
        ad.onLoadFailure();
    }

    public static String getCodeIdName(TtRewardVideoAd ad) {
        return ad.codeId;
    }

    public static String getCodeIdValue(TtRewardVideoAd ad) {
        return ad.codeId;
    }

    public static AdListener getPlayCallback(TtRewardVideoAd ad) {
        return (AdListener) ad.adListener;
    }

    public static TTFullScreenVideoAd getFullScreenAd(TtRewardVideoAd ad) {
        return ad.fullScreenAd;
    }

    public static AdListener getCloseCallback(TtRewardVideoAd ad) {
        return (AdListener) ad.adListener;
    }

    public static String getTagAlt(TtRewardVideoAd ad) {
        return ad.tag;
    }

    public static AdContainer getSourceListenerAlt(TtRewardVideoAd ad) {
        return ad.sourceListener;
    }

    public static AdListener getShowCallback(TtRewardVideoAd ad) {
        return (AdListener) ad.adListener;
    }

    public static String getLogPrefixAlt(TtRewardVideoAd ad) {
        return ad.logPrefix;
    }

    public static String getTagShow(TtRewardVideoAd ad) {
        return ad.tag;
    }

    public static AdListener getClickCallback(TtRewardVideoAd ad) {
        return (AdListener) ad.adListener;
    }

    public static String getSkipTag(TtRewardVideoAd ad) {
        return ad.tag;
    }

    public static String getTagClose(TtRewardVideoAd ad) {
        return ad.logPrefix;
    }

    public static AdListener getCompleteCallback(TtRewardVideoAd ad) {
        return (AdListener) ad.adListener;
    }

    public static AdListener getSkipCallback(TtRewardVideoAd ad) {
        return (AdListener) ad.adListener;
    }

    public static Application getApplicationAlt(TtRewardVideoAd ad) {
        return ad.application;
    }

    public static AdListener getErrorCallback(TtRewardVideoAd ad) {
        return (AdListener) ad.adListener;
    }

    public static AdListener getLoadCallback(TtRewardVideoAd ad) {
        return (AdListener) ad.adListener;
    }

    public static String getTagLoad(TtRewardVideoAd ad) {
        return ad.tag;
    }

    public static AdListener getAdLoadedCallback(TtRewardVideoAd ad) {
        return (AdListener) ad.adListener;
    }

    /**
     * Plays the loaded ad in the given activity under the GAME_GIFT_BONUS scene, attaching a new
     * download listener and the stored interaction listener before each show. If it is called
     * before a successful load or with a null activity, nothing happens and no callback fires.
     */
    @Override
    public void showAd(Activity activity) {
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity,
                    TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    /**
     * The request is asynchronous, and results arrive only through the anonymous listener. Success
     * reaches callers as onAdLoaded on adListener. Failure reaches them through onLoadFailure
     * followed by recordLoadError.
     */
    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot();

        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The log line carries the loader, log prefix, code id, SDK error code and
                // message.
                AdLogger.logError(getTagAlt(TtRewardVideoAd.this),
                        toString() + StringCipher.decrypt("")
                                + getTagClose(TtRewardVideoAd.this) + StringCipher.decrypt("")
                                + getCodeIdName(TtRewardVideoAd.this) + StringCipher.decrypt("") + code + StringCipher.decrypt("") + message);
                // Failure handling runs first. The error text is recorded afterwards, with the int
                // code concatenated in front of the message.
                releaseAd(TtRewardVideoAd.this);
                setLoadError(TtRewardVideoAd.this, code + StringCipher.decrypt("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLogger.logInfo(getTagLoad(TtRewardVideoAd.this),
                        toString()
                                + StringCipher.decrypt("")
                                + getLogPrefix(TtRewardVideoAd.this) + StringCipher.decrypt("")
                                + getCodeIdValue(TtRewardVideoAd.this));
                // The ad is stored before anything else uses it, because the following lines read
                // it back through getFullScreenAd.
                setFullScreenAd(TtRewardVideoAd.this, ad);
                // Media extra info carried by the loaded ad is handed to applyMediaExtra.
                applyMediaExtra(getFullScreenAd(TtRewardVideoAd.this).getMediaExtraInfo());
                getFullScreenAd(TtRewardVideoAd.this).setDownloadListener(new AdDownloadListener(TtRewardVideoAd.this));
                // The listener is saved in the field, not only attached, so showAd can attach this
                // same object again later.
                setInteractionListener(TtRewardVideoAd.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        AdLogger.logInfo(getTagName(TtRewardVideoAd.this),
                                StringCipher.decrypt(""));
                        // Closing reports two events in order: onFullVideoClosed, then onAdClosed.
                        if (getLoadCallback(TtRewardVideoAd.this) != null) {
                            getVideoCallback(TtRewardVideoAd.this).onFullVideoClosed();
                            getAdCallback(TtRewardVideoAd.this).onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AdLogger.logInfo(getLogTag(TtRewardVideoAd.this),
                                StringCipher.decrypt("")
                                        + getLogPrefixAlt(TtRewardVideoAd.this) + StringCipher.decrypt("")
                                        + getCodeId(TtRewardVideoAd.this));
                        if (getRewardCallback(TtRewardVideoAd.this) != null) {
                            getCloseCallback(TtRewardVideoAd.this).onAdShowed();
                        }
                        // The show is recorded under the ad id from sourceListener, or an empty id
                        // when sourceListener is null; this runs even when adListener is null.
                        EventTracker2.getInstance(getApplication(TtRewardVideoAd.this)).recordEvent(getSourceListenerAlt(TtRewardVideoAd.this) != null ? getSourceListener(TtRewardVideoAd.this).getAdId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.logInfo(getTag(TtRewardVideoAd.this),
                                StringCipher.decrypt(""));
                        // Clicks on the video bar are forwarded as onAdClicked.
                        if (getErrorCallback(TtRewardVideoAd.this) != null) {
                            getCallback(TtRewardVideoAd.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLogger.logInfo(getSkipTag(TtRewardVideoAd.this),
                                StringCipher.decrypt(""));
                        // A skip is forwarded as onSkippedVideo; the ad is not treated as finished
                        // here.
                        if (getShowCallback(TtRewardVideoAd.this) != null) {
                            getClickCallback(TtRewardVideoAd.this).onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.logInfo(getTagLabel(TtRewardVideoAd.this),
                                StringCipher.decrypt(""));
                        if (getCompleteCallback(TtRewardVideoAd.this) != null) {
                            getSkipCallback(TtRewardVideoAd.this).onVideoFinish();
                        }
                        // After onVideoFinish, flushEvents is called on the tracker even when
                        // adListener is null.
                        EventTracker2.getInstance(getApplicationAlt(TtRewardVideoAd.this)).flushEvents();
                    }
                });
                // The listener is attached before onAdLoaded is sent. A show started from that
                // callback therefore already finds interactionListener set, and showAd does not
                // attach a null listener.
                getFullScreenAd(TtRewardVideoAd.this).setFullScreenVideoAdInteractionListener(getInteractionListener(TtRewardVideoAd.this));
                if (getAdLoadedCallback(TtRewardVideoAd.this) != null) {
                    getPlayCallback(TtRewardVideoAd.this).onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // Caching is only logged, and the overload that takes the ad does nothing.
                AdLogger.logInfo(getTagShow(TtRewardVideoAd.this), toString() + StringCipher.decrypt(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Turns the stored ad into bidding JSON through parseResponse; getBiddingInfo returns this
     * result, and before a successful load the argument is null.
     */
    public JSONObject toJsonObject() throws Throwable {
        return parseResponse(fullScreenAd);
    }

    @Override
    public String getBidResponseJson() {
        // Asks the SDK ad manager for a bidding token for a freshly built slot, passing true and 8
        // as given; that token string is what this loader returns as its bid response.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public Object getBiddingInfo() throws Throwable {
        return toJsonObject();
    }
}
