/*
 * Wraps the Baidu SDK's reward video ad as a BiddingLoader. loadAd builds the SDK object with a
 * callback listener, configures it and starts the request. Each callback logs under slotId and
 * forwards to the shared listener. A cached video reports its price through onBidPriceReceived
 * before the loaded notification. Request or download failures report the message through
 * notifyFailure and then start a new load through reloadAdInternal. showAd and getBidResponse act
 * on the object created by the latest loadAd call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class BaiduRewardVideoAdapter extends BiddingLoader {

    /**
     * Null until loadAd runs. Each loadAd call replaces it with a new SDK instance, so
     * getAdObject, showAd and getBidResponse act on the latest one.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener3 listener, AdLoadParams loadParams, String thirdAppId) {
        super(context, adRequest, positionConfig, listener, loadParams, thirdAppId);
    }

    @Override
    public Object getAdObject() {

        return rewardVideoAd;

    }

    /**
     * Adds no behaviour: bidding is enabled exactly when the superclass says so.
     */
    @Override
    public boolean isBiddingEnabled() {
        return super.isBiddingEnabled();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * loadAd must have run first, since rewardVideoAd is null before then. The activity argument
     * is not passed to the SDK.
     */
    @Override
    public void showAd(Activity activity) {
        rewardVideoAd.show();
    }

    /**
     * Any reflection failure, such as a field that is not present, propagates to the caller as a
     * Throwable.
     */
    @Override
    public Object getBidResponse() throws Throwable {
        // Reads a nested field of the SDK ad object by reflection
        Object responseInfo = ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd)
                .field(StringDecoder.decode("")).get())
                .field(StringDecoder.decode("")).get();
        return responseInfo;
    }

    @Override
    public void loadAd() {
        // The listener passed here turns each SDK callback into a log line keyed by slotId and,
        // where one exists, a call on listener.
        rewardVideoAd = new RewardVideoAd(context, codeId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                AdLogger.logInfo(getShowSlot(), StringDecoder.decode(""));
                // Each forwarding callback checks listener for null first, so a null listener only
                // suppresses the notification and the log line is still written.
                if (getShowListenerCheck() != null) {
                    getShowListener().onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                AdLogger.logInfo(getClickSlot(), StringDecoder.decode(""));
                if (getClickListenerCheck() != null) {
                    getClickListener().onAdClicked();
                }
            }

            @Override
            public void onRewardVerify(boolean b) {

            }

            // A request failure first reports the SDK message, then immediately starts another
            // load through reloadAdInternal.
            @Override
            public void onAdFailed(String s) {
                AdLogger.logError(getFailedSlot(), StringDecoder.decode("") + s);
                handleAdFailure(s);
                retry();
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.logInfo(getDownloadSuccessSlot(), StringDecoder.decode(""));
                // The price and ECPM level are read here, once the video is cached, rather than in
                // onAdLoaded, which only logs. The bid is therefore recorded before listeners hear
                // onAdLoaded.
                onBidPriceReceived(getRewardVideoAd().getPECPM(), getRewardVideoAd().getECPMLevel());
                if (getLoadedListenerCheck() != null) {
                    getLoadedListener().onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.logError(getDownloadFailedSlot(), StringDecoder.decode(""));
                // A failed download takes the same report-then-reload path as onAdFailed.
                handleDownloadError(StringDecoder.decode(""));
                reloadOnDownloadFailure();
            }

            @Override
            public void playCompletion() {
                AdLogger.logInfo(getCompletionSlot(), StringDecoder.decode(""));
                if (getCompletionListenerCheck() != null) {
                    getCompletionListener().onAdComplete();
                }
            }

            @Override
            public void onAdClose(float v) {
                AdLogger.logInfo(getCloseSlot(), StringDecoder.decode(""));
                if (getCloseListenerCheck() != null) {
                    getCloseListener().onAdClosed();
                }
            }

            @Override
            public void onAdSkip(float v) {
                AdLogger.logInfo(getSkipSlot(), StringDecoder.decode(""));
                if (getSkipListenerCheck() != null) {
                    getSkipListener().onSkippedVideo();
                }
            }

            @Override
            public void onAdLoaded() {
                AdLogger.logInfo(getLoadedSlot(), StringDecoder.decode(""));
            }
        }, false);

        // All configuration must come before load(), which sends the request. The request
        // parameters and extra info come from superclass builders, with buildExtraInfo called with
        // true.
        rewardVideoAd.setAppSid(AppManager.getAppConfig().getDefaultString());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);// 设置APP下载二次确认弹窗
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        RequestParameters builder = buildRequestParameters().build();
        rewardVideoAd.setRequestParameters(builder);
        rewardVideoAd.load();
    }

    /**
     * reloadOnDownloadFailure and retry both delegate to reloadAdInternal, so the two failure
     * paths reload in the same way.
     */
    private void reloadOnDownloadFailure() {
        reloadAdInternal();
    }

    /**
     * The slot and listener getters from here down each return the shared slotId or listener field
     * unchanged, so every callback logs under and notifies the same target.
     */
    private String getLoadedSlot() {
        return slotId;
    }

    private void retry() {
        reloadAdInternal();
    }

    /**
     * handleAdFailure and handleDownloadError both pass their message straight to notifyFailure.
     */
    private void handleAdFailure(String s) {
        notifyFailure(s);
    }

    private String getDownloadSuccessSlot() {
        return slotId;
    }


    private AdListener3 getLoadedListenerCheck() {
        return listener;
    }

    private AdListener3 getClickListenerCheck() {
        return listener;
    }

    private String getDownloadFailedSlot() {
        return slotId;
    }

    private AdListener3 getSkipListenerCheck() {
        return listener;
    }

    private String getSkipSlot() {
        return slotId;
    }

    private String getCompletionSlot() {
        return slotId;
    }

    private AdListener3 getCompletionListenerCheck() {
        return listener;
    }

    private String getCloseSlot() {
        return slotId;
    }

    private AdListener3 getCloseListenerCheck() {
        return listener;
    }

    private String getClickSlot() {
        return slotId;
    }

    private AdListener3 getClickListener() {
        return listener;
    }

    private String getFailedSlot() {
        return slotId;
    }

    private AdListener3 getShowListenerCheck() {
        return listener;
    }

    private String getShowSlot() {
        return slotId;
    }

    private void handleDownloadError(String s) {
        notifyFailure(s);
    }

    private RewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }


    private AdListener3 getCloseListener(){
        return listener;
    }

    private AdListener3 getShowListener() {
        return listener;
    }

    private AdListener3 getCompletionListener() {
        return listener;
    }

    private AdListener3 getSkipListener() {
        return listener;
    }

    private AdListener3 getLoadedListener() {
        return listener;
    }
}
