/*
 * Loads a single feed ad through the TTAdSdk mediation layer and shows it inside the host
 * container supplied by the caller. loadAd sizes an AdSlot from the container width, registers
 * three listeners and requests ads; the load callback keeps the first ad, reads its eCPM, reports
 * bidding and price data, and tells adListener the ad is loaded. showAd must run after that
 * callback, since it reads feedAd and mediationManager. For template ads it sets a dislike
 * callback and a render listener and then calls render; the render listener attaches the ad view
 * on success. Any other ad goes to showExpressAd. destroy2 releases every returned ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 穿山甲信息流广告加载实现
 * 支持：原生/图片信息流模板（isExpress=false）和 渲染模板（isExpress=true）
 */
public class ExpressFeedAdLoader extends ActivityAdLoader {

    /**
     * Load-result listener built in loadAd and passed to loadFeedAd; it fills feedAds, feedAd and
     * mediationManager.
     */
    private TTAdNative.FeedAdListener feedAdListener;

    /**
     * Every ad the SDK returned, kept only so destroy2 can destroy each one, including those never
     * shown.
     */
    private List<TTFeedAd> feedAds;

    /**
     * First ad of the load result and the one showAd displays; null before a successful load and
     * after destroy2.
     */
    private TTFeedAd feedAd;

    /**
     * 穿山甲广告交互监听器
     */
    private TTNativeAd.AdInteractionListener interactionListener;

    /**
     * Built in loadAd but attached to feedAd only in showAd, just before render for template ads.
     */
    private MediationExpressRenderListener renderListener;

    /**
     * 穿山甲广告管理器
     */
    private TTAdNative adNative;

    /**
     * Taken from feedAd on load; isExpressAd reads it, so it is only valid after a successful
     * load.
     */
    private MediationNativeManager mediationManager;

