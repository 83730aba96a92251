/*
 * Wraps a KsAdSDK reward video ad so it can serve as this program's ad provider. startLoad hands
 * loadKsAd to runWhenSdkReady. When the load callback runs, it keeps the first returned ad and
 * tells the inherited adListener whether loading succeeded or failed. showAd attaches an
 * interaction listener and then plays the stored ad in an Activity; player events are forwarded to
 * the same adListener and reporter fields through a set of static accessors, which the anonymous
 * callback classes call. Just before playback a per-instance cacheKey and its tag list are saved
 * with AdManager5, and that key is queried again when playback starts or fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 快手激励视频广告提供方
 *
 */
public class RewardVideoAdProvider extends KuaishouBiddingAd {

    /**
     * Holds the ad picked in the load callback. It stays null until a load succeeds, and showAd
     * does nothing while it is null.
     */
    private KsRewardVideoAd rewardVideoAd;
    /**
     * Holds the tags that showAd saves under cacheKey through AdManager5.saveTags just before
     * playback.
     */
    private ArrayList<String> tagList;
    /**
     * Identifies this provider's entry in AdManager5. It is built once in the constructor and is
     * read when the ad is shown, when playback starts and when playback fails.
     */
    private String cacheKey;

    public RewardVideoAdProvider(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfig, AdListener3 listener, AdContainer container, String reportPositionId) {
        super(context, request, positionConfig, listener, container, reportPositionId);
        // Combines a fixed prefix, the position type from the position config and this object's
        // hashCode. Two providers for the same position type therefore get different keys whenever
        // their hash codes differ.
        cacheKey = StringCipher.decrypt("") + positionConfig.getAdPositionType() + hashCode();
        tagList = new ArrayList<>();
        // The list gets exactly one entry here and is not changed anywhere else in this class, so
        // showAd always saves a single tag.
        tagList.add(StringCipher.decrypt(""));
    }

    /**
     * Returns the inherited positionKey. Like every static getter below, it only reads one field
     * of the given provider. Many getters with different names return the same field (adListener,
     * positionKey or reporter), so a callback that null-checks with one accessor and calls through
     * another still works on the same object.
     */
    public static String getPositionKey(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        String positionKeys = provider.positionKey;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return positionKeys;
    }

