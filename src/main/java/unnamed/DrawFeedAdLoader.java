/*
 * Loads one draw-feed ad through the ad SDK's mediation layer and shows it inside the loader's
 * container. loadAd builds an AdSlot from the container size and the mute setting, creates three
 * listeners, then starts the request; the load listener keeps the first returned ad, its mediation
 * manager and its price, then tells the callback. showAd only works after a successful load:
 * express ads are rendered and their view is added to the container on render success, while the
 * others go through showCachedAd. destroy2 releases every ad from the last load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class DrawFeedAdLoader extends ActivityAdLoader {

    /**
     * Set together with drawFeedAd in onDrawFeedAdLoad, so it is non-null whenever drawFeedAd is,
     * which isExpressAd relies on.
     */
    private MediationNativeManager mediationManager;
    private TTAdNative adNative;
    private TTAdNative.DrawFeedAdListener drawFeedAdListener;
    private MediationExpressRenderListener expressRenderListener;
    private TTNativeAd.AdInteractionListener adInteractionListener;
    /**
     * The whole list from the last successful load, kept only so that destroy2 can destroy each
     * entry, not just the one that was shown.
     */
    private List<TTDrawFeedAd> drawFeedAds;

    /**
     * The first ad of the returned list. It is the only one that is rendered, priced or reported.
     */
    private TTDrawFeedAd drawFeedAd;
    public boolean enabled = true;

    public DrawFeedAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 callback, AdContainer container, String codeId) {
        super(context, adRequest, positionConfigItem, callback, container,codeId);
    }


    @Override
    public void loadAd() {
        // Without a container there is nowhere to attach the ad view, so the request is dropped
        // before any SDK object is created and no callback fires.
        if (container == null || container.getContainerView() == null) {
            AdLogger.logError(tag, getClass().getSimpleName() + StringDecoder.decode(""));
            return;
        }
        final TTAdManager ttAdManager = TTAdSdk.getAdManager();
        adNative = ttAdManager.createAdNative(currentActivity);

        // Only soundMode 1 mutes the ad. Every other value requests sound.
        boolean muted = soundMode == 1;
        int adWidth = ScreenUtils.getAppScreenWidth();
        int adHeight = ScreenUtils.getAppScreenHeight();
        ViewGroup containerView = container.getContainerView();
        if (containerView != null) {
            int width = containerView.getWidth();
            int height = containerView.getHeight();
            // A container that has not been laid out yet reports 0 by 0, so the app screen size
            // stays as the fallback. For example, a laid-out 1080 by 600 container asks for 1080
            // by 600, while an unmeasured one asks for the full screen size.
            if (width > 0 && height > 0) {
                adHeight = height;
                adWidth = width;
            }
        }
        // The same size is used for image and express creatives, and only one ad is requested.
        final AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(adWidth, adHeight)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(muted)
                        .build())
                .build();
        // All three listeners are assigned before loadDrawFeedAd at the end. This matters because
        // the load callback passes adInteractionListener into AdShowReporter, and showAd later
        // attaches expressRenderListener.
        drawFeedAdListener = new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                final String eMessage = code + StringDecoder.decode("") + message;
                AdLogger.logError(tag, getClass().getSimpleName() + StringDecoder.decode("") + eMessage);
                setLoadError(eMessage);
                // A failed load does not reach callback.onAdLoaded. The loader is reset instead.
                callReset();
            }
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // Stored before the empty check, so even an empty list is the one destroy2 later
                // clears.
                DrawFeedAdLoader.this.drawFeedAds = list;
                if (list == null || list.size() == 0) {
                    final String eMessage = StringDecoder.decode("");
                    AdLogger.logError(tag, getClass().getSimpleName() + " " + eMessage);
                    setLoadError(eMessage);
                    callReset();
                    return;
                }
                AdLogger.logInfo(tag, getClass().getSimpleName() + StringDecoder.decode(""));

                DrawFeedAdLoader.this.drawFeedAd = list.get(0);
                // getBestEcpm is preferred, and getShowEcpm is the fallback when the mediation
                // layer has no best price yet.
                MediationAdEcpmInfo mediationAdEcpmInfo = drawFeedAd.getMediationManager().getBestEcpm();
                if (mediationAdEcpmInfo == null) {
                    mediationAdEcpmInfo = drawFeedAd.getMediationManager().getShowEcpm();
                }
                DrawFeedAdLoader.this.mediationManager = drawFeedAd.getMediationManager();
                DrawFeedAdLoader.this.wrapper = new AdShowReporter(drawFeedAd, callback, adInteractionListener);
                EcpmInfo bestEcpm = null;
                if(mediationAdEcpmInfo != null) {
                    bestEcpm = new EcpmInfo();
                    bestEcpm.sdkName = mediationAdEcpmInfo.getSdkName();
                    bestEcpm.slotId = mediationAdEcpmInfo.getSlotId();
                    bestEcpm.ecpm = parseDoubleSafe(mediationAdEcpmInfo.getEcpm());
                    AdLogger.logDebug(tag, getClass().getSimpleName() + StringDecoder.decode("") + bestEcpm);
                }
                // When no price info exists, 0.0 goes through the same conversion, so setEcpm
                // still gets a value if ECPM is enabled.
                double priceRaw = (bestEcpm != null) ? bestEcpm.ecpm : 0.0;
                if (isEcpmEnabled()) {
                    setEcpm(convertCentsToYuan(priceRaw));
                }

                // The bid result is only handled when the winning source has a name.
                if(bestEcpm != null && !TextUtils.isEmpty(bestEcpm.sdkName)){
                    handleBidResult(bestEcpm.sdkName, bestEcpm.slotId);
                }
                // onAdLoaded is the last step, so a showAd started from it already sees
                // drawFeedAd, mediationManager and wrapper set.
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }
        };
        expressRenderListener = new MediationExpressRenderListener() {

            @Override
            public void onAdClick() {
                AdLogger.logInfo(tag, getClass().getSimpleName() + StringDecoder.decode(""));
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                AdLogger.logInfo(tag, getClass().getSimpleName() + StringDecoder.decode(""));
                // The price is read again at display time because the ad that is shown can differ
                // from the best one at load. Unlike the load path, this text goes through
                // parsePriceText without the cents conversion.
                MediationAdEcpmInfo mediationAdEcpmInfo = drawFeedAd.getMediationManager().getShowEcpm();
                if (mediationAdEcpmInfo != null) {
                    AdLogger.logDebug(tag, getClass().getSimpleName() + StringDecoder.decode("") + mediationAdEcpmInfo.getEcpm());
                    double priceRaw = parsePriceText(mediationAdEcpmInfo.getEcpm());
                    if (isEcpmEnabled()) {
                        setEcpm(priceRaw);
                    }
                    handleBidResult(mediationAdEcpmInfo.getSdkName(), mediationAdEcpmInfo.getSlotId());
                    handleEcpmInfo(mediationAdEcpmInfo);
                } else {
                    // With no show price, -1.0 is reported so the impression still yields a price
                    // record, and onAdShow still reaches the callback.
                    getEcpmReporter().reportEcpm(-1.0);
                }

                if (callback != null) {
                    callback.onAdShow();
                }

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLogger.logInfo(tag, getClass().getSimpleName() + StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                setRenderError(code + StringDecoder.decode("") + msg);
                if (callback != null) {
                    // The error is only forwarded when a callback exists, but the render error is
                    // recorded either way.
                    notifyError(code, msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1, boolean b) {
                AdLogger.logInfo(tag, getClass().getSimpleName() + StringDecoder.decode(""));

                // The SDK's view may already sit in another parent, for example after an earlier
                // render. It is detached first because a view with a parent cannot be added to a
                // second one.
                View adView = drawFeedAd.getAdView();
                if (adView != null && container != null && container.getContainerView() != null) {
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    container.getContainerView().addView(adView);
                } else {
                    // Both failures go through onRenderFail. A missing ad view passes -500, and a
                    // missing container passes 601.
                    if (adView == null) {
                        onRenderFail(null, StringDecoder.decode(""), -500);
                    } else {
                        onRenderFail(null, StringDecoder.decode(""), 601);
                    }
                }
            }
        };

        // Used for non-express ads through AdShowReporter. Its onAdShow repeats the express
        // listener's pricing steps, so both paths report the price the same way.
        adInteractionListener = new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                AdLogger.logInfo(tag, getClass().getSimpleName() + StringDecoder.decode(""));
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // A creative click is only logged and does not reach callback.onAdClicked.
                AdLogger.logInfo(tag, getClass().getSimpleName() + StringDecoder.decode(""));
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                AdLogger.logInfo(tag, getClass().getSimpleName() + StringDecoder.decode(""));
                MediationAdEcpmInfo mediationAdEcpmInfo = drawFeedAd.getMediationManager().getShowEcpm();
                if (mediationAdEcpmInfo != null) {
                    AdLogger.logDebug(tag, getClass().getSimpleName() + StringDecoder.decode("") + mediationAdEcpmInfo.getEcpm());
                    double priceRaw = parsePriceText(mediationAdEcpmInfo.getEcpm());
                    if (isEcpmEnabled()) {
                        setEcpm(priceRaw);
                    }
                    handleBidResult(mediationAdEcpmInfo.getSdkName(), mediationAdEcpmInfo.getSlotId());
                    handleEcpmInfo(mediationAdEcpmInfo);
                } else {
                    getEcpmReporter().reportEcpm(-1.0);
                }

                if (callback != null) {
                    callback.onAdShow();
                }

            }
        };
        // The request is asynchronous. Results arrive later through drawFeedAdListener.
        adNative.loadDrawFeedAd(slot, drawFeedAdListener);

    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.DRAW;
    }

    /**
     * Only valid after a load has succeeded, since mediationManager is set in onDrawFeedAdLoad.
     */
    private boolean isExpressAd() {
        return mediationManager.isExpress();
    }

    // image modes 5 and 15 are the video formats
    private boolean isImageModeValid() {
        return drawFeedAd != null
                && (drawFeedAd.getImageMode() == 5
                || drawFeedAd.getImageMode() == 15);
    }

    @Override
    public void showAd(Activity activity) {
        // Calling showAd before a load succeeds reports error -500 through notifyError instead of
        // rendering.
        if (drawFeedAd == null) {
            StringDecoder.decode("");
            AdLogger.logError(tag, getClass().getSimpleName() + StringDecoder.decode("") + StringDecoder.decode(""));
            setRenderError("-500" + StringDecoder.decode("") + StringDecoder.decode(""));
            notifyError(-500, StringDecoder.decode(""));
            return;
        }

        if (isExpressAd()) {
            // Choosing a dislike reason clears the container and reports the ad as closed. Cancel
            // and show are only logged.
            drawFeedAd.setDislikeCallback(currentActivity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    AdLogger.logInfo(tag, StringDecoder.decode("") + position + StringDecoder.decode("") + value);

                    if (container.getContainerView() != null) {
                        container.getContainerView().removeAllViews();
                    }

                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                    AdLogger.logInfo(tag, StringDecoder.decode(""));
                }

                @Override
                public void onShow() {
                    AdLogger.logInfo(tag, StringDecoder.decode(""));
                }
            });
            // The listener has to be attached before render(), because the ad view is only added
            // to the container in onRenderSuccess.
            drawFeedAd.setExpressRenderListener(expressRenderListener);
            AdLogger.logInfo(tag, getClass().getSimpleName() + StringDecoder.decode(""));
            drawFeedAd.render();
        } else {
            AdLogger.logInfo(tag, getClass().getSimpleName() + StringDecoder.decode("") + drawFeedAd.getImageMode());
            showCachedAd();
        }
    }

    @Override
    public boolean isAdReady() {
        return isImageModeValid();
    }

    @Override
    public void destroy2() {
        // The base class is cleaned up first. Then each SDK ad is destroyed before the references
        // are dropped, so the ads are released and not just forgotten.
        super.destroy2();
        if (drawFeedAds != null && drawFeedAds.size() > 0) {
            for (TTFeedAd feedAd : drawFeedAds) {
                feedAd.destroy();
            }
        }
        if (drawFeedAds != null) {
            drawFeedAds.clear();
        }
        drawFeedAds = null;
        drawFeedAd = null;
    }
}
