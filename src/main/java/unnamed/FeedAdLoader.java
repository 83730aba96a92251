/*
 * Loads a single feed ad through the Pangle mediation SDK into the caller's container, then shows
 * it on request. loadAd sizes an AdSlot from the container and builds three listeners that share
 * the fields feedAd and mediationNativeManager. Once the SDK returns ads, the first one is kept,
 * its eCPM and bid result are reported, and onAdLoaded fires. showAd must come after that load.
 * Express ads render through render() and the render listener, which attaches the view to the
 * container; other ads go to showNonExpressAd. destroy2 releases every returned ad and clears the
 * shared state.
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

public class FeedAdLoader extends ActivityAdLoader {
    /**
     * The whole returned list is kept, not just feedAd, so that destroy2 can destroy each ad the
     * SDK handed back.
     */
    private List<TTFeedAd> feedAds;
    private TTFeedAd feedAd;
    private TTAdNative.FeedAdListener feedAdListener;
    private MediationExpressRenderListener expressRenderListener;
    private TTNativeAd.AdInteractionListener adInteractionListener;
    private MediationNativeManager mediationNativeManager;
    private TTAdNative adNative;

    public boolean renderEnabled = true;

    public FeedAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdListener3 callback, AdContainer container, String source) {
        super(context, request, item, callback, container, source);
    }

    @Override
    public void loadAd() {
        // Without a container there is nowhere to size the slot from or attach the view to, so no
        // request is made and no callback fires.
        if (adContainer == null || adContainer.getContainer() == null) {
            AdLogger.logError(logTag, getClass().getSimpleName() + StringCipher.decrypt(""));
            return;
        }
        // 获取TTAdNative对象，用于请求广告；
        adNative = TTAdSdk.getAdManager().createAdNative(currentActivity);
        // 创建feed广告请求类型参数AdSlot
        boolean mute = muteSetting == 1;
        // Math.max clamps a negative width to 0, and a 0 width falls back to the screen width. The
        // 300dp fallback only feeds the height calculation; the slot still gets width.
        int width = Math.max(adContainer.getContainer().getWidth(), 0);
        if (width == 0)
            width = ScreenUtils3.getScreenWidth(context);
        int expressViewAcceptedWidth = (width > 0 ? width : ScreenUtils3.dpToPx(context, 300F));
        int height = Math.max(adContainer.getContainer().getHeight(), 0);
        // Height is capped at a 16:14 ratio of the width, using integer division. For a 1080px
        // width: 1080/16 = 67, and 67*14 = 938. An unmeasured container gets 938, and a 500px-high
        // container keeps 500 because min(500, 938) = 500.
        if (height == 0)
            height = expressViewAcceptedWidth / 16 * 14;
        else
            height = Math.min(height, expressViewAcceptedWidth / 16 * 14);
        int expressViewAcceptedHeight = height;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sourceCode)
                .setImageAcceptedSize(width, expressViewAcceptedHeight)
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(mute).build())
                .build();
        // Both error and empty-list results record the error and call reloadAd, so a failed
        // request is retried or escalated by the base class rather than reported here.
        feedAdListener = new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorMessage = code + StringCipher.decrypt("") + message;
                AdLogger.logError(logTag, getClass().getSimpleName() + StringCipher.decrypt("") + errorMessage);
                recordError(errorMessage);
                reloadAd();
            }
            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                feedAds = list;
                if (list == null || list.size() == 0) {
                    String errorMessage = StringCipher.decrypt("");
                    AdLogger.logError(logTag, getClass().getSimpleName() + " " + errorMessage);
                    recordError(errorMessage);
                    reloadAd();
                    return;
                }
                AdLogger.logDebug(logTag, getClass().getSimpleName() + StringCipher.decrypt(""));

                // 优先使用第一个广告
                feedAd = feedAds.get(0);
                // The best bid's eCPM is preferred, with the eCPM of the shown ad as the fallback.
                // If both are null, no EcpmInfo is built, and 0 is passed to updateEcpm when
                // enabled.
                MediationAdEcpmInfo bestEcpm = feedAd.getMediationManager().getBestEcpm();
                if (bestEcpm == null) {
                    bestEcpm = feedAd.getMediationManager().getShowEcpm();
                }
                mediationNativeManager = feedAd.getMediationManager();
                // adInteractionListener is read here, at callback time. It is already assigned
                // because loadFeedAd runs only after all three listeners are built.
                adWrapper = new AdShowReporter(feedAd, adCallback, adInteractionListener);
                EcpmInfo ecpmInfo = null;
                if (bestEcpm != null) {
                    ecpmInfo = new EcpmInfo();
                    ecpmInfo.sdkName = bestEcpm.getSdkName();
                    ecpmInfo.slotId = bestEcpm.getSlotId();
                    ecpmInfo.ecpm = parseDoubleSafe(bestEcpm.getEcpm());
                    AdLogger.logInfo(logTag, getClass().getSimpleName() + StringCipher.decrypt("") + ecpmInfo);
                }
                double proposalEcpm = ecpmInfo != null ? ecpmInfo.ecpm : 0;
                if (isEcpmEnabled()) {
                    // The value passed here goes through convertCentsToYuan, unlike the show
                    // callbacks, which pass parsePriceText output straight to updateEcpm.
                    updateEcpm(convertCentsToYuan(proposalEcpm));
                }
                // The bid result is reported only when the winning SDK name is non-empty.
                if (ecpmInfo != null && !TextUtils.isEmpty(ecpmInfo.sdkName)) {
                    handleBidResult(ecpmInfo.sdkName, ecpmInfo.slotId);
                }

                if (adCallback != null) {
                    adCallback.onAdLoaded();
                }
            }
        };
        expressRenderListener = new MediationExpressRenderListener() {

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpressAd) {
                AdLogger.logDebug(logTag, getClass().getSimpleName() + StringCipher.decrypt(""));
                // The view comes from feedAd rather than the view parameter. If that view is still
                // attached to an old parent, addView would throw IllegalStateException, so it is
                // detached first.
                View adView = feedAd.getAdView();
                if (adView != null && adContainer != null && adContainer.getContainer() != null) {
                    //渲染成功展示广告
                    if (adView.getParent() != null) {
                        ((ViewGroup)adView.getParent()).removeView(adView);
                    }
                    adContainer.getContainer().addView(adView);
                } else if (adView == null) {
                    // A missing view is reported as -500 and a vanished container as 601, both
                    // through this listener's own onRenderFail.
                    onRenderFail(null, StringCipher.decrypt(""), -500);
                } else
                    onRenderFail(null, StringCipher.decrypt(""), 601);
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLogger.logDebug(logTag, getClass().getSimpleName() + StringCipher.decrypt("") + code + StringCipher.decrypt("") + msg);
                recordRenderError(code + StringCipher.decrypt("") + msg);
                if (adCallback != null) {
                    // notifyError runs only when a callback is registered, but the render error is
                    // recorded either way.
                    notifyError(code, msg);
                }
            }
            @Override
            public void onAdClick() {
                AdLogger.logDebug(logTag, getClass().getSimpleName() + StringCipher.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdClicked();
                }
            }
            @Override
            public void onAdShow() {
                AdLogger.logDebug(logTag, getClass().getSimpleName() + StringCipher.decrypt(""));
                // On show, only the eCPM of the displayed ad is used. When it is absent, the
                // reporter gets -1.0 in place of a price.
                MediationAdEcpmInfo bestEcpm = feedAd.getMediationManager().getShowEcpm();
                if (bestEcpm != null) {
                    AdLogger.logInfo(logTag, getClass().getSimpleName() + StringCipher.decrypt("") + bestEcpm.getEcpm());
                    double newEcpm = parsePriceText(bestEcpm.getEcpm());
                    if (isEcpmEnabled()) {
                        updateEcpm(newEcpm);
                    }
                    handleBidResult(bestEcpm.getSdkName(), bestEcpm.getSlotId());
                    handleEcpmInfo(bestEcpm);
                } else {
                    getEcpmReporter().setEcpmValue(-1.0);
                }

                if (adCallback != null) {
                    adCallback.onAdShow();
                }
            }
        };
        // This listener repeats the show handling of the express render listener, so
        // adCallback.onAdShow can be reached from either path depending on which listener the SDK
        // drives.
        adInteractionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                AdLogger.logDebug(logTag, getClass().getSimpleName() + StringCipher.decrypt(""));
            }
            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                AdLogger.logDebug(logTag, getClass().getSimpleName() + StringCipher.decrypt(""));
                MediationAdEcpmInfo bestEcpm = feedAd.getMediationManager().getShowEcpm();
                if (bestEcpm != null) {
                    AdLogger.logInfo(logTag, getClass().getSimpleName() + StringCipher.decrypt("") + bestEcpm.getEcpm());
                    double newEcpm = parsePriceText(bestEcpm.getEcpm());
                    if (isEcpmEnabled()) {
                        updateEcpm(newEcpm);
                    }
                    handleBidResult(bestEcpm.getSdkName(), bestEcpm.getSlotId());
                    handleEcpmInfo(bestEcpm);
                } else {
                    getEcpmReporter().setEcpmValue(-1.0);
                }

                if (adCallback != null) {
                    adCallback.onAdShow();
                }
            }
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                AdLogger.logDebug(logTag, getClass().getSimpleName() + StringCipher.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdClicked();
                }
            }
        };
        // The request is asynchronous; results arrive in feedAdListener, which fills feedAd for
        // showAd.
        adNative.loadFeedAd(adSlot, feedAdListener);
    }

    // 获取广告类型
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    // 是否准备就绪
    @Override
    public boolean isReady() {
        // Readiness is true only for image modes 5 and 15, so a loaded ad of any other mode still
        // reports not ready.
        return isImageStyleAd();
    }

    @Override
    public void showAd(Activity activity) {
        // Calling showAd before a successful load, or after destroy2, takes this branch: a -500
        // render error is recorded and notifyError is called.
        if (this.feedAd == null) {
            StringCipher.decrypt("");
            AdLogger.logError(logTag, getClass().getSimpleName() + StringCipher.decrypt("") + StringCipher.decrypt(""));
            recordRenderError(-500 + StringCipher.decrypt("") + StringCipher.decrypt(""));
            notifyError(-500, StringCipher.decrypt(""));
        } else {
            // mediationNativeManager is set together with feedAd in onFeedAdLoad, so it is
            // available whenever this branch runs.
            boolean isExpressAd = isExpressAd();
            if (isExpressAd) {
                feedAd.setDislikeCallback(currentActivity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        AdLogger.logDebug(logTag, StringCipher.decrypt("") + position + StringCipher.decrypt("") + value);
                        // Choosing a dislike reason empties the whole container and reports the ad
                        // as closed.
                        if (adContainer.getContainer() != null) {
                            adContainer.getContainer().removeAllViews();
                        }
                        if (adCallback != null) {
                            adCallback.onAdClosed();
                        }
                    }

                    @Override
                    public void onCancel() {
                        AdLogger.logDebug(logTag, StringCipher.decrypt(""));
                    }

                    @Override
                    public void onShow() {
                        AdLogger.logDebug(logTag, StringCipher.decrypt(""));
                    }
                });
                // The render listener must be set before render(), because success and failure are
                // only delivered through it.
                feedAd.setExpressRenderListener(expressRenderListener);
                // 设置完成后，调用render()进行渲染
                AdLogger.logDebug(logTag, getClass().getSimpleName() + StringCipher.decrypt(""));
                feedAd.render();
            } else {
                AdLogger.logDebug(logTag, getClass().getSimpleName() + StringCipher.decrypt("") + feedAd.getImageMode());
                showNonExpressAd();
            }
        }
    }

    private boolean isExpressAd() {
        return mediationNativeManager.isExpress();
    }

    // 视频类广告（图片模式 5 或 15）
    private boolean isImageStyleAd() {
        return feedAd != null && (feedAd.getImageMode() == 5
                || feedAd.getImageMode() == 15);
    }

    @Override
    public void destroy2() {
        // The base class is cleaned up first. Each ad is then destroyed, the list cleared and both
        // fields nulled, so a later showAd takes the -500 path and isReady returns false.
        super.destroy2();
        if (feedAds != null&&feedAds.size() > 0) {
            for (TTFeedAd ad : feedAds) {
                ad.destroy();
            }
        }
        if (feedAds != null) {
            feedAds.clear();
        }
        feedAds = null;
        feedAd = null;
    }
}
