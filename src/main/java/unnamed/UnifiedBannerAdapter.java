/*
 * Adapts an SDK UnifiedBannerView to the parent bidding ad's lifecycle. loadAd builds the view
 * with an inline callback listener, sets its refresh interval and starts loading. The callbacks
 * forward price, load, exposure, click and close events to the shared listener. showBanner
 * attaches the loaded view to the container, and onBidResult or onBidFinish report a loss or a win
 * back to the SDK. Every method that uses the view checks it for null, because loadAd may return
 * before creating it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class UnifiedBannerAdapter extends BidRewardVideoAd {

    /**
     * Counts onADReceive calls so that only the first receive is forwarded on a refreshing banner.
     */
    private final AtomicInteger receiveCount = new AtomicInteger(0);
    /**
     * Counts exposures, so that only the first one reaches the listener.
     */
    private final AtomicInteger exposureCount = new AtomicInteger(0);
    /**
     * Set only by loadAd, and only when an Activity is available.
     */
    private UnifiedBannerView bannerView;
    /**
     * Latches the first onNoAD, so that a failure is reported and marked pending only once.
     */
    private boolean loadFailed;

    public UnifiedBannerAdapter(Context context,
                                AdRequest request,
                                PositionConfigBean.PositionConfigItem configItem,
                                AdListener3 listener,
                                AdContainer container,
                                String extra) {
        super(context, request, configItem, listener, container, extra);
    }

    @Override
    public boolean allowRefresh() {
        return true;
    }

    @Override
    public void showBanner(Activity activity) {
        // Adds the view only once; Android's addView throws if the view already has a parent.
        if (bannerView != null && container != null
                && container.getViewGroup() != null && bannerView.getParent() == null) {
            container.getViewGroup().addView(bannerView);
            ViewUtils2.attachView(container.getViewGroup(), bannerView, this::destroy);
        }
    }

    @Override
    public void onBidResult(String adnId, int price) {
        // Skipped when loadAd never created the view.
        if (bannerView != null) {
            AdLogger.warn(logTag, StringCipher.decrypt("") + getContainer().getViewGroup() + StringCipher.decrypt("") + posId + StringCipher.decrypt("") + adnId + StringCipher.decrypt("") + price);
            // Sends the loss to the SDK with the winning price and the winning network's id.
            bannerView.sendLossNotification(price, 1, adnId);
        }
    }

    @Override
    public Object getResultInfo() throws Throwable {
        return buildJsonInfo();
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK view is released if it exists.
        super.destroy();
        AdLogger.log(null, StringCipher.decrypt(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void onBidFinish() {
        if (bannerView != null) {
            // winPrice is inherited from the base class and reported as this ad's winning price.
            bannerView.sendWinNotification(winPrice);
        }
    }

    @Override
    public void loadAd() {
        // UnifiedBannerView is constructed from an Activity, so without one the request is marked
        // pending with a message and no SDK load starts.
        if (getActivity() == null) {
            String message = StringCipher.decrypt("");
            AdLogger.log(logTag, message);
            prepareRequest();
            setPendingStatus(message);
            if (AppManager2.getAppConfig().isDebugToastEnabled()) {
                Toast.makeText(context, StringCipher.decrypt("") + toastPrefix + " " + message, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedBannerADListener adListener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                AdLogger.log(logTag, StringCipher.decrypt("") + adError.getErrorCode());
                // Later onNoAD calls are only logged.
                if (!loadFailed) {
                    reportResult("", 0, 3);
                    prepareRequest();
                    String errorMsgHint = adError.getErrorCode() + StringCipher.decrypt("") + adError.getErrorMsg();
                    setPendingStatus(errorMsgHint);
                    loadFailed = true;
                }
            }


            @Override
            public void onADReceive() {
                int count = receiveCount.incrementAndGet();
                AdLogger.log(logTag, StringCipher.decrypt("") + count + StringCipher.decrypt("") + bannerView.getECPM() + StringCipher.decrypt("") + bannerView.getECPMLevel());
                // Refreshing banners report again; only the first receive is handled
                if (count > 1) {
                    return;
                }
                // The price is recorded before onAdLoaded, so listeners see the eCPM when the
                // loaded event fires.
                onPriceResult(bannerView.getECPM(), bannerView.getECPMLevel());
                applyExtras(bannerView.getExtraInfo());
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                int count = exposureCount.incrementAndGet();
                AdLogger.log(logTag, StringCipher.decrypt("") + count);
                // For example, a banner that refreshes twice reaches count 3 and returns here,
                // while the listener heard only the first exposure.
                if (count > 1) {
                    return;
                }
                if (listener != null) {
                    listener.onExposure();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.log(logTag, StringCipher.decrypt(""));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            // Leaving the application is not forwarded to the listener.
            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                AdLogger.log(logTag, StringCipher.decrypt(""));
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        };

        Activity activity = getActivity();
        // With no extra data the three-argument constructor is used; otherwise extra is passed as
        // the last argument.
        if (TextUtils.isEmpty(extra)) {
            bannerView = new UnifiedBannerView(activity, posId, adListener);
        } else {
            bannerView = new UnifiedBannerView(activity, posId, adListener, null, extra);
        }
        if (AppManager2.getAppConfig() != null) {
            // A negative configured interval is clamped, so -5 becomes 0; with no app config the
            // refresh is also set to 0.
            int refreshInterval = AppManager2.getAppConfig().getRefreshInterval();
            AdLogger.log(logTag, StringCipher.decrypt("") + refreshInterval);
            bannerView.setRefresh(Math.max(refreshInterval, 0));
        } else {
            bannerView.setRefresh(0);
        }
        // Results arrive asynchronously through adListener.
        bannerView.loadAD();
    }

    public JSONObject buildJsonInfo() throws Throwable {
        // Reads the bid response from the current view; getResultInfo returns this.
        return parseBidResponse(bannerView);
    }
}