    /**
     * Returns the inherited adListener. onVideoPlayStart calls onAdPlay through it after the null
     * check made via getListenerForReward.
     */
    public static AdListener3 getListenerForPlay(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    /**
     * Returns the inherited adListener. onVideoSkipToEnd uses it for the null check before calling
     * onSkippedVideo through getListenerForAdShown.
     */
    public static AdListener3 getListenerForEnd(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    /**
     * Returns the inherited positionKey, which onPageDismiss passes to AdLogger.
     */
    public static String getPositionKeyForClick(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        String positionKey1 = provider.positionKey;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return positionKey1;
    }

    /**
     * Returns the inherited adListener. onVideoPlayStart uses it only for its null check.
     */
    public static AdListener3 getListenerForReward(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    /**
     * Passes the message to the inherited dispatchLoadFailure. It does exactly what
     * notifyLoadResult does; the empty-list branch of the load callback uses this one.
     */
    public static void notifyLoadFailed(RewardVideoAdProvider provider, String message){
        long startTimestamp = System.currentTimeMillis();
        String message1 = message;
        provider.dispatchLoadFailure(message1);
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
    }

    /**
     * Returns the inherited positionKey, which is used for the log entry written when the
     * map-based reward verification arrives.
     */
    public static String getPositionKeyForSkip(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        String positionKeys = provider.positionKey;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return positionKeys;
    }

    /**
     * Returns the inherited adListener. In onExtraRewardVerify it decides whether the listener is
     * an AdErrorListener.
     */
    public static AdListener3 getListenerForSkip(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    /**
     * Sends the load request to the KsAdSDK load manager and returns without waiting. The outcome
     * arrives later in one of the anonymous listener's callbacks, which either store the ad or
     * report a load failure.
     */
    private void loadKsAd() {
        long startTimestamp = System.currentTimeMillis();
        // The request is built from the inherited scene builder, so position settings configured
        // in the base class decide which ads are requested.
        KsAdSDK.getLoadManager().loadRewardVideoAd(getSceneBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTimestamp = System.currentTimeMillis();
                // Logs the numeric error code and the SDK message under this provider's position
                // key.
                AdLogger.logInfo(getPositionKeyForLoad(RewardVideoAdProvider.this), StringCipher.decrypt("") + code + StringCipher.decrypt("") + message);
                // Releases resources before reporting the failure. The reported text is the code,
                // a separator and the SDK message joined, e.g. code 40003 with message m becomes
                // 40003, separator, m.
                releaseAd(RewardVideoAdProvider.this);
                notifyLoadResult(RewardVideoAdProvider.this, code + StringCipher.decrypt("") + message);
                long endTimestamp = System.currentTimeMillis();
                if (endTimestamp - startTimestamp > 1779188618455L) {
                    System.out.println(endTimestamp - startTimestamp + "");
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                long startTimestamp = System.currentTimeMillis();
                // Logs that the load callback arrived, whether or not the list actually holds an
                // ad.
                AdLogger.logInfo(getPositionKeyForPlay(RewardVideoAdProvider.this), StringCipher.decrypt(""));
                // Takes the failure branch for a null list, an empty list or a null first element.
                // Any ads after index 0 are ignored, so a list of three ads keeps only the first.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    // The ad must be stored before the next line, because getRewardVideoAd reads
                    // the field that is set here and getMediaExtraInfo is called on its result.
                    setRewardVideoAd(RewardVideoAdProvider.this, list.get(0));
                    RewardVideoAdProvider provider = RewardVideoAdProvider.this;
                    provider.setMediaExtraInfo(getRewardVideoAd(provider).getMediaExtraInfo());
                    // With no listener attached the ad is still stored and can be shown, but no
                    // loaded callback is sent.
                    if (getListenerForStep(RewardVideoAdProvider.this) != null) {
                        getListenerForAdEnd(RewardVideoAdProvider.this).onAdLoaded();
                    }
                } else {
                    // Releases resources and then reports a load failure with a fixed message, the
                    // same way the onError path does.
                    finishAd(RewardVideoAdProvider.this);
                    notifyLoadFailed(RewardVideoAdProvider.this, StringCipher.decrypt(""));
                }
                long endTimestamp = System.currentTimeMillis();
                if (endTimestamp - startTimestamp > 1779188618455L) {
                    System.out.println(endTimestamp - startTimestamp + "");
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                // The SDK's result callback does nothing here; storing the ad and reporting are
                // handled only in onRewardVideoAdLoad.
                long startTimestamp = System.currentTimeMillis();
                long endTimestamp = System.currentTimeMillis();
                if (endTimestamp - startTimestamp > 1779188618455L) {
                    System.out.println(endTimestamp - startTimestamp + "");
                }
            }
        });
        long endTimestamp = System.currentTimeMillis();
        if (endTimestamp - startTimestamp > 1779188618455L) {
            System.out.println(endTimestamp - startTimestamp + "");
        }
    }

    /**
     * Returns the inherited reporter. onVideoPlayStart stores the playability check result on it
     * with setVerified.
     */
    public static AdPositionConfig getReporter(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdPositionConfig reporters = provider.reporter;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return reporters;
    }

    public static AdListener3 getListenerForVerify(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    public static AdListener3 getListenerForClose(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    /**
     * Returns the inherited reporter. onVideoPlayStart stores the cache lookup result on it with
     * setAutoPlay.
     */
    public static AdPositionConfig getReporterForClick(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdPositionConfig reporters = provider.reporter;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return reporters;
    }

    public static AdListener3 getListenerForShow(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    /**
     * Passes the message to the inherited dispatchPlayError. It is used only by onVideoPlayError,
     * which afterwards also calls notifyError.
     */
    public static void notifyPlayError(RewardVideoAdProvider provider, String message){
        long startTimestamp = System.currentTimeMillis();
        String message1 = message;
        provider.dispatchPlayError(message1);
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
    }

    public static AdListener3 getListenerForAdClick(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    public static AdListener3 getListenerForPlayEnd(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    public static String getPositionKeyForDismiss(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        String positionKeys = provider.positionKey;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return positionKeys;
    }

    /**
     * Returns this provider's cacheKey, which AdManager5 is queried with when playback starts and
     * when it fails.
     */
    public static String getCacheKey(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        String cacheKeys = provider.cacheKey;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return cacheKeys;
    }

    public static String getPositionKeyForReport(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        String positionKeys = provider.positionKey;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return positionKeys;
    }

    /**
     * Passes the message to the inherited dispatchLoadFailure, exactly as notifyLoadFailed does.
     * The onError path of the load callback uses this one.
     */
    public static void notifyLoadResult(RewardVideoAdProvider provider, String message){
        long startTimestamp = System.currentTimeMillis();
        String message1 = message;
        provider.dispatchLoadFailure(message1);
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
    }

    public static AdListener3 getListenerForSkipAlt(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    public static AdListener3 getListenerForVerifyAlt(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    /**
     * Returns the inherited adListener. The successful load path uses it for its null check before
     * calling onAdLoaded.
     */
    public static AdListener3 getListenerForStep(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    public static AdPositionConfig getReporterForVerify(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdPositionConfig reporters = provider.reporter;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return reporters;
    }

    /**
     * Returns the inherited reporter. onAdClicked updates its enabled flag with it.
     */
    public static AdPositionConfig getReporterForLoad(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdPositionConfig reporters = provider.reporter;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return reporters;
    }

    public static AdListener3 getListenerForLoad(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    /**
     * Returns the inherited reporter. onVideoPlayStart reads its language, which it passes to
     * AdManager5.checkPlayable.
     */
    public static AdPositionConfig getReporterForPlay(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdPositionConfig reporters = provider.reporter;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return reporters;
    }

    public static String getPositionKeyForPlay(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        String positionKeys = provider.positionKey;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return positionKeys;
    }

    public static AdListener3 getListenerForAdShown(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    public static AdListener3 getListenerForAdEnd(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    /**
     * Returns the stored ad, which is null before a successful load.
     */
    public static KsRewardVideoAd getRewardVideoAd(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        KsRewardVideoAd rewardVideoAds = provider.rewardVideoAd;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return rewardVideoAds;
    }

    /**
     * Releases the inherited resources. It does the same as finishAd; the onError path uses this
     * one and the empty-list path uses finishAd.
     */
    public static void releaseAd(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        provider.releaseResources();
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
    }

    public static String getPositionKeyForPlayStart(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        String positionKeys = provider.positionKey;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return positionKeys;
    }

    public static String getPositionKeyForAdShow(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        String positionKeys = provider.positionKey;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return positionKeys;
    }

    public static AdListener3 getListenerForPlayError(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    public static String getPositionKeyForError(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        String positionKeys = provider.positionKey;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return positionKeys;
    }

    public static String getPositionKeyForLoad(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        String positionKeys = provider.positionKey;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return positionKeys;
    }

    public static String getPositionKeyForClose(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        String positionKeys = provider.positionKey;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return positionKeys;
    }

    public static String getPositionKeyForVerify(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        String positionKeys = provider.positionKey;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return positionKeys;
    }

    public static AdListener3 getListenerForSkipEnd(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    public static void finishAd(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        provider.releaseResources();
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
    }

    /**
     * Stores the ad on the provider and returns the same ad, so the call can also be used as an
     * expression.
     */
    public static KsRewardVideoAd setRewardVideoAd(RewardVideoAdProvider provider, KsRewardVideoAd ksRewardVideoAd){
        long startTimestamp = System.currentTimeMillis();
        provider.rewardVideoAd = ksRewardVideoAd;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return ksRewardVideoAd;
    }

    public static AdListener3 getListenerForCallback(RewardVideoAdProvider provider){
        long startTimestamp = System.currentTimeMillis();
        AdListener3 adListener1 = provider.adListener;
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adListener1;
    }

    /**
     * Always reports that bidding is enabled for this provider, whatever the load state is.
     */
    @Override
    public boolean isBidEnabled() {
        long startTimestamp = System.currentTimeMillis();
        long endTimestamp = System.currentTimeMillis();
        if(endTimestamp - startTimestamp > 1779188618455L){
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        long startTimestamp = System.currentTimeMillis();
        // All three conditions must hold or the method returns without calling any listener.
        // Examples are a call before a load succeeded, an ad that the SDK says is no longer
        // enabled, and a null Activity.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            // The interaction listener is set before showRewardVideoAd, so events from the start
            // of playback onward reach it.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    long startTimestamp = System.currentTimeMillis();
                    AdLogger.logDebug(getPositionKeyForPlayStart(RewardVideoAdProvider.this), StringCipher.decrypt(""));
                    // 触发广告点击回调
                    if (getListenerForCallback(RewardVideoAdProvider.this) != null) {
                        // Before the click callback, the reporter's enabled flag is set to
                        // AdManager5's current unlock state, so the click is reported with that
                        // state.
                        getReporterForLoad(RewardVideoAdProvider.this).setEnabled(AdManager5.getInstance().getUnlockState());
                        getListenerForClose(RewardVideoAdProvider.this).onAdClicked();
                    }
                    long endTimestamp = System.currentTimeMillis();
                    if (endTimestamp - startTimestamp > 1779188618455L) {
                        System.out.println(endTimestamp - startTimestamp + "");
                    }
                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int extraRewardType) {
                    long startTimestamp = System.currentTimeMillis();
                    AdLogger.logDebug(getPositionKeyForVerify(RewardVideoAdProvider.this), StringCipher.decrypt("") + extraRewardType);
                    // Only extra reward type 1 grants a reward early. Any other value is just
                    // logged as a warning.
                    if (extraRewardType == 1) {
                        // 提前触发激励广告回调
                        if (getListenerForAdClick(RewardVideoAdProvider.this) != null) {
                            // A listener that is not an AdErrorListener receives no early reward,
                            // even when it is not null.
                            if (getListenerForSkip(RewardVideoAdProvider.this) instanceof AdErrorListener) {
                                ((AdErrorListener) getListenerForPlayError(RewardVideoAdProvider.this)).onRewarded(new AdReward());
                            }
                        }
                    } else {
                        AdLogger.logWarn(getPositionKeyForError(RewardVideoAdProvider.this), StringCipher.decrypt("") + extraRewardType + StringCipher.decrypt(""));
                    }
                    long endTimestamp = System.currentTimeMillis();
                    if (endTimestamp - startTimestamp > 1779188618455L) {
                        System.out.println(endTimestamp - startTimestamp + "");
                    }
                }

                @Override
                public void onPageDismiss() {
                    long startTimestamp = System.currentTimeMillis();
                    AdLogger.logDebug(getPositionKeyForClick(RewardVideoAdProvider.this), StringCipher.decrypt(""));
                    // 触发广告页关闭回调
                    if (getListenerForVerifyAlt(RewardVideoAdProvider.this) != null) {
                        // The reporter's enabled flag is refreshed first. Then onDismiss and
                        // onAdClosed are called in that order, so a listener gets both calls for
                        // one page dismissal.
                        getReporterForVerify(RewardVideoAdProvider.this).setEnabled(AdManager5.getInstance().getUnlockState());
                        getListenerForPlayEnd(RewardVideoAdProvider.this).onDismiss();
                        getListenerForShow(RewardVideoAdProvider.this).onAdClosed();
                    }
                    long endTimestamp = System.currentTimeMillis();
                    if (endTimestamp - startTimestamp > 1779188618455L) {
                        System.out.println(endTimestamp - startTimestamp + "");
                    }
                }

                @Override
                public void onRewardStepVerify(int step, int total) {
                    long startTimestamp = System.currentTimeMillis();
                    // Step verification progress is received but not used.
                    long endTimestamp = System.currentTimeMillis();
                    if (endTimestamp - startTimestamp > 1779188618455L) {
                        System.out.println(endTimestamp - startTimestamp + "");
                    }
                }

                @Override
                public void onRewardVerify() {
                    long startTimestamp = System.currentTimeMillis();
                    AdLogger.logDebug(getPositionKeyForClose(RewardVideoAdProvider.this), StringCipher.decrypt(""));
                    // Tells the listener the reward was verified. The map-based onRewardVerify
                    // overload below only logs and does not make this call.
                    if (getListenerForSkipAlt(RewardVideoAdProvider.this) != null) {
                        // 回调验证奖励有效
                        getListenerForVerify(RewardVideoAdProvider.this).onVerified();
                    }
                    long endTimestamp = System.currentTimeMillis();
                    if (endTimestamp - startTimestamp > 1779188618455L) {
                        System.out.println(endTimestamp - startTimestamp + "");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long startTimestamp = System.currentTimeMillis();
                    AdLogger.logDebug(getPositionKeyForReport(RewardVideoAdProvider.this), StringCipher.decrypt(""));
                    // 触发广告视频完播回调
                    if (getListenerForSkipEnd(RewardVideoAdProvider.this) != null) {
                        // Forwards a completed video to the listener, provided one is attached.
                        getListenerForLoad(RewardVideoAdProvider.this).onPlayComplete();
                    }
                    long endTimestamp = System.currentTimeMillis();
                    if (endTimestamp - startTimestamp > 1779188618455L) {
                        System.out.println(endTimestamp - startTimestamp + "");
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    long startTimestamp = System.currentTimeMillis();
                    // 触发广告视频播放失败回调
                    AdManager5.getInstance().isCached(getCacheKey(RewardVideoAdProvider.this));
                    AdLogger.logDebug(getPositionKey(RewardVideoAdProvider.this), StringCipher.decrypt("") + code + StringCipher.decrypt("") + extra);
                    // Reports the failure twice: once through dispatchPlayError with code and
                    // extra joined into one string, and once through notifyError, which calls the
                    // listener with the numeric code kept separate.
                    notifyPlayError(RewardVideoAdProvider.this, code + StringCipher.decrypt("") + extra);
                    notifyError(code, StringCipher.decrypt("") + extra);
                    long endTimestamp = System.currentTimeMillis();
                    if (endTimestamp - startTimestamp > 1779188618455L) {
                        System.out.println(endTimestamp - startTimestamp + "");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long startTimestamp = System.currentTimeMillis();
                    AdLogger.logDebug(getPositionKeyForDismiss(RewardVideoAdProvider.this), StringCipher.decrypt(""));
                    // 触发广告视频开始播放回调
                    boolean isHasCache = AdManager5.getInstance().isCached(getCacheKey(RewardVideoAdProvider.this));
                    getReporterForClick(RewardVideoAdProvider.this).setAutoPlay(isHasCache);
                    // Asks AdManager5 whether playback is allowed for the reporter's language and
                    // stores the answer on the reporter as its verified flag. Both reporter
                    // updates happen before onAdPlay.
                    boolean isAntiPassed = AdManager5.getInstance().checkPlayable(StringCipher.decrypt(""), getReporterForPlay(RewardVideoAdProvider.this).getLanguage());
                    getReporter(RewardVideoAdProvider.this).setVerified(isAntiPassed);
                    if (getListenerForReward(RewardVideoAdProvider.this) != null) {
                        getListenerForPlay(RewardVideoAdProvider.this).onAdPlay();
                    }
                    long endTimestamp = System.currentTimeMillis();
                    if (endTimestamp - startTimestamp > 1779188618455L) {
                        System.out.println(endTimestamp - startTimestamp + "");
                    }
                }

                @Override
                public void onVideoSkipToEnd(long playTime) {
                    long startTimestamp = System.currentTimeMillis();
                    AdLogger.logDebug(getPositionKeyForAdShow(RewardVideoAdProvider.this), StringCipher.decrypt(""));
                    // A skip to the end is forwarded as onSkippedVideo. It does not count as a
                    // completed play, because onPlayComplete is called only from onVideoPlayEnd.
                    if (getListenerForEnd(RewardVideoAdProvider.this) != null) {
                        getListenerForAdShown(RewardVideoAdProvider.this).onSkippedVideo();
                    }
                    long endTimestamp = System.currentTimeMillis();
                    if (endTimestamp - startTimestamp > 1779188618455L) {
                        System.out.println(endTimestamp - startTimestamp + "");
                    }
                }

                @Override
                public void onRewardVerify(Map<String, Object> map) {
                    long startTimestamp = System.currentTimeMillis();
                    // Builds a log line from two entries of the SDK's map. A missing entry appears
                    // as null in the text. No listener is called from this overload.
                    String data = StringCipher.decrypt("") + map.get(StringCipher.decrypt("")) + StringCipher.decrypt("") + map.get(StringCipher.decrypt("")) + StringCipher.decrypt("");
                    AdLogger.logDebug(getPositionKeyForSkip(RewardVideoAdProvider.this), StringCipher.decrypt("") + data);
                    long endTimestamp = System.currentTimeMillis();
                    if (endTimestamp - startTimestamp > 1779188618455L) {
                        System.out.println(endTimestamp - startTimestamp + "");
                    }
                }
            });
            // Logs the ad id under the position key just before playback is configured.
            AdLogger.logVerbose(positionKey, StringCipher.decrypt("") + getAdId());
            // Requests portrait playback, because showLandscape is false.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // 0 保持默认声音设置，1 为静音播放
            if (soundMode != 0) {
                videoPlayConfig.setVideoSoundEnable(soundMode != 1);
            }
            // 保存tag
            AdManager5.getInstance().saveTags(cacheKey, tagList);
            // Playback starts here, after the listener, play config and tags are all in place.
            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        }
        long endTimestamp = System.currentTimeMillis();
        if (endTimestamp - startTimestamp > 1779188618455L) {
            System.out.println(endTimestamp - startTimestamp + "");
        }
    }

    /**
     * 通知视频错误
     */
    public void notifyError(int code, String message) {
        // Turns a video error into a listener callback. With no listener nothing happens. An
        // AdErrorListener receives an AdError2 holding the code and message. Any other listener
        // only gets onAdFailed, without the code or message.
        long startTimestamp = System.currentTimeMillis();
        int code1 = code;
        String message1 = message;
        if (adListener != null) {
            if (adListener instanceof AdErrorListener) {
                ((AdErrorListener) adListener).onAdError(new AdError2(code1, message1));
            } else {
                adListener.onAdFailed();
            }
        }
        long endTimestamp = System.currentTimeMillis();
        if (endTimestamp - startTimestamp > 1779188618455L) {
            System.out.println(endTimestamp - startTimestamp + "");
        }
    }

    @Override
    public void startLoad() {
        long startTimestamp = System.currentTimeMillis();
        // Hands loadKsAd to runWhenSdkReady as a method reference instead of calling it directly,
        // so the load request goes through whatever readiness handling the base class does.
        runWhenSdkReady(this::loadKsAd);
        long endTimestamp = System.currentTimeMillis();
        if (endTimestamp - startTimestamp > 1779188618455L) {
            System.out.println(endTimestamp - startTimestamp + "");
        }
    }

    @Override
    public boolean isAdEnabled() {
        // Always returns true, even before a load has stored an ad. Callers cannot use it to tell
        // whether showAd will play anything.
        long startTimestamp = System.currentTimeMillis();
        long endTimestamp = System.currentTimeMillis();
        if (endTimestamp - startTimestamp > 1779188618455L) {
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return true;
    }

    @Override
    public Object getAdData() throws Throwable {
        long startTimestamp = System.currentTimeMillis();
        // Uses ReflectUtils to read a field, by name, from the stored SDK ad object and casts the
        // value to AdInfo. The method declares Throwable, so callers must handle the failures that
        // field lookup or the cast can cause.
        com.kwad.sdk.core.response.model.AdInfo adInfo = (com.kwad.sdk.core.response.model.AdInfo) ReflectUtils.reflect(rewardVideoAd).field(StringCipher.decrypt("")).get();
        long endTimestamp = System.currentTimeMillis();
        if (endTimestamp - startTimestamp > 1779188618455L) {
            System.out.println(endTimestamp - startTimestamp + "");
        }
        return adInfo;
    }
}
