/*
 * Loads, holds and shows one full-screen video ad through the openadsdk SDK, and supplies the
 * bidding data that the BiddingAdLoader superclass asks for. loadAd builds an AdSlot and starts an
 * asynchronous load; on success the SDK callback stores the ad and a freshly built interaction
 * listener in the two fields, and on failure it destroys the loader and reports the error.
 * showFullScreenAd can only display something after that success callback has filled fullScreenAd.
 * The interaction callbacks forward show, click, completion, skip and close events to the
 * inherited adCallback, and record or flush events through EventTracker2. The static accessors at
 * the end read or write one field of a given instance, and every method wraps its work in a timing
 * check that prints only when the elapsed time exceeds a fixed constant and never changes what the
 * method returns.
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
 * 全屏视频广告加载器
 */
public class FullVideoAdProvider extends BiddingAdLoader {

    /** 广告实例 */
    private TTFullScreenVideoAd fullScreenAd;
    /** 广告交互监听器 */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Passes every argument unchanged to BiddingAdLoader; apart from fullScreenAd and
     * interactionListener, all state this class reads (codeId, bidId, slotKey, adTag, appContext,
     * adCallback, adContainer) is inherited.
     */
    public FullVideoAdProvider(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem,
            AdListener3 listener, AdContainer container, String slotKey) {
        super(context, adRequest, configItem, listener, container, slotKey);
    }

