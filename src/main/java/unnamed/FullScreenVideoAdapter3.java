/*
 * Loads a full-screen video ad through the TTAdSdk, keeps the loaded ad and its interaction
 * listener in two fields, and shows the ad on a given Activity. showAd does nothing until loadAd
 * has reached onFullScreenVideoAdLoad, because both fields stay null before that. The SDK's load
 * and play callbacks turn into calls on the inherited adListener, each guarded by a null check,
 * plus event-tracker reports. For bidding, the class reports support, asks the SDK for a bidding
 * token for the ad slot, and exposes the loaded ad parsed into JSON. The static accessors let the
 * anonymous callbacks reach fields of the enclosing instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * Bidding-capable loader for one full-screen video slot; one instance holds at most one loaded ad,
 * and a later successful load replaces it.
 */
@Deprecated
public class FullScreenVideoAdapter3 extends BiddingAdLoader {

    /**
     * Written only by setFullScreenVideoAd in the load callback, so it stays null after a load
     * error or before any load finishes.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Built in the load callback and kept so that showAd can attach it again just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * All arguments go straight to the superclass, which owns codeId, title, slotName, adListener,
     * adContainer and application.
     */
    public FullScreenVideoAdapter3(Context context,
                                   AdRequest adRequest,
                                   PositionConfigBean.PositionConfigItem positionItem,
                                   AdListener3 adListener,
                                   AdContainer adInfo,
                                   String adId) {
        super(context, adRequest, positionItem, adListener, adInfo, adId);
    }

