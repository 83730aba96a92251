/*
 * Loads a rewarded video through the ad SDK's native loader, records the best bid price when it
 * arrives, and later shows it on an activity while relaying show, click, skip, close, completion
 * and reward events to the adapter's listener. loadAd stores the loaded ad in rewardAd, which
 * showAd and the onAdShow callback both read. If the ad is not ready, showAd re-checks on a 500 ms
 * delay up to three times, then reports error 507. The interaction listener is built once and
 * reused, and closeHandled makes onRewardClose fire at most once across skip and close. destroy2
 * drops the ad reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 激励视频广告适配器
 */
public class RewardVideoAdapter extends ActivityAdLoader {

    /** 激励视频广告实例 */
    private TTRewardVideoAd rewardAd;

    /** 激励视频广告交互监听器 */
    private TTRewardVideoAd.RewardAdInteractionListener rewardListener;
    
    /** 激励关闭状态标识 */
    private AtomicBoolean closeHandled = new AtomicBoolean(false);

    /** 展示重试次数 */
    private int retryCount = 0;
    public static final int RETRY_DELAY = 3000;

    /**
     * 构造函数
     */
    public RewardVideoAdapter(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config,
                             AdListener3 listener, AdContainer container, String sourceType) {
        // Only hands everything to ActivityAdLoader; the ad, listener, close flag and retry count
        // start empty, unset or zero until loadAd and showAd run.
        super(context, request, config, listener, container, sourceType);
    }

