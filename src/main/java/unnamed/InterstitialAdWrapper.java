/*
 * Wraps an interstitial ad from the ad SDK behind the base ad wrapper: load() builds the ad with
 * one listener and requests a full-screen ad, show2() displays it, and the bid callbacks send win
 * or loss notices back to it. The interstitialAd field is shared state assigned only in load(), so
 * show2, the bid notices and destroy do nothing until load has created it. Load results flow
 * through the listener: a received ad reports its price and extras, sets loaded and tells
 * adListener, while a failure resets the load state and records a pending status. Loading needs an
 * Activity; without one load stops before any SDK call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * <p>
 * 优量汇插屏广告实现类, 负责插屏广告的加载、竞价通知及展示.
 * </p>
 */
public class InterstitialAdWrapper extends BaseAdWrapper {

    /**
     * 优量汇插屏广告实例
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * 实例化插屏广告
     */
    public InterstitialAdWrapper(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config, AdListener3 adListener2Impl, AdContainer container, String sdkRequestId) {
        // All setup is left to the base class; the SDK ad object is created only in load().
        super(context, request, config, adListener2Impl, container, sdkRequestId);
    }

    @Override
    public void load() {
        // 加载插屏广告需要 Activity
        if (getActivity() == null) {
            // With no Activity nothing is requested: the load state is reset and the message is
            // stored as the pending status.
            String msg = StringCipher.decrypt("");
            AdLogger.d(tag, msg);
            resetLoadState(); 
            setPendingStatus(msg);
            // The toast is shown only in debug mode, prefixed by toastPrefix.
            if (AppManager2.getAppConfig().isDebugMode()) {
                Toast.makeText(context, StringCipher.decrypt("") + toastPrefix + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        
        // This listener uses the interstitialAd field, which is assigned below before loading
        // starts, so the field is set by the time SDK callbacks arrive.
        UnifiedInterstitialADListener timingHook = new UnifiedInterstitialADListener() {
            /**
             * 加载且接收到广告数据
             */
            @Override
            public void onADReceive() {
                AdLogger.d(null, StringCipher.decrypt(""));
                // 上报 eCPM 与价格档位
                onPriceResult(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyExtras(interstitialAd.getExtraInfo());
                loaded = true;
                if (adListener != null) { adListener.onAdLoaded(); }
                
                // The media listener is attached only after an ad is received; of its callbacks
                // only onVideoComplete reaches adListener, as onVideoFinish, and the rest only
                // log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        AdLogger.d(null, StringCipher.decrypt(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        AdLogger.d(null, StringCipher.decrypt(""));
                    }

                    @Override
                    public void onVideoReady(long durationMillis) {
                        // The video length is logged in milliseconds, as passed by the SDK.
                        AdLogger.d(null, StringCipher.decrypt("") + durationMillis);
                    }

                    @Override
                    public void onVideoStart() {
                        AdLogger.d(null, StringCipher.decrypt(""));
                    }

                    @Override
                    public void onVideoPause() {
                        AdLogger.d(null, StringCipher.decrypt(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.d(null, StringCipher.decrypt(""));
                        if (adListener != null) { adListener.onVideoFinish(); }
                    }

                    @Override
                    public void onVideoError(AdError errorDetail) {
                        // The error message and code are appended only when the SDK passes a
                        // non-null error.
                        AdLogger.d(null, StringCipher.decrypt("") +
                            (errorDetail != null ? (StringCipher.decrypt("") + errorDetail.getErrorMsg() 
                                        + StringCipher.decrypt("") + errorDetail.getErrorCode()) : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AdLogger.d(null, StringCipher.decrypt(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AdLogger.d(null, StringCipher.decrypt(""));
                    }
                });
            }

            /**
             * 广告加载失败
             */
            @Override
            public void onNoAD(AdError loadErrorReport) {
                // A failed load is reported with an empty string and zero, then the load state is
                // reset and the pending status becomes the error code followed by its message.
                reportResult("", 0, 3);
                // 输出错误信息
                AdLogger.d(null, StringCipher.decrypt("") + loadErrorReport.getErrorMsg());
                resetLoadState();
                setPendingStatus(loadErrorReport.getErrorCode()  + StringCipher.decrypt("") + loadErrorReport.getErrorMsg());
            }

            @Override
            public void onADClicked() {
                AdLogger.d(null, StringCipher.decrypt(""));
                if (adListener != null) { adListener.onAdClicked(); }
            }
            
            /**
             * 广告曝光
             */
            @Override
            public void onADExposure() {
                AdLogger.d(null, StringCipher.decrypt(""));
                if (adListener != null) { adListener.onAdExposed(); }
            }
            
            /**
             * 插屏广告被关闭
             */
            @Override
            public void onADClosed() {
                AdLogger.d(null, StringCipher.decrypt(""));
                // A close is forwarded as both onAdDismiss and onAdClosed, in that order.
                if (adListener != null) {
                    adListener.onAdDismiss();
                    adListener.onAdClosed();
                }
            }
            
            // Leaving the app, render success and render failure are ignored.
            @Override
            public void onADLeftApplication() {
            }
            
            @Override
            public void onADOpened() {
                AdLogger.d(null, StringCipher.decrypt(""));
            }

            @Override
            public void onRenderSuccess() {
            }

            /**
             * 视频素材缓存完成
             */
            @Override
            public void onVideoCached() {
                AdLogger.d(null, StringCipher.decrypt(""));
            }

            @Override
            public void onRenderFail() {
            }
        };

        Activity activityContext = getActivity();
        // With no extraId the three-argument constructor is used; otherwise extraId goes through
        // the five-argument one with a null fourth argument.
        if (TextUtils.isEmpty(extraId)) {
            interstitialAd = new UnifiedInterstitialAD(activityContext, posId, timingHook);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activityContext, posId, timingHook, null, extraId);
        }
        
        // Video options go after the ad exists and before the load call, since applyVideoMute does
        // nothing while interstitialAd is null.
        applyVideoMute();
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public boolean isValid() {
        return 1==1;
    }

    /**
     * 展示插屏广告
     */
    @Override
    public void show2(Activity activityContext) {
        // Does nothing if load() never created the ad; the loaded flag is not checked.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activityContext);
        }
    }

    public JSONObject buildBidJson() throws Throwable {
        // The bid JSON is built from the current ad by parseBidResponse; getAdData returns the
        // same result.
        JSONObject finalResult = parseBidResponse(interstitialAd);
        
        return finalResult;
    }

    @Override
    public void onBidResult(String nurl, int lossErrCode) {
        // Logs the bid price, position id, nurl and loss code, then passes the loss code, the
        // constant 1 and nurl to the SDK.
        if (interstitialAd != null) {
            AdLogger.w(tag, StringCipher.decrypt("") + getBidResult().getPrice() + 
                StringCipher.decrypt("") + posId + StringCipher.decrypt("") + nurl + StringCipher.decrypt("") + lossErrCode);
            interstitialAd.sendLossNotification(lossErrCode, 1, nurl);
        }
    }

    @Override
    public void onBidFinish() {
        if (interstitialAd != null) {
            // winPrice is sent to the SDK as the win notice; this is skipped when no ad was
            // created.
            interstitialAd.sendWinNotification(winPrice);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isBiddingEnabled() {
        return 1==1;
    }

    @Override
    public Object getAdData() throws Throwable {
        return buildBidJson();
    }
    
    /**
     * 按静音配置设置视频选项 (0: 不设置, 1: 静音, 其他: 不静音)
     */
    private void applyVideoMute() {
        // Example: mode 2 gives isMuteStates false, so both autoplay and the detail page play with
        // sound.
        if (interstitialAd != null && videoMuteMode != 0) {
            boolean isMuteStates = (videoMuteMode == 1);
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(isMuteStates)
                    .setDetailPageMuted(isMuteStates)
                    .build();
            interstitialAd.setVideoOption(option);
        }
    }
    
    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is released if load created it.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
