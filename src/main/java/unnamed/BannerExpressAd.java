/*
 * Loads one banner express ad through the ad SDK for the current activity, prices it, and places
 * its view into the shared ad container. load builds an ad slot. The SDK's load callback then
 * stores the ad in expressAd, records the bid ecpm and price, tells adListener it loaded, wires
 * the click, show, render and dislike handlers, and finally starts rendering. show3 reads
 * expressAd's view, so it needs a successful load first, and destroy2 releases the ad after the
 * base teardown. Failures at each step go through the inherited error, logging and listener
 * helpers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BannerExpressAd extends ActivityAdLoader {
    /**
     * Set only inside the load callback, so it stays null until an ad arrives; show3 and destroy2
     * both check it before use.
     */
    private TTNativeExpressAd expressAd;

    public BannerExpressAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config,
                           AdListener3 callback, AdContainer container, String positionId) {
        super(context, request, config, callback, container, positionId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public void load() {
        // Without an activity the SDK loader cannot be created, so load reports failure through
        // the log, notifyLoadFailed and handleError, and shows a toast only when
        // AppManager2.isFeatureEnabled() returns true.
        if (currentActivity == null) {
            String error = StringCipher.decrypt("") + logTag + StringCipher.decrypt("");
            AdLogger.logError(positionId, error);
            notifyLoadFailed();
            handleError(error);
            if (AppManager2.isFeatureEnabled()) {
                Toast.makeText(context, StringCipher.decrypt("") + logTag + " " + error, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(currentActivity);
        // Only the value 1 mutes the ad; 0, -1 or any other state leaves sound on.
        boolean isMuted = mutedState == 1 ? true : false;
        // Requests exactly one ad, with bid notification and the close button allowed, and an
        // accepted image size of 300 by 150 dp converted to pixels for the device density.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setBidNotify(true)
                        .setAllowShowCloseBtn(true)
                        .setMuted(isMuted)
                        .build())
                .setImageAcceptedSize(ScreenUtils3.dpToPx(context, 300.0F), ScreenUtils3.dpToPx(context, 150.0F))
                .build();

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                AdLogger.logInfo(positionId, StringCipher.decrypt(""));
                // Only the first ad of the list is kept, in line with setAdCount(1).
                expressAd = adList.get(0);
                MediationAdEcpmInfo ecpmInfo = expressAd.getMediationManager().getBestEcpm();
                EcpmInfo info = null;

                if (ecpmInfo != null) {
                    info = new EcpmInfo();
                    info.sdkName = ecpmInfo.getSdkName();
                    info.slotId = ecpmInfo.getSlotId();
                    info.ecpm = parseDoubleSafe(ecpmInfo.getEcpm());
                    AdLogger.logDebug(positionId, StringCipher.decrypt("") + info);
                }

                // With no best-ecpm info the price falls back to 0, so a null getBestEcpm leads to
                // convertCentsToYuan(0) whenever shouldUpdatePrice allows an update.
                double price = info != null ? info.ecpm : 0d;
                if (shouldUpdatePrice()) {
                    updatePrice(convertCentsToYuan(price));
                }

                // The bid result is reported only when the mediation info carries a non-empty SDK
                // name.
                if (info != null && !TextUtils.isEmpty(info.sdkName)) {
                    handleBidResult(info.sdkName, info.slotId);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // Registered before the render() call that ends this callback, so the render
                // outcome reaches these handlers.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        AdLogger.logInfo(positionId, StringCipher.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        AdLogger.logInfo(positionId, StringCipher.decrypt(""));
                        // At show time the price is read again from the ecpm of the ad actually
                        // displayed, converted with parsePriceText instead of the conversion used
                        // at load. When the SDK gives no show ecpm, the price tracker is set to -1
                        // instead.
                        MediationAdEcpmInfo showEcpm = expressAd.getMediationManager().getShowEcpm();
                        if (showEcpm != null) {
                            AdLogger.logDebug(positionId, StringCipher.decrypt("") + showEcpm.getEcpm());
                            double priceValue = parsePriceText(showEcpm.getEcpm());
                            if (shouldUpdatePrice()) {
                                updatePrice(priceValue);
                            }
                            handleBidResult(showEcpm.getSdkName(), showEcpm.getSlotId());
                            handleEcpmInfo(showEcpm);
                        } else {
                            getPriceTracker().setPrice(-1d);
                        }
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String error, int code) {
                        // The error text is prefixed with the numeric code before logging, and
                        // notifyError runs only when a listener is set.
                        error = code + StringCipher.decrypt("") + error;
                        AdLogger.logError(positionId, StringCipher.decrypt("") + error);
                        if (adListener != null) {
                            notifyError(code, error);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        AdLogger.logInfo(positionId, StringCipher.decrypt(""));
                    }
                });

                expressAd.setDislikeCallback(currentActivity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        AdLogger.logInfo(positionId, StringCipher.decrypt("")
                                + position + StringCipher.decrypt("") + value + StringCipher.decrypt("") + enforce);
                        // Picking a dislike reason clears every view from the container, which
                        // removes the banner, and then reports the ad as closed.
                        if (adContainer.getContainer() != null) {
                            adContainer.getContainer().removeAllViews();
                        }
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onCancel() {
                        AdLogger.logInfo(positionId, StringCipher.decrypt(""));
                    }

                    @Override
                    public void onShow() {
                        AdLogger.logInfo(positionId, StringCipher.decrypt(""));
                    }
                });

                expressAd.render();
            }

            @Override
            public void onError(int code, String error) {
                // A load error is logged with its code, passed to handleError, and only then
                // reported through notifyLoadFailed.
                error = code + StringCipher.decrypt("") + error;
                AdLogger.logError(positionId, StringCipher.decrypt("") + error);
                handleError(error);
                notifyLoadFailed();
            }
        });
    }

    @Override
    public void show3(Activity activity) {
        // Reached when show3 runs before a successful load; -500 is the code used for both show
        // failures in this method.
        if (expressAd == null) {
            reportShowError(StringCipher.decrypt(""));
            notifyError(-500, StringCipher.decrypt(""));
            return;
        }
        View adView = expressAd.getExpressAdView();
        // The container is cleared first, so it holds only this banner even if show3 is called
        // more than once.
        if (adView != null && adContainer.getContainer() != null) {
            adContainer.getContainer().removeAllViews();
            adContainer.getContainer().addView(adView);
        } else {
            StringCipher.decrypt("");
            reportShowError(StringCipher.decrypt(""));
            notifyError(-500, StringCipher.decrypt(""));
        }
    }

    @Override
    public void destroy2() {
        // The base teardown runs first; the SDK ad is released afterwards, only if one was loaded.
        super.destroy2();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