    /**
     * 创建激励视频广告交互监听器
     * @return 激励视频广告交互监听器
     */
    private TTRewardVideoAd.RewardAdInteractionListener createRewardListener() {
        // The listener is created on the first show and reused afterwards, so every show shares
        // the same closeHandled flag.
        if (rewardListener == null) {
            rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdLogger.d(TAG, StringCipher.decrypt(""));
                    // Reads the show-time price from the rewardAd field, so rewardAd must still
                    // hold the shown ad when the SDK fires this callback.
                    MediationAdEcpmInfo showEcpmInfo = rewardAd.getMediationManager().getShowEcpm();
                    if (showEcpmInfo != null) {
                        AdLogger.i(TAG, StringCipher.decrypt("") + showEcpmInfo.getEcpm());
                        // On this path the price text goes through parsePriceText and is pushed
                        // without the convertCentsToYuan step used on load.
                        double ecpmValue = parsePriceText(showEcpmInfo.getEcpm());
                        if (shouldPushEcpm()) {
                            pushEcpmValue(ecpmValue);
                        }
                        // The winning source's SDK name and slot id feed the bid result, then the
                        // full show-price record is handed to handleEcpmInfo.
                        handleBidResult(showEcpmInfo.getSdkName(), showEcpmInfo.getSlotId());
                        handleEcpmInfo(showEcpmInfo);
                    } else {
                        // 未知估价
                        getAdContainer().setEcpm(-1.0);
                    }
                    // adListener is null-checked in every callback, because events can arrive with
                    // no listener attached.
                    if (adListener != null) {
                        adListener.onRewardShown();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    // 激励视频广告点击
                    AdLogger.d(TAG, StringCipher.decrypt(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    AdLogger.d(TAG, StringCipher.decrypt(""));
                    if (adListener != null) {
                        // Whichever of skip or close comes first wins the flag. For example, a
                        // skip followed by a close gives onSkippedVideo and onRewardClose, then
                        // only onAdClosed, because onAdClosed is sent on every close regardless.
                        if (closeHandled.compareAndSet(false, true)) {
                            adListener.onRewardClose();
                        }
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoComplete() {
                    // 激励视频播放完毕
                    AdLogger.d(TAG, StringCipher.decrypt(""));
                    if (adListener != null) {
                        adListener.onVideoComplete();
                    }
                }

                // A playback error is only logged, and no listener event is raised for it.
                @Override
                public void onVideoError() {
                    // 激励视频播放出错
                    AdLogger.e(TAG, StringCipher.decrypt(""));
                }

                // Left empty; reward handling happens in onRewardArrived.
                @Override
                @Deprecated
                public void onRewardVerify(boolean isRewardVerified, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                }

                @Override
                public void onSkippedVideo() {
                    // 激励视频跳过
                    AdLogger.d(TAG, StringCipher.decrypt(""));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                        if (closeHandled.compareAndSet(false, true)) {
                            adListener.onRewardClose();
                        }
                    }
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extras) {
                    // Null extras count as unverified and send control to the else branch below.
                    boolean rewardVerify = extras != null && extras.getBoolean(StringCipher.decrypt(""));
                    AdLogger.d(TAG, StringCipher.decrypt("") + rewardVerify);
                    if (rewardVerify) {
                        AdLogger.i(TAG, StringCipher.decrypt("") + isRewardValid);
                        Integer rewardAmountInteger = extras.getInt(StringCipher.decrypt(""));
                        if (rewardAmountInteger != null) {
                            AdLogger.i(TAG, StringCipher.decrypt("") + rewardAmountInteger + StringCipher.decrypt(""));
                        }
                        // Reading through get rather than getInt leaves a missing code as null,
                        // which the error below replaces with 20000.
                        Integer errorCode = (Integer) extras.get(StringCipher.decrypt(""));
                        String errorMsg = (String) extras.get(StringCipher.decrypt(""));
                        if (errorCode != null) {
                            AdLogger.e(TAG, StringCipher.decrypt("") + errorCode + StringCipher.decrypt("") + errorMsg);
                        }

                        String customData = (String) extras.get(StringCipher.decrypt(""));
                        AdLogger.i(TAG, StringCipher.decrypt("") + customData);
                        String userID = (String) extras.get(StringCipher.decrypt(""));
                        AdLogger.i(TAG, StringCipher.decrypt("") + userID);
                        // Only a valid reward calls onRewarded. An invalid one reaches only
                        // listeners that implement AdErrorListener, and other listeners hear
                        // nothing.
                        if (adListener != null) {
                            if (isRewardValid) {
                                adListener.onRewarded();
                            } else if (adListener instanceof AdErrorListener) {
                                ((AdErrorListener) adListener).onError(new AdError2(errorCode != null ? errorCode : 20000, errorMsg));
                            }
                        }
                    } else {
                        // With no extras the message becomes an empty string, and bundleReader
                        // stays null, which forces the non-server path.
                        String msg = extras != null ? (String) extras.get(StringCipher.decrypt("")) : "";
                        BundleReader bundleReader = extras != null ? new BundleReader(extras) : null;
                        // BundleReader.isError on the extras chooses between the server-reward
                        // branch and the plain branch.
                        boolean isServerReward = bundleReader != null && bundleReader.isError();
                        if (isServerReward) {
                            AdLogger.d(TAG, StringCipher.decrypt("") + msg + StringCipher.decrypt("") + isServerReward);
                            if (isRewardValid) {
                                if (adListener != null) {
                                    adListener.onRewarded();
                                }
                            } else {
                                if (adListener instanceof AdErrorListener) {
                                    // The message is read from extras again; if it is empty, a
                                    // fixed message is used so the error never carries empty text.
                                    msg = extras != null ? (String) extras.get(StringCipher.decrypt("")) : "";
                                    if (TextUtils.isEmpty(msg)) msg = StringCipher.decrypt("");
                                    ((AdErrorListener) adListener).onError(new AdError2(20000, msg));
                                }
                            }
                        } else {
                            // In the plain branch, an invalid reward is reported as code 20000
                            // with the message plus a fixed suffix.
                            AdLogger.i(TAG, StringCipher.decrypt("") + msg + StringCipher.decrypt("") + isRewardValid);
                            if (adListener != null) {
                                if (isRewardValid) {
                                    adListener.onRewarded();
                                } else if (adListener instanceof AdErrorListener) {
                                    ((AdErrorListener) adListener).onError(new AdError2(20000, msg + StringCipher.decrypt("")));
                                }
                            }
                        }
                    }
                }
            };
        }
        return rewardListener;
    }
    /**
     * 展示激励视频广告
     * @param activity 活动上下文
     */
    @Override
    public void showAd(final Activity activity) {
        // The listener is attached before showRewardVideoAd so that events from this show reach
        // it.
        if (rewardAd != null && rewardAd.getMediationManager().isReady()) {
            rewardAd.setRewardAdInteractionListener(createRewardListener());
            rewardAd.showRewardVideoAd(activity);
        } else {
            // retryCount belongs to the instance, and no shown code resets it. On a fresh adapter
            // that is never ready, there are four readiness checks over about 1.5 s: the first
            // call plus three retries. The fourth check then reports 507.
            if (retryCount < 3) {
                AdLogger.d(TAG, StringCipher.decrypt(""));
                retryCount++;
                ThreadHelper.postDelayed(
                        () -> retryShow(activity),
                        500
                );
            } else {
                if (adListener != null) {
                    // The error is sent only when a listener exists, so without one the failed
                    // show is silent.
                    notifyError(507, StringCipher.decrypt(""));
                }
            }
        }
    }

    /**
     * Re-enters showAd, so the readiness check and retry count apply again on each delayed
     * attempt.
     */
    private void retryShow(Activity activity) {
        showAd(activity);
    }

    @Override
    public void loadAd() {
        // Builds the loader from currentActivity in the superclass, so that must be set before
        // loadAd runs.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(currentActivity);
        // Only muteState 1 mutes the video; any other value plays with sound.
        final boolean muted = this.muteState == 1;
        new HashMap<>();
        // The extra data is built once and the same string is attached under six keys on the
        // mediation slot.
        String ext = buildExtraData();
        AdLogger.d(TAG, StringCipher.decrypt("") + ext);
        // Bid notification is on, codeId picks the ad slot, and getUserId supplies the user for
        // the request.
        adNative.loadRewardVideoAd(new AdSlot.Builder()
                .setUserID(getUserId())
                .setOrientation(1)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMuted(muted)
                                .setBidNotify(true)
                                .setExtraObject(StringCipher.decrypt(""), ext)
                                .setExtraObject(StringCipher.decrypt(""), ext)
                                .setExtraObject(StringCipher.decrypt(""), ext)
                                .setExtraObject(StringCipher.decrypt(""), ext)
                                .setExtraObject(StringCipher.decrypt(""), ext)
                                .setExtraObject(StringCipher.decrypt(""), ext)
                                .build())
                .setCodeId(codeId).build(),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Combines code and message into one string, reports it as a load failure,
                        // then calls triggerPreload.
                        String errorMsg = code + StringCipher.decrypt("") + message;
                        AdLogger.e(TAG, StringCipher.decrypt("") + errorMsg);
                        reportLoadError(errorMsg);
                        triggerPreload();
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        AdLogger.d(TAG, StringCipher.decrypt(""));
                        // rewardAd is assigned before the null check, so a null load also clears
                        // any earlier ad, and a later showAd then retries until it fails with 507.
                        rewardAd = ad;
                        if (ad == null) {
                            if (adListener != null) {
                                adListener.onAdFailed(StringCipher.decrypt(""));
                            }
                            return;
                        }

                        EcpmInfo ecpmInfo = null;
                        // The best mediation price is parsed with parseDoubleSafe. When no price
                        // info exists, ecpmValue stays 0 and convertCentsToYuan(0) is what gets
                        // pushed.
                        MediationAdEcpmInfo maxEcpm = ad.getMediationManager().getBestEcpm();
                        if (maxEcpm != null) {
                            ecpmInfo = new EcpmInfo();
                            ecpmInfo.sdkName = maxEcpm.getSdkName();
                            ecpmInfo.slotId = maxEcpm.getSlotId();
                            ecpmInfo.ecpm = parseDoubleSafe(maxEcpm.getEcpm());
                            AdLogger.i(TAG, StringCipher.decrypt("") + ecpmInfo);
                        }

                        double ecpmValue = (ecpmInfo != null) ? ecpmInfo.ecpm : 0;
                        if (shouldPushEcpm()) {
                            pushEcpmValue(convertCentsToYuan(ecpmValue));
                        }
                        // The bid result is recorded only when a price record with a non-empty SDK
                        // name exists.
                        if (ecpmInfo != null && !TextUtils.isEmpty(ecpmInfo.sdkName)) {
                            handleBidResult(ecpmInfo.sdkName, ecpmInfo.slotId);
                        }
                        if (adListener != null) {
                            // onAdLoaded comes after the price push, so the listener is told of
                            // the load only once the price has been handled.
                            adListener.onAdLoaded();
                        }
                    }

                    // The cache callbacks only log; readiness is checked instead through isReady
                    // when showAd runs.
                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        AdLogger.d(TAG, StringCipher.decrypt(""));
                    }

                    @Override
                    public void onRewardVideoCached() {
                        AdLogger.d(TAG, StringCipher.decrypt(""));
                    }
                });
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Marks this adapter as serving the rewarded-video source type.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isCacheable() {
        // Returning true lets a loaded instance be kept for a later show instead of being shown
        // straight away.
        return true;
    }

    @Override
    public void destroy2() {
        // The superclass cleanup runs first, then the ad is dropped, so a later showAd takes the
        // retry path.
        super.destroy2();
        if (rewardAd != null) {
            rewardAd = null;
        }
    }

}
