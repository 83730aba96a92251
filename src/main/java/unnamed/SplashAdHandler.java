/*
 * Wraps a SplashAD splash ad. loadAd builds a listener and fetches the ad without showing it.
 * showAd later puts it into the adContainer view. The listener relays load, present, click, tick,
 * close and failure events to adListener. Bid outcomes go back to the SDK through onBidResult as a
 * loss and onBidFinish as a win. The splashAd field is created in loadAd and read by the show, bid
 * and data methods, so loadAd has to run before them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class SplashAdHandler extends BaseAdWrapper {
    private SplashAD splashAd;
    /**
     * adShown makes onAdTick fire at most once. fetchFailed turns true when onADLoaded runs and
     * decides which failure path onNoAD takes.
     */
    private boolean adShown, fetchFailed;
    public SplashAdHandler(Context context,
                           AdRequest adRequest,
                           PositionConfigBean.PositionConfigItem positionConfig,
                           AdListener3 adListener,
                           AdContainer adContainer,
                           String adPosition) {
        super(context, adRequest, positionConfig, adListener, adContainer, adPosition);
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public boolean canShowAd() {
        return true;
    }

    private void showSplashAdIfAttached(Activity activity) {
        // Shows the ad only if the container view exists and is attached to a window, and the
        // activity is non-null and not finishing. Otherwise it reports code -500 through
        // notifyError and recordFailure.
        boolean canShowAd = adContainer != null && adContainer.getView() != null
                && adContainer.getView().isAttachedToWindow() && activity != null && !activity.isFinishing();
        AdLogger.d(adTag, StringCipher.decrypt("") + canShowAd);
        if (canShowAd) {
            splashAd.showAd(adContainer.getView());
        } else {
            AdLogger.e(null, StringCipher.decrypt(""));
            notifyError(-500, StringCipher.decrypt(""));
            recordFailure(StringCipher.decrypt(""));
        }
    }

    @Override
    public void showAd(Activity activity) {
        showSplashAdIfAttached(activity);
    }

    @Override
    public void loadAd() {
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                AdLogger.d(adTag, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                AdLogger.d(adTag, StringCipher.decrypt(""));
            }

            @Override
            public void onADClicked() {
                AdLogger.d(adTag, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADPresent() {
                AdLogger.d(adTag, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onAdPresent();
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The price is recorded before applyExtras and before the listener hears of the
                // load.
                onPriceResult(splashAd.getECPM(), splashAd.getECPMLevel());
                // From here on, a later onNoAD goes to notifyError and recordFailure instead of
                // the load-failure calls.
                fetchFailed = true;
                applyExtras(splashAd.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Notify the listener only once, when the countdown is almost over
                if (millisUntilFinished <= 900 && adListener != null && !adShown) {
                    AdLogger.d(adTag, StringCipher.decrypt("") + millisUntilFinished);
                    adListener.onAdTick();
                    // Set after the first qualifying tick, so later ticks are skipped. For
                    // example, ticks at 1900, 900 and 0 notify only at 900.
                    adShown = true;
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // A null error falls back to code 500 and an empty message.
                int errorCode = adError != null ? adError.getErrorCode() : 500;
                String errorMsg = adError != null ? adError.getErrorMsg() : "";
                AdLogger.e(adTag, StringCipher.decrypt("") + errorCode + StringCipher.decrypt("") + errorMsg);
                // The inherited loading flag is cleared on both paths below.
                loading = false;
                // If the ad had loaded, the error uses the same calls as a failed show. Otherwise
                // it goes through reportResult, sendAdTagLoad and notifyAdFailed.
                if (fetchFailed) {
                    notifyError(errorCode, errorMsg);
                    recordFailure(errorCode + StringCipher.decrypt("") + errorMsg);
                } else {
                    reportResult("", 0, 3);
                    sendAdTagLoad(errorCode + StringCipher.decrypt("") + errorMsg);
                    notifyAdFailed();
                }
            }
        };
        // With an empty or null bid token, the plain constructor is used. Otherwise the token is
        // passed so the fetch is tied to that bid. Both calls pass the same 5000 value.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(context, getAppId(), splashADListener, 5000);
        } else {
            splashAd = new SplashAD(context, getAppId(), splashADListener, 5000, bidToken);
        }
        // Only fetches the ad. Display waits for showAd.
        splashAd.fetchAdOnly();
    }

    @Override
    public void onBidResult(String reason, int highestBidEcpm) {
        // Does nothing if loadAd never created the ad.
        if (splashAd != null) {
            AdLogger.w(adTag, StringCipher.decrypt("") + getContainer().getView()
                    + StringCipher.decrypt("") + adPosition + StringCipher.decrypt("") + reason + StringCipher.decrypt("") + highestBidEcpm);
            // Hands the highest competing eCPM and the reason to the SDK as a loss notice.
            splashAd.sendLossNotification(highestBidEcpm, 1, reason);
        }
    }


    @Override
    public Object getAdData() throws Throwable {
        // Delegates to getAdJson, so the data is the parsed bid response of splashAd.
        return getAdJson();
    }

    @Override
    public void onBidFinish() {
        if (splashAd != null) {
            // The inherited winPrice is sent as the winning price.
            splashAd.sendWinNotification(winPrice);
        }
    }

    public JSONObject getAdJson() throws Throwable {
        return parseBidResponse(splashAd);
    }
}
