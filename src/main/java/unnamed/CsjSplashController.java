/*
 * Loads, renders and shows a splash ad through the CSJ (com.bytedance) open ad SDK, on top of
 * BiddingAdLoader. loadAd builds an AdSlot and asks the SDK for a splash ad. Only a successful
 * render stores the ad in splashAd, tells adListener it loaded and attaches the show, click and
 * close callbacks. show then draws the stored ad into the container view, so it must come after
 * that render. The static accessors let the anonymous SDK listeners reach the listener, log tag
 * and failure hooks through the captured controller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class CsjSplashController extends BiddingAdLoader {

    /**
     * Taken once from the position config; it picks the custom slot in buildAdSlot3 and turns on
     * the extra info logs in show and reportExposure.
     */
    private final boolean useIcon;

    public CsjSplashController(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfig, AdListener3 listener, AdContainer container, String codeId) {
        super(context, request, positionConfig, listener, container, codeId);
        this.useIcon = positionConfig.isUseIcon();
    }

    /**
     * Each of these accessors returns the same adListener or logTag field, so a null check through
     * one and the call through another read the same object.
     */
    public static AdListener3 getAdListener(CsjSplashController controller) {
        return controller.adListener;
    }

    public static AdListener3 getClickListener(CsjSplashController controller) {
        return controller.adListener;
    }

    public static AdListener3 getLoadListener(CsjSplashController controller) {
        return controller.adListener;
    }

    public static String getLogTag(CsjSplashController controller) {
        return controller.logTag;
    }

    public static String getRenderLogTag(CsjSplashController controller) {
        return controller.logTag;
    }

    public static AdListener3 getShowListener(CsjSplashController controller) {
        return controller.adListener;
    }

    /**
     * notifyRenderError and notifyLoadError both forward to recordLoadError, and onSplashFailed
     * and onLoadFailed both call handleLoadFailure, so load and render failures are handled the
     * same way.
     */
    public static void notifyRenderError(CsjSplashController controller, String message) {
        controller.recordLoadError(message);
    }

    public static void onSplashFailed(CsjSplashController controller) {
        controller.handleLoadFailure();
    }

    public static AdListener3 getExposeListener(CsjSplashController controller) {
        return controller.adListener;
    }

    public static String getCloseLogTag(CsjSplashController controller) {
        return controller.logTag;
    }

    public static void onLoadFailed(CsjSplashController controller) {
        controller.handleLoadFailure();
    }

    public static String getFailLogTag(CsjSplashController controller) {
        return controller.logTag;
    }

    public static AdListener3 getClickCallback(CsjSplashController controller) {
        return controller.adListener;
    }

    public static void notifyLoadError(CsjSplashController controller, String message) {
        controller.recordLoadError(message);
    }

    public static String getShowLogTag(CsjSplashController controller) {
        return controller.logTag;
    }

    /**
     * Without useIcon the inherited buildAdSlot is used. With it, the accepted size starts at
     * 1080x1920 and is replaced by the container's measured size when both sides are positive,
     * e.g. a 720x1280 view gives 720x1280. An unmeasured 0x0 view falls back to the app screen
     * size, and a null container or view keeps 1080x1920. getBidResponseJson builds its slot here
     * too, so the bidding token and the load use the same slot rules.
     */
    private com.bytedance.sdk.openadsdk.AdSlot buildAdSlot3() {
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setImageAcceptedSize(1080, 1920);
            AdContainer container = adContainer;
            if (container != null) {
                android.view.ViewGroup containerView = container.getContainerView();
                if (containerView != null) {
                    int width = containerView.getWidth();
                    int height = containerView.getHeight();
                    if (width > 0 && height > 0) {
                        builder.setImageAcceptedSize(width, height);
                    } else {
                        builder.setImageAcceptedSize(
                                com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth(),
                                com.blankj.utilcode.util.ScreenUtils.getAppScreenHeight());
                    }
                }
            }
            // Bid markup is attached only when there is some; otherwise the slot is a plain
            // request.
            if (!android.text.TextUtils.isEmpty(adMarkup)) {
                builder.withBid(adMarkup);
            }
            applySlotConfig(builder);
            return builder.build();
        }
        return buildAdSlot();
    }

    @Override
    public void loadAd() {
        AdSlot slot = buildAdSlot3();
        CsjSplashController self = this;
        // The last argument, 5000, is the load timeout handed to loadSplashAd.
        createAdNative2().loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {
            // Nothing is recorded on load success; the ad is stored and reported as loaded only
            // once rendering succeeds.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError adError) {
                onLoadFailed(self);
                // The failure text is the SDK error code and message joined by a decrypted string,
                // and it goes through the shared failure path.
                notifyLoadError(self, adError.getCode() + StringCipher.decrypt("") + adError.getMsg());
                AdLogger.logDebug(getFailLogTag(self),
                        StringCipher.decrypt(""));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                AdLogger.logDebug(getRenderLogTag(self),
                        StringCipher.decrypt(""));
                // Until this assignment splashAd is null, so show reports error 507 and
                // getLoadedAd returns null.
                self.splashAd = splashAd;
                self.applyMediaExtra(splashAd.getMediaExtraInfo());
                if (getLoadListener(self) != null) {
                    getAdListener(self).onAdLoaded();
                }
                // A download listener is attached only for interaction type 4; other types get
                // none.
                if (splashAd.getInteractionType() == 4) {
                    splashAd.setDownloadListener(new AdDownloadListener(self));
                }
                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd adRef) {
                        AdLogger.logDebug(getShowLogTag(self),
                                StringCipher.decrypt(""));
                        if (getExposeListener(self) != null) {
                            getShowListener(self).onAdExposure();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd adRef) {
                        AdLogger.logDebug(getLogTag(self),
                                StringCipher.decrypt(""));
                        if (getClickListener(self) != null) {
                            getClickCallback(self).onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd adRef, int closeType) {
                        // Every close type is passed on to handleClose, which maps it to listener
                        // calls.
                        self.handleClose(adRef, closeType);
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError adError) {
                onSplashFailed(self);
                notifyRenderError(self, adError.getCode() + StringCipher.decrypt("") + adError.getMsg());
                AdLogger.logDebug(getCloseLogTag(self),
                        StringCipher.decrypt(""));
            }
        }, 5000);
    }

    @Override
    public void show(Activity activity) {
        // If there is no rendered ad or no container view, nothing is shown. Instead error code
        // 507 goes to the listener and to reportError with the same message.
        if (splashAd == null || adContainer == null || adContainer.getContainerView() == null) {
            String msg = StringCipher.decrypt("");
            sendErrorCallback(507, msg);
            reportError(String.valueOf(507) + StringCipher.decrypt("") + msg);
            return;
        }
        splashAd.showSplashView(adContainer.getContainerView());
        if (useIcon) {
            AdLogger.logInfo(logTag,
                    StringCipher.decrypt(""));
        }
    }

    /**
     * Listeners that implement AdErrorListener get the code and message wrapped in AdError2. Other
     * listeners only get onAdFailed, and a null listener gets nothing.
     */
    private void sendErrorCallback(int code, String msg) {
        if (adListener instanceof AdErrorListener) {
            ((AdErrorListener) adListener).onAdError(new AdError2(code, msg));
        } else if (adListener != null) {
            adListener.onAdFailed();
        }
    }

    /**
     * Runs at the start of every close; it only logs, and only when useIcon is set.
     */
    private void reportExposure() {
        if (useIcon) {
            AdLogger.logInfo(logTag,
                    StringCipher.decrypt(""));
        }
    }

    /**
     * Every close type ends in onAdClosed, including unknown ones through the default branch.
     * Types 2 and 4 also call onAdSkipped first, e.g. closeType 4 gives onAdSkipped then
     * onAdClosed.
     */
    public void handleClose(CSJSplashAd ad, int closeType) {
        AdLogger.logDebug(
                logTag,
                StringCipher.decrypt("") + closeType
        );
        reportExposure();
        switch (closeType) {
            case 1:
                AdLogger.logDebug(
                        logTag,
                        StringCipher.decrypt("")
                );
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                break;

            case 2:
            case 4:
                AdLogger.logDebug(
                        logTag,
                        StringCipher.decrypt("")
                );
                if (adListener != null) {
                    adListener.onAdSkipped();
                    adListener.onAdClosed();
                }
                break;

            case 3:
                AdLogger.logDebug(
                        logTag,
                        StringCipher.decrypt("")
                );
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                break;

            default:
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                break;
        }
    }

    @Override
    public Object getLoadedAd() {
        return splashAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    public JSONObject getExtraJson() throws Throwable {
        return parseResponse(splashAd);
    }

    @Override
    public String getBidResponseJson() {
        // The token request is built from the same slot logic as loadAd.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot3(), true, 3);
    }

    @Override
    public Object getBiddingInfo() throws Throwable {
        // The bidding info is the parsed response of the stored splash ad from getExtraJson.
        return getExtraJson();
    }

    /**
     * Set only in onSplashRenderSuccess and read by show, getLoadedAd and getExtraJson.
     */
    public com.bytedance.sdk.openadsdk.CSJSplashAd splashAd;

}
