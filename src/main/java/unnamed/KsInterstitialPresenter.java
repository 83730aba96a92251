/*
 * Loads and shows an interstitial ad through the KsAdSDK load manager, and forwards the SDK's load
 * and interaction events to the shared adListener. preloadAd hands loadKsAd to runWhenSdkReady. A
 * successful load stores the first returned ad and builds interactionListener. showAd needs that
 * stored ad, so it does nothing until a load has succeeded. getAdData reads the loaded ad's
 * template by reflection to expose its first AdInfo. Load errors and empty results both end in
 * handleLoadFailure followed by reportLoadFailure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * <pre>
 *     desc   : 快手插屏广告展示器
 * </pre>
 */
public class KsInterstitialPresenter extends KuaishouBiddingAd {
    /**
     * Holds the first ad from the last successful load and stays null before that, which turns
     * showAd into a no-op.
     */
    private KsInterstitialAd ksInterstitialAd;
    /**
     * Created in the load callback together with ksInterstitialAd, then attached again in showAd
     * before each show.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;
    /**
     * Prefix put in front of every log message written by the SDK callbacks below.
     */
    public String logTag = StringCipher.decrypt("");

    public KsInterstitialPresenter(
            Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem adUnitBean,
            AdListener3 adListener, AdContainer adContainer, String adSdkSupplier) {
        super(context, adRequest, adUnitBean, adListener, adContainer, adSdkSupplier);
    }

    @Override
    public boolean isBidEnabled() {
        // This presenter always reports bidding as enabled, whatever the request or config.
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad or an activity, the call returns silently; the listener is told
        // nothing.
        if (ksInterstitialAd != null && activity != null) {
            AdLogger.debug(tag, StringCipher.decrypt("") + positionId);
            KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder().build();
            // The listener is set here as well as in the load callback, so every show uses
            // interactionListener.
            ksInterstitialAd.setAdInteractionListener(interactionListener);
            // 0 keeps the SDK default, 1 mutes the video, any other value enables sound
            if (voiceMode != 0) {
                ksVideoPlayConfig.setVideoSoundEnable(voiceMode != 1);
            }
            ksInterstitialAd.showInterstitialAd(activity, ksVideoPlayConfig);
        }
    }

    @Override
    public void preloadAd() {
        // loadKsAd is passed to runWhenSdkReady as a callback instead of being called directly, so
        // the request goes out only when that helper runs it.
        runWhenSdkReady(this::loadKsAd);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public Object getAdData() throws Throwable {
        // Reads a non-public field of the loaded ad through ReflectUtils; any reflection failure
        // escapes through the declared Throwable.
        AdTemplate mAdTemplate = (AdTemplate) ReflectUtils.reflect(ksInterstitialAd)
                .field(StringCipher.decrypt("")).get();
        com.kwad.sdk.core.response.model.AdInfo adInfo = null;
        if (mAdTemplate != null) {
            // Only the first AdInfo is returned. A null template or an empty list gives null, for
            // example a template with zero entries returns null.
            if (mAdTemplate.adInfoList.size() > 0) {
                adInfo = mAdTemplate.adInfoList.get(0);
            }
        }
        return adInfo;
    }

    private void loadKsAd() {
        // The request is built from getSceneBuilder, and the results come back through the
        // callbacks below.
        KsAdSDK.getLoadManager().loadInterstitialAd(getSceneBuilder().build(),
                new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        AdLogger.error(tag, logTag +
                                                                     StringCipher.decrypt("") + i +
                                                                     StringCipher.decrypt("") + s);
                        // On error the failure handler runs first, then the failure is reported
                        // with the code and the message joined into one string.
                        handleLoadFailure();
                        reportLoadFailure(i + StringCipher.decrypt("") + s);
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                        AdLogger.info(tag, logTag +
                                                                     StringCipher.decrypt("") + list);
                        // A null or empty result is handled as a load failure, the same way as
                        // onError, and nothing is stored.
                        if (list == null || list.size() == 0) {
                            handleLoadFailure();
                            reportLoadFailure(StringCipher.decrypt(""));
                            return;
                        }
                        // Only the first ad of the list is kept, and its media extras are reported
                        // before adListener hears of the load.
                        ksInterstitialAd = list.get(0);
                        reportExtras(ksInterstitialAd.getMediaExtraInfo());
                        // Maps SDK events onto adListener: clicked goes to onAdClicked, show to
                        // onAdShowed, page dismiss to onAdClosed and skip to onSkippedVideo. Every
                        // other event is only logged.
                        interactionListener = new KsInterstitialAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                AdLogger.info(tag, logTag +
                                                                             StringCipher.decrypt(""));
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                AdLogger.info(tag, logTag +
                                                                             StringCipher.decrypt(""));
                                if (adListener != null) {
                                    adListener.onAdShowed();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                // Only logs; the close is reported to adListener from
                                // onPageDismiss instead.
                                AdLogger.info(tag, logTag +
                                                                             StringCipher.decrypt(""));
                            }

                            @Override
                            public void onPageDismiss() {
                                AdLogger.info(tag, logTag +
                                                                             StringCipher.decrypt(""));
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                            }

                            @Override
                            public void onVideoPlayError(int i, int i1) {
                                // A playback error is only logged, with its two codes; no failure
                                // is reported and adListener is not called.
                                AdLogger.info(tag, logTag
                                                                             + StringCipher.decrypt("") + i +
                                                                             StringCipher.decrypt("") + i1);
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                AdLogger.info(tag, logTag +
                                                                             StringCipher.decrypt(""));
                            }

                            @Override
                            public void onVideoPlayStart() {
                                AdLogger.info(tag, logTag +
                                                                             StringCipher.decrypt(""));
                            }

                            @Override
                            public void onSkippedAd() {
                                AdLogger.info(tag, logTag +
                                                                             StringCipher.decrypt(""));
                                if (adListener != null) {
                                    adListener.onSkippedVideo();
                                }
                            }
                        };
                        // The listener is attached before onAdLoaded fires, so the ad is fully set
                        // up by the time adListener may call showAd.
                        ksInterstitialAd.setAdInteractionListener(interactionListener);
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        // The request result code is only logged and does not change any state.
                        AdLogger.info(tag, logTag +
                                                                     StringCipher.decrypt("") + i);
                    }
                });
    }
}