    /**
     * 加载全屏视频广告
     */
    @Override
    public void loadAd() {
        // Starts the request and returns at once; the result arrives later through exactly one of
        // onError or onFullScreenVideoAdLoad, so callers must wait for the adCallback events
        // instead of reading fullScreenAd after this call.
        long _csj = System.currentTimeMillis();
        // The slot carries codeId and, when present, bidId; the same builder is reused by
        // getBidResponseJson so the bid token and the load describe the same slot.
        AdSlot adSlot = buildAdSlot2();
        // createAdNative2 comes from the superclass; the anonymous listener below is the only
        // place the loaded ad enters this object.
        TTAdNative adNative = createAdNative2();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            /**
             * 广告加载失败回调
             *
             * @param errorCode 错误码
             * @param errorMsg 错误信息
             */
            @Override
            public void onError(int errorCode, String errorMsg) {
                long _csj = System.currentTimeMillis();
                // Logs under slotKey with the ad tag, code id, SDK error code and message, joined
                // with separators produced by StringCipher.
                AdLogger.error(getSlotKeyThird(FullVideoAdProvider.this),
                        toString() + StringCipher.decrypt("") + getAdTagFourth(
                                FullVideoAdProvider.this) + StringCipher.decrypt("") + getPlacementCode(
                                FullVideoAdProvider.this) + StringCipher.decrypt("") + errorCode
                                + StringCipher.decrypt("") + errorMsg);
                // destroy() runs before reportError, so any teardown it performs has already
                // happened by the time the failure is reported to the superclass.
                destroyFullScreenAd(FullVideoAdProvider.this);
                // The reported text is the error code, a separator, then the message; for example
                // code 40006 with message "bad slot" becomes "40006", the separator, then "bad
                // slot".
                reportLoadError(FullVideoAdProvider.this, errorCode + StringCipher.decrypt("") + errorMsg);
                // Measures only this callback's own work; the print fires only when the difference
                // exceeds the constant, so the callback's behaviour does not depend on it.
                long elapsed = System.currentTimeMillis() - _csj;
                if (elapsed > 1779188612063L) {
                    System.out.println(elapsed + "");
                }
            }

            /**
             * 广告加载成功回调
             *
             * @param ad 广告实例
             */
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long _csj = System.currentTimeMillis();
                // Success log under slotKey carrying the ad tag and the code id.
                AdLogger.debug(getSlotKeyFifth(FullVideoAdProvider.this),
                        toString() + StringCipher.decrypt("") + getAdTag(FullVideoAdProvider.this)
                                + StringCipher.decrypt("") + getAdTagCopy(FullVideoAdProvider.this));
                // The ad must be stored first, because the next lines read it back through
                // getFullScreenAd; moving this later would make them act on null or on an ad from
                // an earlier load.
                setFullScreenAd(FullVideoAdProvider.this, ad);
                // Hands the SDK's media extra map to the superclass before any listener can fire,
                // so that data is available to the show and click handling that follows.
                applyMediaExtra(getFullScreenAd(FullVideoAdProvider.this).getMediaExtraInfo());
                // A new download listener bound to this loader is attached at load time;
                // showFullScreenAd attaches another one before display.
                getFullScreenAd(FullVideoAdProvider.this).setDownloadListener(new AdDownloadListener(FullVideoAdProvider.this));
                // One interaction listener is built per successful load and kept in the field, so
                // showFullScreenAd can reattach the same instance later instead of creating one.
                setInteractionListener(FullVideoAdProvider.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    /**
                     * 广告展示回调
                     */
                    @Override
                    public void onAdShow() {
                        long _csj = System.currentTimeMillis();
                        // Show log under slotKey with the ad tag and code id.
                        AdLogger.debug(getSlotKeyAlt(FullVideoAdProvider.this),
                                StringCipher.decrypt("") + getAdTagThird(FullVideoAdProvider.this)
                                        + StringCipher.decrypt("") + getCodeId(FullVideoAdProvider.this));
                        // The guard and the call use different accessors, but both read the same
                        // adCallback field, so the null check still protects the call; a listener
                        // that is null simply receives no events.
                        if (getAdCallbackSecond(FullVideoAdProvider.this) != null) {
                            getAdCallbackFifth(FullVideoAdProvider.this).onAdShow();
                        }
                        // Records an event keyed by the container's ad id, or by an empty string
                        // when adContainer is null, so a missing container does not stop the
                        // recording.
                        EventTracker2.getInstance(getAppContext(FullVideoAdProvider.this)).recordEvent(
                                getAdListenerAlt(FullVideoAdProvider.this) != null ? getAdListener(
                                        FullVideoAdProvider.this).getAdId() : "");
                        long elapsed = System.currentTimeMillis() - _csj;
                        if (elapsed > 1779188612063L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 广告点击回调
                     */
                    @Override
                    public void onAdVideoBarClick() {
                        long _csj = System.currentTimeMillis();
                        // Click log under slotKey only.
                        AdLogger.debug(getSlotKey(FullVideoAdProvider.this), StringCipher.decrypt(""));
                        // Forwards the SDK's bar click as onAdClicked, guarded by the same
                        // adCallback null check as the other events.
                        if (getAdCallbackTenth(FullVideoAdProvider.this) != null) {
                            getAdCallback(FullVideoAdProvider.this).onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - _csj;
                        if (elapsed > 1779188612063L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 视频播放完成回调
                     */
                    @Override
                    public void onVideoComplete() {
                        long _csj = System.currentTimeMillis();
                        // Completion log under slotKey.
                        AdLogger.debug(getPlacementKey(FullVideoAdProvider.this), StringCipher.decrypt(""));
                        if (getAdCallbackEighth(FullVideoAdProvider.this) != null) {
                            getAdCallbackNinth(FullVideoAdProvider.this).onVideoComplete();
                        }
                        // Flushes pending tracker events after the listener has been told the
                        // video finished, whether or not a listener exists.
                        EventTracker2.getInstance(getAppContextAlt(FullVideoAdProvider.this)).flushEvents();
                        long elapsed = System.currentTimeMillis() - _csj;
                        if (elapsed > 1779188612063L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 广告跳过回调
                     */
                    @Override
                    public void onSkippedVideo() {
                        long _csj = System.currentTimeMillis();
                        // Skip log under slotKey; unlike completion, a skip triggers no tracker
                        // flush.
                        AdLogger.debug(getPlacementName(FullVideoAdProvider.this), StringCipher.decrypt(""));
                        if (getAdCallbackSixth(FullVideoAdProvider.this) != null) {
                            getAdCallbackSeventh(FullVideoAdProvider.this).onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - _csj;
                        if (elapsed > 1779188612063L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 广告关闭回调
                     */
                    @Override
                    public void onAdClose() {
                        long _csj = System.currentTimeMillis();
                        // Close log under slotKey.
                        AdLogger.debug(getPlacementId(FullVideoAdProvider.this), StringCipher.decrypt(""));
                        if (getAdCallbackEleventh(FullVideoAdProvider.this) != null) {
                            // On close the listener receives two calls, onAdClose then onAdClosed,
                            // both on the same adCallback object and both skipped together when it
                            // is null.
                            getAdCallbackThird(FullVideoAdProvider.this).onAdClose();
                            getAdCallbackAlt(FullVideoAdProvider.this).onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - _csj;
                        if (elapsed > 1779188612063L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });

                // Attaches the listener just stored, read back from the field, so the ad and
                // showFullScreenAd share one instance.
                getFullScreenAd(FullVideoAdProvider.this).setFullScreenVideoAdInteractionListener(
                        getInteractionListener(FullVideoAdProvider.this));
                // onAdLoaded is sent last, after the ad, media extra and both listeners are in
                // place, so a listener that shows the ad straight from this callback finds
                // everything ready.
                if (getAdCallbackTwelfth(FullVideoAdProvider.this) != null) {
                    getAdCallbackFourth(FullVideoAdProvider.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - _csj;
                if (elapsed > 1779188612063L) {
                    System.out.println(elapsed + "");
                }
            }

            /**
             * 广告缓存回调
             */
            @Override
            public void onFullScreenVideoCached() {
                long _csj = System.currentTimeMillis();
                // The no-argument cache notice only logs under slotKey and informs no listener.
                AdLogger.debug(getSlotKeyFourth(FullVideoAdProvider.this),
                        toString() + StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - _csj;
                if (elapsed > 1779188612063L) {
                    System.out.println(elapsed + "");
                }
            }

            /**
             * 广告缓存回调
             */
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The variant that receives the cached ad does nothing besides the timing check;
                // neither the argument nor any field is touched.
                long _csj = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - _csj;
                if (elapsed > 1779188612063L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        // This timing covers only building the slot and issuing the request, because both SDK
        // callbacks run after loadAd has returned.
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 展示全屏广告
     *
     * @param activity activity
     */
    @Override
    public void showFullScreenAd(Activity activity) {
        long _csj = System.currentTimeMillis();
        // Does nothing unless a load has succeeded and an activity is given; a call before
        // onFullScreenVideoAdLoad or with a null activity shows nothing and reports nothing.
        if (fullScreenAd != null && activity != null) {
            // The download and interaction listeners are set again right before display, so the ad
            // shown always reports to this loader and to the listener built at load time.
            fullScreenAd.setDownloadListener(new AdDownloadListener(FullVideoAdProvider.this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Displays with the GAME_GIFT_BONUS scene constant from the SDK and a null custom
            // scene string.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 构建广告槽位参数
     *
     * @return 广告槽位参数
     */
    private AdSlot buildAdSlot2() {
        long _csj = System.currentTimeMillis();
        // Fixed slot settings: the loader's codeId, an express view size of 500 by 500, deep links
        // allowed, and orientation value 1.
        AdSlot.Builder buildAdSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // TextUtils.isEmpty is true for both null and "", so bidId is attached only when it holds
        // at least one character; otherwise the slot is built without a bid.
        if (!TextUtils.isEmpty(bidId)) {
            buildAdSlot.withBid(bidId);
        }
        // applySlotConfig runs after the fixed settings, so whatever it sets on the builder takes
        // effect over the values above.
        applySlotConfig(buildAdSlot);
        // A new AdSlot is built on every call; nothing here caches it.
        AdSlot adSlot = buildAdSlot.build();
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adSlot;
    }

    /**
     * 获取广告类型
     *
     * @return FULL_VIDEO
     */
    @Override
    public AdSourceType getAdSourceType() {
        long _csj = System.currentTimeMillis();
        // Always FULL_VIDEO, telling the superclass which ad kind this loader handles.
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * 广告是否可缓存
     *
     * @return true
     */
    @Override
    public boolean isCacheable() {
        long _csj = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        // Returns true unconditionally, so this loader's ads are always reported as cacheable.
        return true;
    }

    /**
     * 获取竞价 token
     *
     * @return 竞价 token
     */
    @Override
    public String getBidResponseJson() {
        long _csj = System.currentTimeMillis();
        // Asks the SDK manager for a bidding token for a newly built slot, with the flag set to
        // true and 8 passed as the last argument; because the slot includes bidId when present,
        // the token reflects the loader's current bid state.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), true, 8);
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return biddingToken;
    }

    /**
     * 获取广告透传参数
     *
     * @return 广告透传参数
     */
    @Override
    public Object getBidPayload() throws Throwable {
        long _csj = System.currentTimeMillis();
        // Delegates to buildExtraJson and returns its JSON object as a plain Object; any Throwable
        // it raises reaches the caller.
        JSONObject payload = buildExtraJson();
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return payload;
    }

    /**
     * 构建广告透传参数
     *
     * @return 广告透传参数
     */
    public JSONObject buildExtraJson() throws Throwable {
        long _csj = System.currentTimeMillis();
        // Passes the current fullScreenAd to the superclass's parseResponse; the field stays null
        // until onFullScreenVideoAdLoad has stored an ad, so calling before a successful load
        // hands it null.
        JSONObject extra = parseResponse(fullScreenAd);
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return extra;
    }

    /**
     * The static accessors from here on each read or write one field of the given instance; many
     * are aliases of each other, and this one returns slotKey.
     */
    public static String getSlotKey(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        String str = fullVideoAdProvider.slotKey;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Returns slotKey, the same value as getSlotKey.
     */
    public static String getSlotKeyAlt(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        String str = fullVideoAdProvider.slotKey;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Forwards the message to the instance's reportError; onError uses it to report load failures.
     */
    public static void reportLoadError(FullVideoAdProvider fullVideoAdProvider, String str) {
        long _csj = System.currentTimeMillis();
        fullVideoAdProvider.reportError(str);
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the inherited appContext, which EventTracker2.getInstance uses when a show is
     * recorded.
     */
    public static Application getAppContext(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        Application application = fullVideoAdProvider.appContext;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return application;
    }

    /**
     * Returns adTag, used in the load log lines.
     */
    public static String getAdTag(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        String str = fullVideoAdProvider.adTag;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Returns slotKey, not a separate id; the close handler logs under it.
     */
    public static String getPlacementId(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        String str = fullVideoAdProvider.slotKey;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Returns slotKey; the completion handler logs under it.
     */
    public static String getPlacementKey(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        String str = fullVideoAdProvider.slotKey;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Returns the inherited adContainer, whose getAdId supplies the key recorded when the ad is
     * shown.
     */
    public static AdContainer getAdListener(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdContainer adContainer = fullVideoAdProvider.adContainer;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adContainer;
    }

    /**
     * Returns adCallback; the click handler invokes onAdClicked on it.
     */
    public static AdListener3 getAdCallback(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdListener3 adListener3 = fullVideoAdProvider.adCallback;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 getAdCallbackAlt(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdListener3 adListener3 = fullVideoAdProvider.adCallback;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 getAdCallbackSecond(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdListener3 adListener3 = fullVideoAdProvider.adCallback;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    /**
     * Returns the interaction listener stored at load time, or null before any successful load.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = fullVideoAdProvider.interactionListener;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return fullScreenVideoAdInteractionListener;
    }

    public static AdListener3 getAdCallbackThird(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdListener3 adListener3 = fullVideoAdProvider.adCallback;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    /**
     * Assigns the ad to the instance field and returns the same reference that was passed in.
     */
    public static TTFullScreenVideoAd setFullScreenAd(FullVideoAdProvider fullVideoAdProvider, TTFullScreenVideoAd tTFullScreenVideoAd) {
        long _csj = System.currentTimeMillis();
        fullVideoAdProvider.fullScreenAd = tTFullScreenVideoAd;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return tTFullScreenVideoAd;
    }

    /**
     * Returns codeId, the value placed into the AdSlot.
     */
    public static String getCodeId(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        String str = fullVideoAdProvider.codeId;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Stores the listener in the instance field and returns it unchanged, so the call can also be
     * used as an expression.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullVideoAdProvider fullVideoAdProvider, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        long _csj = System.currentTimeMillis();
        fullVideoAdProvider.interactionListener = fullScreenVideoAdInteractionListener;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return fullScreenVideoAdInteractionListener;
    }

    /**
     * Calls the instance's destroy(); onError uses it before reporting the failure.
     */
    public static void destroyFullScreenAd(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        fullVideoAdProvider.destroy();
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns codeId, the same value as getCodeId.
     */
    public static String getPlacementCode(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        String str = fullVideoAdProvider.codeId;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Returns codeId, not adTag, so the success log ends with the code id.
     */
    public static String getAdTagCopy(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        String str = fullVideoAdProvider.codeId;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener3 getAdCallbackFourth(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdListener3 adListener3 = fullVideoAdProvider.adCallback;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 getAdCallbackFifth(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdListener3 adListener3 = fullVideoAdProvider.adCallback;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static String getSlotKeyThird(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        String str = fullVideoAdProvider.slotKey;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Returns adContainer, the same value as getAdListener; the show handler uses it for the null
     * check on the container.
     */
    public static AdContainer getAdListenerAlt(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdContainer adContainer = fullVideoAdProvider.adContainer;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adContainer;
    }

    public static AdListener3 getAdCallbackSixth(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdListener3 adListener3 = fullVideoAdProvider.adCallback;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static String getAdTagThird(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        String str = fullVideoAdProvider.adTag;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getSlotKeyFourth(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        String str = fullVideoAdProvider.slotKey;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener3 getAdCallbackSeventh(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdListener3 adListener3 = fullVideoAdProvider.adCallback;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    /**
     * Returns slotKey; the skip handler logs under it.
     */
    public static String getPlacementName(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        String str = fullVideoAdProvider.slotKey;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getAdTagFourth(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        String str = fullVideoAdProvider.adTag;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener3 getAdCallbackEighth(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdListener3 adListener3 = fullVideoAdProvider.adCallback;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 getAdCallbackNinth(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdListener3 adListener3 = fullVideoAdProvider.adCallback;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    /**
     * Returns appContext, the same value as getAppContext; the completion handler flushes the
     * tracker for that context.
     */
    public static Application getAppContextAlt(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        Application application = fullVideoAdProvider.appContext;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return application;
    }

    public static AdListener3 getAdCallbackTenth(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdListener3 adListener3 = fullVideoAdProvider.adCallback;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 getAdCallbackEleventh(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdListener3 adListener3 = fullVideoAdProvider.adCallback;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static String getSlotKeyFifth(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        String str = fullVideoAdProvider.slotKey;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Returns adCallback; the success callback checks it before sending onAdLoaded.
     */
    public static AdListener3 getAdCallbackTwelfth(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        AdListener3 adListener3 = fullVideoAdProvider.adCallback;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    /**
     * Returns the stored ad, which is null until a load succeeds; the success callback reads it
     * back right after storing it.
     */
    public static TTFullScreenVideoAd getFullScreenAd(FullVideoAdProvider fullVideoAdProvider) {
        long _csj = System.currentTimeMillis();
        TTFullScreenVideoAd tTFullScreenVideoAd = fullVideoAdProvider.fullScreenAd;
        long elapsed = System.currentTimeMillis() - _csj;
        if (elapsed > 1779188612063L) {
            System.out.println(elapsed + "");
        }
        return tTFullScreenVideoAd;
    }
}