    public ExpressFeedAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdListener3 adListener, AdContainer container, String codeId) {
        super(context, request, item, adListener, container, codeId);
    }

    /**
     * Builds the request and listeners, then starts an asynchronous feed load; results arrive
     * through feedAdListener, never as a return value.
     */
    @Override
    public void loadAd() {
        long entryTime = System.currentTimeMillis();

        // Without a host view there is nowhere to attach the ad, so the method logs and returns
        // before any request is made and no listener is notified.
        if (container == null || container.getHostContainer() == null) {
            AdLogger.logError(TAG,
                    StringDecoder.decode(""));
            long l = System.currentTimeMillis() - entryTime;
            if (l > 1779188618595L) {
                System.out.println(l + "");
            }
            return;
        }

        // The native loader is bound to currentActivity rather than hostContext.
        adNative = TTAdSdk.getAdManager().createAdNative(currentActivity);
        // 创建广告请求参数AdSlot
        int expectedWidth = ScreenUtils3.pxToDp(hostContext, Math.max(container.getHostContainer().getWidth(), 0));
        // Width is 0 when the container has not been laid out yet (negative widths are clamped to
        // 0 first), so the slot falls back to 80% of the screen width in dp, for example 360 dp
        // gives 288.
        if (expectedWidth == 0) {
            expectedWidth = (int) (ScreenUtils3.getScreenWidthDp(hostContext) * 0.8f);
        }
        // Only the value 1 mutes the ad source; any other value requests sound.
        boolean isMuted = adSourceMute == 1;
        // The accepted image size is expectedWidth by a fixed 340 dp, and the mute flag travels in
        // the mediation sub-slot.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                //期望的模板广告大小,单位dp
                .setImageAcceptedSize(expectedWidth, 340)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(isMuted)
                        .build())
                .build();

        // Both failure paths, SDK error and empty result, go through recordErrorInfo and then
        // notifyAdFailed.
        feedAdListener = new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                long funcStart = System.currentTimeMillis();
                String errorMsg = code + StringDecoder.decode("") + message;
                AdLogger.logError(TAG,
                        StringDecoder.decode("") + errorMsg);
                recordErrorInfo(errorMsg);
                notifyAdFailed();
                long l = System.currentTimeMillis() - funcStart;
                if (l > 1779188618594L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                long funcStart = System.currentTimeMillis();
                feedAds = ads;
                // A null or empty list counts as a failure; feedAds has already been set, so
                // destroy2 still handles the null or empty list safely.
                if (ads == null || ads.size() == 0) {
                    String errorMsg = StringDecoder.decode("");

                    AdLogger.logError(TAG,
                            StringDecoder.decode("") + errorMsg);
                    recordErrorInfo(errorMsg);
                    notifyAdFailed();
                    long l = System.currentTimeMillis() - funcStart;
                    if (l > 1779188618594L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                AdLogger.logInfo(TAG,
                        StringDecoder.decode(""));

                // Only the first ad is used for display even when several are returned.
                feedAd = ads.get(0);
                mediationManager = feedAd.getMediationManager();
                // Prefers the best bidding eCPM and falls back to the shown eCPM; if both are null
                // no EcpmInfo is built.
                MediationAdEcpmInfo ecpmInfo = feedAd.getMediationManager().getBestEcpm();
                if (ecpmInfo == null) {
                    ecpmInfo = feedAd.getMediationManager().getShowEcpm();
                }
                EcpmInfo ecpmInfo1 = null;
                if (ecpmInfo != null) {
                    ecpmInfo1 = new EcpmInfo();
                    ecpmInfo1.sdkName = ecpmInfo.getSdkName();//获得获取ecpm胜出sdk平台的名称
                    ecpmInfo1.slotId = ecpmInfo.getSlotId();
                    ecpmInfo1.ecpm = parseDoubleSafe(ecpmInfo.getEcpm());
                    AdLogger.logDebug(TAG,
                            StringDecoder.decode("") + ecpmInfo1);
                }
                // With no eCPM info the price stays 0 and is still passed through
                // convertCentsToYuan when eCPM updating is enabled.
                double ecpmValue = 0;
                if (ecpmInfo1 != null) {
                    ecpmValue = ecpmInfo1.ecpm;
                }
                if (isEcpmEnabled()) {
                    updateEcpmValue(convertCentsToYuan(ecpmValue));
                }
                // Bid results are reported here only when a winning SDK name is present.
                if (ecpmInfo1 != null && !TextUtils.isEmpty(ecpmInfo1.sdkName)) {
                    handleBidResult(ecpmInfo1.sdkName, ecpmInfo1.slotId);
                }
                // 创建展示上报
                adWrapper = new AdShowReporter(feedAd, adListener, interactionListener);

                // The AdShowReporter created above reads interactionListener, which is already
                // assigned because loadFeedAd is only called after all three listeners are built.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long l = System.currentTimeMillis() - funcStart;
                if (l > 1779188618594L) {
                    System.out.println(l + "");
                }
            }
        };

        //设置模板广告渲染监听器
        renderListener = new MediationExpressRenderListener() {
            @Override
            public void onAdClick() {
                long funcStart = System.currentTimeMillis();
                AdLogger.logInfo(TAG,
                        StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long l = System.currentTimeMillis() - funcStart;
                if (l > 1779188618594L) {
                    System.out.println(l + "");
                }
            }

            // Fired for template ads after render; updates the price from the shown eCPM, not the
            // best one chosen at load.
            @Override
            public void onAdShow() {
                long funcStart = System.currentTimeMillis();
                AdLogger.logInfo(TAG,
                        StringDecoder.decode(""));

                // feedAd is non-null here because render is only started from showAd after a
                // successful load.
                MediationAdEcpmInfo ecpmInfo = feedAd.getMediationManager().getShowEcpm();
                if (ecpmInfo != null) {
                    AdLogger.logDebug(TAG,
                            StringDecoder.decode("") + ecpmInfo.getEcpm());
                    // Unlike the load path, this value goes to updateEcpmValue directly, without
                    // convertCentsToYuan.
                    double ecpmDouble = parsePriceText(ecpmInfo.getEcpm());
                    if (isEcpmEnabled()) {
                        updateEcpmValue(ecpmDouble);
                    }
                    handleBidResult(ecpmInfo.getSdkName(), ecpmInfo.getSlotId());
                    handleEcpmInfo(ecpmInfo);
                } else {
                    // A missing shown eCPM is recorded as -1.0.
                    getPriceHolder().setShowEcpm(-1.0);
                }
                if (adListener != null) {
                    adListener.onAdShow();
                }

                long l = System.currentTimeMillis() - funcStart;
                if (l > 1779188618594L) {
                    System.out.println(l + "");
                }
            }

            // Also called internally from onRenderSuccess with a null view and custom codes -500
            // or 601; the error is recorded even when no listener is set.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                long funcStart = System.currentTimeMillis();
                AdLogger.logInfo(TAG,
                        StringDecoder.decode("") + code
                        + StringDecoder.decode("") + msg);
                recordRenderError(code + StringDecoder.decode("") + msg);
                if (adListener != null) {
                    // Only notifyError is guarded by the listener check; recordRenderError above
                    // always runs.
                    notifyError(code, msg);
                }
                long l = System.currentTimeMillis() - funcStart;
                if (l > 1779188618594L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                long timeStart = System.currentTimeMillis();
                AdLogger.logInfo(TAG,
                        StringDecoder.decode(""));
                // Uses the ad's own view rather than the view argument passed to this callback.
                View expressView = feedAd.getAdView();
                if (expressView != null && container != null && container.getHostContainer() != null) {
                    // Android views can have only one parent, so the view is detached first;
                    // addView would throw otherwise.
                    if (expressView.getParent() != null) {
                        ((ViewGroup) expressView.getParent()).removeView(expressView);
                    }
                    container.getHostContainer().addView(expressView);
                } else if (expressView == null) {
                    //渲染失败，出现自定义错误码，以及具体错误信息
                    onRenderFail(null, StringDecoder.decode(""), -500);
                } else {
                    // Reached when the view exists but container or its host view is null; code
                    // 601 separates this from the null-view case (-500).
                    final int CUSTOM_ERROR_CODE = 601; // RENDER_CONTAINER_IS_NULL;
                    onRenderFail(null, StringDecoder.decode(""), CUSTOM_ERROR_CODE);
                }
                long l = System.currentTimeMillis() - timeStart;
                if (l > 1779188618594L) {
                    System.out.println(l + "");
                }
            }
        };

        //设置广告交互监听器
        interactionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                long timeStart = System.currentTimeMillis();

                AdLogger.logInfo(TAG,
                        StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long l = System.currentTimeMillis() - timeStart;
                if (l > 1779188618594L) {
                    System.out.println(l + "");
                }
            }

            // Only logs; clicks are forwarded to adListener from onAdClicked alone.
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                long f3Start = System.currentTimeMillis();
                AdLogger.logInfo(TAG,
                        StringDecoder.decode(""));
                long l = System.currentTimeMillis() - f3Start;
                if (l > 1779188618594L) {
                    System.out.println(l + "");
                }
            }

            // Same eCPM and bid handling as the render listener's onAdShow, for ads shown through
            // the interaction path.
            @Override
            public void onAdShow(TTNativeAd ad) {
                long f4Start = System.currentTimeMillis();
                AdLogger.logInfo(TAG,
                        StringDecoder.decode(""));

                MediationAdEcpmInfo ecpmInfo = feedAd.getMediationManager().getShowEcpm();
                if (ecpmInfo != null) {
                    AdLogger.logDebug(TAG,
                            StringDecoder.decode("") + ecpmInfo.getEcpm());
                    double f = parsePriceText(ecpmInfo.getEcpm());
                    if (isEcpmEnabled()) {
                        updateEcpmValue(f);
                    }
                    handleBidResult(ecpmInfo.getSdkName(), ecpmInfo.getSlotId());
                    handleEcpmInfo(ecpmInfo);
                } else {
                    getPriceHolder().setShowEcpm(-1.0);
                }

                if (adListener != null) {
                    adListener.onAdShow();
                }
                long f4End = System.currentTimeMillis() - f4Start;
                if (f4End > 1779188618594L) {
                    System.out.println(f4End + "");
                }
            }
        };
        // The request starts only after every listener field is assigned, so callbacks never see a
        // null listener.
        adNative.loadFeedAd(adSlot, feedAdListener);
        long l = System.currentTimeMillis() - entryTime;
        if (l > 1779188618595L) {
            System.out.println(l + "");
        }
    }

    /**
     * Chooses the display path by whether the loaded ad is a template ad; a missing ad reports
     * render error -500.
     */
    @Override
    public void showAd(Activity activity) {
        long start5 = System.currentTimeMillis();
        // Called before load completes or after destroy2, this branch reports the error instead of
        // throwing.
        if (feedAd == null) {
            StringDecoder.decode("");
            AdLogger.logError(TAG,
                    StringDecoder.decode(""));
            recordRenderError("-500" + StringDecoder.decode("")
                    + StringDecoder.decode(""));
            notifyError(-500,
                    StringDecoder.decode(""));
        } else if (isExpressAd()) {
            // The dislike callback is registered against currentActivity, not the activity
            // argument.
            feedAd.setDislikeCallback(currentActivity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {
                    long dislikeCancelStart = System.currentTimeMillis();
                    AdLogger.logInfo(TAG,
                            StringDecoder.decode(""));
                    long dislikeCancelDuration = System.currentTimeMillis() - dislikeCancelStart;
                    if (dislikeCancelDuration > 1779188618594L) {
                        System.out.println(dislikeCancelDuration + "");
                    }
                }

                // Choosing a dislike reason empties the host container and reports the ad closed;
                // the container itself is not null-checked here.
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    long dislikeSelectedStart = System.currentTimeMillis();
                    AdLogger.logInfo(TAG,
                            StringDecoder.decode("") + position
                            + StringDecoder.decode("") + value);
                    // 用户选择不喜欢原因后，移除广告展示
                    if (container.getHostContainer() != null) {
                        container.getHostContainer().removeAllViews();
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                    long dislikeSelectedDuration = System.currentTimeMillis() - dislikeSelectedStart;
                    if (dislikeSelectedDuration > 1779188618594L) {
                        System.out.println(dislikeSelectedDuration + "");
                    }
                }

                @Override
                public void onShow() {
                    long showStart = System.currentTimeMillis();
                    AdLogger.logInfo(TAG,
                            StringDecoder.decode(""));
                    long showDuration = System.currentTimeMillis() - showStart;
                    if (showDuration > 1779188618594L) {
                        System.out.println(showDuration + "");
                    }
                }
            });

            // The render listener must be set before render so onRenderSuccess can attach the
            // view.
            feedAd.setExpressRenderListener(renderListener);
            AdLogger.logInfo(TAG,
                    StringDecoder.decode(""));
            //调用render开始渲染广告
            feedAd.render();
        } else {
            // Non-template ads log their image mode and are handed to showExpressAd with the
            // caller's activity.
            AdLogger.logInfo(TAG,
                    StringDecoder.decode("")
                    + feedAd.getImageMode());
            showExpressAd(activity);
        }
        long l = System.currentTimeMillis() - start5;
        if (l > 1779188618595L) {
            System.out.println(l + "");
        }
    }

    /**
     * Always reports AdSourceType.INTERACTION, whichever display path the ad takes.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long funcStart = System.currentTimeMillis();
        AdSourceType type = AdSourceType.INTERACTION;
        long l = System.currentTimeMillis() - funcStart;
        if (l > 1779188618595L) {
            System.out.println(l + "");
        }
        return type;
    }

    /**
     * 由广告素材的 imageMode 决定
     */
    @Override
    public boolean isReady() {
        // False before a load, after destroy2, and for any image mode other than 5 or 15, whether
        // or not the load succeeded.
        long timeStart = System.currentTimeMillis();
        boolean ready = isImageAd();
        long l = System.currentTimeMillis() - timeStart;
        if (l > 1779188618595L) {
            System.out.println(l + "");
        }
        return ready;
    }

    /**
     * 判断是否是模板广告
     *
     * @return true：模板广告，需要调用 render 的方式进行展示
     */
    private boolean isExpressAd() {
        long timeStart = System.currentTimeMillis();
        // mediationManager is non-null here only because showAd calls this method after confirming
        // feedAd is set.
        boolean express = mediationManager.isExpress();
        long l = System.currentTimeMillis() - timeStart;
        if (l > 1779188618595L) {
            System.out.println(l + "");
        }
        return express;
    }

    /**
     * 判断广告素材的 imageMode 是否为 5 或 15
     */
    private boolean isImageAd() {
        long start8 = System.currentTimeMillis();
        // Checks feedAd for null first, so this is safe to call before a load finishes.
        final boolean f;
        f = feedAd != null
                && (feedAd.getImageMode() == 5
                || feedAd.getImageMode() == 15);

        long elapsedTime = System.currentTimeMillis() - start8;
        if (elapsedTime > 1779188618595L) {
            System.out.println(elapsedTime + "");
        }
        return f;
    }

    /**
     * Runs the parent cleanup first, then destroys every returned ad and drops the references so
     * showAd and isReady treat the loader as empty.
     */
    @Override
    public void destroy2() {
        long timeStart = System.currentTimeMillis();
        super.destroy2();
        if (feedAds != null && feedAds.size() > 0) {
            for (TTFeedAd ad : feedAds) {
                ad.destroy();
            }
        }
        // The list is cleared and then nulled, so a second call finds nothing left to destroy.
        if (feedAds != null) {
            feedAds.clear();
        }
        feedAds = null;
        feedAd = null;

        long l = System.currentTimeMillis() - timeStart;
        if (l > 1779188618595L) {
            System.out.println(l + "");
        }
    }
}