    @Override
    public void loadAd() {
        // The result arrives only through this listener: exactly one of onError or
        // onFullScreenVideoAdLoad decides whether the fields get set.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs the slot details together with the SDK error code and message under this
                // slot's codeId.
                AdLogger.logError(getCodeId5(FullScreenVideoAdapter3.this), toString() + StringCipher.decrypt("") +
                        getTitle3(FullScreenVideoAdapter3.this) + StringCipher.decrypt("") +
                        getSlotName2(FullScreenVideoAdapter3.this) + StringCipher.decrypt("") + code + StringCipher.decrypt("") + message);
                // Tells the base loader the load failed before the error text is reported, so
                // base-class failure handling runs first.
                handleLoadFailure(FullScreenVideoAdapter3.this);
                // Joins the code and message with a separator from StringCipher into the single
                // string given to reportError.
                notifyError(FullScreenVideoAdapter3.this, code + StringCipher.decrypt("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLogger.logDebug(getCodeId8(FullScreenVideoAdapter3.this), toString() + StringCipher.decrypt("")
                        + getTitle(FullScreenVideoAdapter3.this) + StringCipher.decrypt("") +
                        getSlotName3(FullScreenVideoAdapter3.this));
                // Must come first, since the following lines read the ad back from the field
                // rather than from the parameter.
                setFullScreenVideoAd(FullScreenVideoAdapter3.this, ad);
                // Gives the ad's media extra info to the base class through applyMediaExtra.
                applyMediaExtra(getFullScreenVideoAd(FullScreenVideoAdapter3.this).getMediaExtraInfo());
                getFullScreenVideoAd(FullScreenVideoAdapter3.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter3.this));
                // A new listener is created for each successful load; every callback logs and then
                // forwards to adListener only when it is non-null.
                setInteractionListener(FullScreenVideoAdapter3.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLogger.logDebug(getCodeId2(FullScreenVideoAdapter3.this), StringCipher.decrypt("")
                                + getTitle2(FullScreenVideoAdapter3.this) + StringCipher.decrypt("") +
                                getSlotName(FullScreenVideoAdapter3.this));

                        // The check and the call use different numbered accessors, but both read
                        // the same adListener field, so the check does protect the call.
                        if (getAdListener3(FullScreenVideoAdapter3.this) !=null ){
                            getAdListener6(FullScreenVideoAdapter3.this).onAdShown();
                        }

                        //广告展示事件上报
                        EventTracker2.getInstance(getApplication(FullScreenVideoAdapter3.this)).recordEvent(
                                getAdInfo2(FullScreenVideoAdapter3.this) != null ?
                                        getAdInfo(FullScreenVideoAdapter3.this).getAdId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A tap on the video's bar is reported to adListener as a plain ad click.
                        AdLogger.logDebug(getCodeId(FullScreenVideoAdapter3.this), StringCipher.decrypt(""));
                        if (getAdListener11(FullScreenVideoAdapter3.this) !=null ){
                            getAdListener(FullScreenVideoAdapter3.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AdLogger.logDebug(getCodeId3(FullScreenVideoAdapter3.this), StringCipher.decrypt(""));
                        if (getAdListener12(FullScreenVideoAdapter3.this) !=null ){
                            // A close fires onAdDismissed and then onAdClosed, in that order, and
                            // both calls sit under one null check.
                            getAdListener4(FullScreenVideoAdapter3.this).onAdDismissed();
                            getAdListener2(FullScreenVideoAdapter3.this).onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.logDebug(getCodeId4(FullScreenVideoAdapter3.this), StringCipher.decrypt(""));
                        if (getAdListener9(FullScreenVideoAdapter3.this) !=null ){
                            getAdListener10(FullScreenVideoAdapter3.this).onVideoCompleted();
                        }

                        //广告视频播放完成事件上报
                        EventTracker2.getInstance(getApplication2(FullScreenVideoAdapter3.this)).flushEvents();
                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skip is forwarded as onSkippedVideo; no tracker event is sent.
                        AdLogger.logDebug(getCodeId7(FullScreenVideoAdapter3.this), StringCipher.decrypt(""));
                        if (getAdListener7(FullScreenVideoAdapter3.this) !=null ){
                            getAdListener8(FullScreenVideoAdapter3.this).onSkippedVideo();
                        }
                    }
                });

                // Attached here as well as in showAd, so the ad has a listener even if it is shown
                // without going through showAd.
                getFullScreenVideoAd(FullScreenVideoAdapter3.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdapter3.this));

                // Runs last, so when onAdLoaded fires both the ad and its listener are already
                // stored and showAd can be called from inside that callback.
                if (getAdListener13(FullScreenVideoAdapter3.this) !=null ){
                    getAdListener5(FullScreenVideoAdapter3.this).onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // The cached notice is only logged; ready state is signalled earlier through
                // onAdLoaded.
                AdLogger.logDebug(getCodeId6(FullScreenVideoAdapter3.this), toString() + StringCipher.decrypt(""));
            }

            // This overload is left empty, so caching with an ad argument has no effect here.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // When no ad is loaded or the activity is null, the call returns quietly without reporting
        // anything.
        if (fullScreenVideoAd != null && activity != null) {
            // Attaches the stored listener again before every show, so callbacks go to the
            // listener built by the latest load.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * parseResponse turns the current ad into JSON; it runs on whatever the field holds, including
     * null before a load.
     */
    public JSONObject buildExtraInfo() throws Throwable {
        return parseResponse(fullScreenVideoAd);
    }

    @Override
    public boolean isSupportBidding() {
        // Always true, so bidding logic in the base class treats this slot as biddable.
        return true;
    }

    @Override
    public String getBidResponseJson() {
        // Builds a fresh slot with buildAdSlot, the same builder loadAd uses, and returns the
        // SDK's bidding token string for it.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public Object getBiddingInfo() throws Throwable {
        // Bidding info is the same JSON as buildExtraInfo, so it depends on a load having set the
        // ad.
        return buildExtraInfo();
    }


    /**
     * The static accessors below each read or write one field of the given adapter; copies with
     * numeric suffixes read the same field and can replace one another.
     */
    public static String getSlotName(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.slotName;
    }

    /**
     * Sends the joined error text to the base class's reportError.
     */
    public static void notifyError(FullScreenVideoAdapter3 fullScreenVideoAdapter, String errorMsg2){
        fullScreenVideoAdapter.reportError(errorMsg2);
    }

    public static AdListener3 getAdListener(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adListener;
    }

    public static String getCodeId(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.codeId;
    }

    public static Application getApplication(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.application;
    }

    public static Application getApplication2(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.application;
    }

    public static AdContainer getAdInfo(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adContainer;
    }

    public static AdContainer getAdInfo2(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adContainer;
    }

    /**
     * Stores the ad and returns the same reference, so the assignment can be used as an
     * expression.
     */
    public static TTFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdapter3 fullScreenVideoAdapter, TTFullScreenVideoAd ad3){
        fullScreenVideoAdapter.fullScreenVideoAd = ad3;
        return ad3;
    }

    public static TTFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.fullScreenVideoAd;
    }

    /**
     * Replaces any listener from an earlier load; showAd then attaches whichever listener was
     * stored last.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter3 fullScreenVideoAdapter, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener){
        fullScreenVideoAdapter.interactionListener = fullScreenVideoAdInteractionListener;
        return fullScreenVideoAdInteractionListener;
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.interactionListener;
    }

    public static String getCodeId2(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.codeId;
    }

    public static String getCodeId3(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.codeId;
    }

    public static String getCodeId4(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.codeId;
    }

    public static String getCodeId5(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.codeId;
    }

    public static String getTitle(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.title;
    }

    public static String getTitle2(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.title;
    }

    public static String getTitle3(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.title;
    }

    public static String getSlotName2(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.slotName;
    }

    public static String getSlotName3(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.slotName;
    }

    public static String getCodeId6(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.codeId;
    }

    public static String getCodeId7(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.codeId;
    }

    public static String getCodeId8(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.codeId;
    }

    public static AdListener3 getAdListener2(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adListener;
    }

    public static AdListener3 getAdListener3(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adListener;
    }

    public static AdListener3 getAdListener4(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adListener;
    }

    public static AdListener3 getAdListener5(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adListener;
    }

    public static AdListener3 getAdListener6(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adListener;
    }

    public static AdListener3 getAdListener7(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adListener;
    }

    public static AdListener3 getAdListener8(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adListener;
    }

    public static AdListener3 getAdListener9(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adListener;
    }

    public static AdListener3 getAdListener10(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adListener;
    }

    public static AdListener3 getAdListener11(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adListener;
    }

    public static AdListener3 getAdListener12(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adListener;
    }

    public static AdListener3 getAdListener13(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        return fullScreenVideoAdapter.adListener;
    }

    /**
     * Calls the base class's dispatchLoadFailure; onError uses it before notifyError.
     */
    public static void handleLoadFailure(FullScreenVideoAdapter3 fullScreenVideoAdapter){
        fullScreenVideoAdapter.dispatchLoadFailure();
    }
}
