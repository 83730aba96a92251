/*
 * Loads and shows one full-screen video ad through the TTAdSdk mediation layer for an
 * ActivityAdLoader. loadAd builds an AdSlot whose size comes from the screen's xdpi and the
 * configured ad style, then starts an asynchronous load. Its load listener stores the returned ad,
 * reads the best eCPM, reports the bid result and calls onAdLoaded. The interaction listener built
 * in the same call is attached only when showAd finds the stored ad ready; if it is not ready,
 * showAd retries with a 500 ms delay. RetryHandler separately polls isAdLoaded through a weak
 * reference and ends with either notifyAdLoaded or handleLoadFailure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.ref.WeakReference;

/**
 * 全屏视频广告适配器 - 适配穿山甲全屏视频广告
 */
public class FullScreenVideoAdapter extends ActivityAdLoader {

    /**
     * Set only in onFullScreenVideoAdLoad with a non-null ad, so null means nothing has loaded
     * yet; showAd, isAdLoaded, onAdShow and destroy2 all read it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Recreated on every loadAd call and bound to the activity that was current at that moment.
     */
    private TTAdNative adNative;
    /**
     * Both listeners are kept in fields because the interaction listener is built during loadAd
     * but attached later in showAd.
     */
    private TTAdNative.FullScreenVideoAdListener fullScreenVideoAdListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Read once from the position config in the constructor; adjustSizeForStyle uses it to choose
     * the requested height.
     */
    private int adStyle;
    /**
     * Counts delayed showAd retries for this instance; once it reaches 3, a not-ready showAd only
     * logs an error.
     */
    private int retryCount = 0;

    public FullScreenVideoAdapter(Context context, AdRequest request,
                                  PositionConfigBean.PositionConfigItem posConfig,
                                  AdListener3 callback, AdContainer container, String bidPlatform) {
        super(context, request, posConfig, callback, container, bidPlatform);
        // posConfig must be non-null here, otherwise getAdStyle throws before the adapter exists.
        this.adStyle = posConfig.getAdStyle();
    }

    @Override
    public void loadAd() {

        long startTime = System.currentTimeMillis();
        // No AdNative can be created without an activity, so the load is abandoned. The ad is
        // released and the error is reported, and a Toast appears only when
        // AppManager2.isFeatureEnabled() returns true.
        if (currentActivity == null) {
            String error = StringCipher.decrypt("") + errorPrefix + StringCipher.decrypt("");
            AdLogger.logError(logTag, error);
            releaseAd();
            notifyError(error);
            if (AppManager2.isFeatureEnabled()) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188618596L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The AdNative is tied to the current activity, which is why the null check above must run
        // first.
        adNative = TTAdSdk.getAdManager().createAdNative(currentActivity);

        // 计算广告尺寸：宽度取 xdpi 的 90%
        int adWidth = (int) (AppManager2.getApplication().getResources().getDisplayMetrics().xdpi * 0.9F);

        // Only the value 1 mutes the ad; any other muteSetting leaves sound on.
        boolean isMuted = muteSetting == 1;

        // Computed once and passed as two mediation extra objects, while setMediaExtra below calls
        // buildMediaExtra again.
        String extraStr = buildMediaExtra();

        // Height comes from adjustSizeForStyle. With a width of 378, style 53 gives 567, style 54
        // gives 252, style 52 gives 378, and any other style gives 0. Both values are converted to
        // px before they are passed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(ScreenUtils3.dpToPx(context, adWidth),
                        ScreenUtils3.dpToPx(context, adjustSizeForStyle(adWidth)))
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(isMuted)
                        .setBidNotify(true)
                        .setExtraObject(StringCipher.decrypt(""), extraStr)
                        .setExtraObject(StringCipher.decrypt(""), extraStr)
                        .build())
                .setMediaExtra(buildMediaExtra())
                .setUserID(getUserId())
                .build();

        // 全屏视频广告加载监听
        fullScreenVideoAdListener = new TTAdNative.FullScreenVideoAdListener() {
            // The error text is the code, a separator and the SDK message. The error is reported
            // before the ad is released.
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                String error = code + StringCipher.decrypt("") + message;
                AdLogger.logError(logTag, StringCipher.decrypt("") + error);
                notifyError(error);
                releaseAd();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188618595L) {
                    System.out.println(elapsed + "");
                }
            }

            // The argument-less cached callback does nothing beyond the timing check.
            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188618595L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd videoAd) {
                long startTime = System.currentTimeMillis();
                // A null ad is handled like onError, so callers never get onAdLoaded without a
                // stored ad.
                if (videoAd == null) {
                    String error = StringCipher.decrypt("");
                    AdLogger.logError(logTag, StringCipher.decrypt("") + error);
                    notifyError(error);
                    releaseAd();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1779188618595L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }

                AdLogger.logInfo(logTag, StringCipher.decrypt(""));
                // Stored before the eCPM lookup, because that lookup and every later show call go
                // through this field.
                fullScreenVideoAd = videoAd;

                // getBestEcpm may return null, in which case ecpmInfo stays null and the price
                // falls back to 0.
                MediationAdEcpmInfo mediationAdEcpmInfo = fullScreenVideoAd.getMediationManager().getBestEcpm();
                EcpmInfo ecpmInfo = null;
                if (mediationAdEcpmInfo != null) {
                    ecpmInfo = new EcpmInfo();
                    ecpmInfo.sdkName = mediationAdEcpmInfo.getSdkName();
                    ecpmInfo.slotId = mediationAdEcpmInfo.getSlotId();
                    // The eCPM arrives as text, and parseDoubleSafe turns it into a double.
                    ecpmInfo.ecpm = parseDoubleSafe(mediationAdEcpmInfo.getEcpm());
                    AdLogger.logDebug(logTag, StringCipher.decrypt("") + ecpmInfo);
                }

                double price = ecpmInfo != null ? ecpmInfo.ecpm : 0d;

                if (isEcpmEnabled()) {
                    // At load time the price goes through convertCentsToYuan, whereas onAdShow
                    // passes the parsePriceText result straight to applyEcpm.
                    applyEcpm(convertCentsToYuan(price));
                }

                // The bid result is reported only when the winning source name is non-empty.
                if (ecpmInfo != null && !TextUtils.isEmpty(ecpmInfo.sdkName)) {
                    handleBidResult(ecpmInfo.sdkName, ecpmInfo.slotId);
                }

                AdLogger.logInfo(logTag, StringCipher.decrypt(""));
                // Loading still completes when no listener is registered; only the notification is
                // skipped.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188618595L) {
                    System.out.println(elapsed + "");
                }
            }

            // Called once the video is cached; it only logs, and readiness is checked separately
            // in showAd.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd videoAd) {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(logTag, StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188618595L) {
                    System.out.println(elapsed + "");
                }
            }
        };

        // 全屏视频广告交互监听
        interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            // This listener is attached only after showAd has confirmed fullScreenVideoAd is
            // non-null, so the dereference below relies on that order.
            @Override
            public void onAdShow() {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(logTag, StringCipher.decrypt(""));

                // The shown eCPM can differ from the best eCPM reported at load, so price and bid
                // data are applied again here.
                MediationAdEcpmInfo mediationAdEcpmInfo = fullScreenVideoAd.getMediationManager().getShowEcpm();
                if (mediationAdEcpmInfo != null) {
                    AdLogger.logDebug(logTag, StringCipher.decrypt("") + mediationAdEcpmInfo.getEcpm());
                    double price = parsePriceText(mediationAdEcpmInfo.getEcpm());
                    if (isEcpmEnabled()) {
                        applyEcpm(price);
                    }
                    handleBidResult(mediationAdEcpmInfo.getSdkName(), mediationAdEcpmInfo.getSlotId());
                    handleEcpmInfo(mediationAdEcpmInfo);
                } else {
                    // With no show-time eCPM, the tracker receives -1.0 in place of a price.
                    getEcpmTracker().updateEcpm(-1.0);
                }

                if (adListener != null) {
                    adListener.onAdShow();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188618595L) {
                    System.out.println(elapsed + "");
                }
            }

            // A click on the video bar is reported to the listener as a generic ad click.
            @Override
            public void onAdVideoBarClick() {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(logTag, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188618595L) {
                    System.out.println(elapsed + "");
                }
            }

            // Completion and skip are only logged; neither is forwarded to adListener.
            @Override
            public void onVideoComplete() {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(logTag, StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188618595L) {
                    System.out.println(elapsed + "");
                }
            }

            // Close is forwarded so the caller can continue its flow after the ad is dismissed.
            @Override
            public void onAdClose() {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(logTag, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188618595L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onSkippedVideo() {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(logTag, StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188618595L) {
                    System.out.println(elapsed + "");
                }
            }
        };

        // Returns immediately; the outcome arrives later through fullScreenVideoAdListener.
        adNative.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188618596L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 调整广告尺寸（根据广告样式）
     */
    private int adjustSizeForStyle(int width) {
        long startTime = System.currentTimeMillis();
        // Integer division runs before multiplication in the ratios below. For example, a width of
        // 377 gives 377/2*3 = 564 rather than 565, and 377/3*2 = 250.
        if (adStyle == 52) {
            // 高度与宽度相同
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188618596L) {
                System.out.println(elapsed + "");
            }
            return width;
        } else if (adStyle == 53) {
            // 高度为宽度的 3/2
            int i = width / 2 * 3;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188618596L) {
                System.out.println(elapsed + "");
            }
            return i;
        } else if (adStyle == 54) {
            // 高度为宽度的 2/3
            int i = width / 3 * 2;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188618596L) {
                System.out.println(elapsed + "");
            }
            return i;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188618596L) {
            System.out.println(elapsed + "");
        }
        // Any style other than 52, 53 or 54 asks for a height of 0.
        return 0;
    }

    /**
     * Reflects only whether a load callback stored an ad, not whether the ad is ready to show.
     */
    private boolean isAdLoaded() {
        long startTime = System.currentTimeMillis();
        boolean adLoaded = fullScreenVideoAd != null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188618596L) {
            System.out.println(elapsed + "");
        }
        return adLoaded;
    }

    /**
     * Reached from RetryHandler after its retries run out. Like the load errors, it releases the
     * ad and reports an error string built around errorPrefix.
     */
    protected void handleLoadFailure() {
        long startTime = System.currentTimeMillis();
        String error = StringCipher.decrypt("") + errorPrefix + StringCipher.decrypt("");
        AdLogger.logInfo(logTag, error);
        releaseAd();
        notifyError(error);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188618596L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reached from RetryHandler when polling finds a stored ad; it sends the same onAdLoaded
     * signal as the load callback.
     */
    private void notifyAdLoaded() {
        long startTime = System.currentTimeMillis();
        AdLogger.logInfo(logTag, StringCipher.decrypt(""));
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188618596L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Both conditions are required: the ad must be stored and its mediation manager must
        // report ready. The interaction listener is attached just before showing, so show
        // callbacks start only from here.
        if (fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager().isReady()) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        } else if (retryCount < 3) {
            AdLogger.logInfo(logTag, StringCipher.decrypt(""));
            retryCount++;
            ThreadHelper.runDelayed(() -> retryShowAd(activity), 500);
        } else {
            AdLogger.logError(logTag, StringCipher.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188618596L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Re-enters showAd with the same activity, so each retry is checked against the same counter
     * and readiness test.
     */
    private void retryShowAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        showAd(activity);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188618596L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Identifies this loader as a full-video source to the shared ad code.
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188618596L) {
            System.out.println(elapsed + "");
        }
        return adSourceType;
    }

    @Override
    public void destroy2() {
        long startTime = System.currentTimeMillis();
        // The parent's cleanup runs first, and the mediation manager is destroyed only if an ad
        // was ever stored.
        super.destroy2();
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.getMediationManager().destroy();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188618596L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 重试Handler
     */
    public static final class RetryHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the adapter alive; once it is
         * collected, polling stops quietly unless the retry limit was already reached.
         */
        private final WeakReference<FullScreenVideoAdapter> adRef;
        /**
         * Separate from the adapter's show-retry counter and reset only when a new handler is
         * constructed.
         */
        private int retryCount;

        /**
         * The only message code used; it is posted, re-posted and removed under this value.
         */
        public static final int MSG_RETRY = 1;
        /**
         * Delay in milliseconds between polls.
         */
        public static final int DELAY_MS = 500;

        public RetryHandler(FullScreenVideoAdapter adapter) {
            this.adRef = new WeakReference<>(adapter);
            this.retryCount = 0;
        }

        /**
         * Example starting from 0: three not-loaded polls raise retryCount to 3 at 500 ms
         * intervals, and the fourth message calls handleLoadFailure about 1500 ms after the first.
         * An ad found earlier ends polling with notifyAdLoaded, and nothing is rescheduled after
         * that.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            long startTime = System.currentTimeMillis();
            FullScreenVideoAdapter ad = adRef.get();

            if (retryCount >= 3) {
                if (ad != null) {
                    ad.handleLoadFailure();
                }
                // Clears any MSG_RETRY still queued so that no further poll runs after the
                // failure.
                cancelRetry();
            } else if (ad != null) {
                if (ad.isAdLoaded()) {
                    ad.notifyAdLoaded();
                } else {
                    retryCount++;
                    scheduleRetry();
                }
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188618596L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Logs with a null tag before queuing the next delayed poll.
         */
        private void scheduleRetry() {
            long startTime = System.currentTimeMillis();
            AdLogger.logError(null, StringCipher.decrypt(""));
            sendEmptyMessageDelayed(MSG_RETRY, DELAY_MS);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188618596L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Posts MSG_RETRY with no delay, so the first check runs on the handler's next loop pass.
         */
        private void sendRetry() {
            long startTime = System.currentTimeMillis();
            sendEmptyMessage(MSG_RETRY);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188618596L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Removes only MSG_RETRY messages; other messages on this handler stay queued.
         */
        private void cancelRetry() {
            long startTime = System.currentTimeMillis();
            removeMessages(MSG_RETRY);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188618596L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
