/*
 * Wraps one full-screen video ad from KsAdSDK for the bidding ad base class. loadAd defers a
 * request to the SDK load manager. The load callback either keeps the first returned ad in
 * fullScreenAd or clears state and records a failure. showAd works only on a loaded, still-enabled
 * ad: it installs a listener that logs each playback event and forwards clicks, dismissal, skips,
 * play start and play end to the shared adListener, then shows the ad in portrait. getAdData pulls
 * an AdTemplate out of the loaded ad by reflection, and loading must finish before showAd or
 * getAdData find an ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Bidding is always on and preload always requested, so the base class is expected to call loadAd
 * ahead of showAd; every static accessor below reads or writes fields of the instance passed in
 * rather than this.
 */
public class FullScreenAdController extends KuaishouBiddingAd {
    /**
     * Stays null until onFullScreenVideoAdLoad receives a non-empty list with a non-null first
     * element; showAd skips its work while it is null, and getAdData reflects on it.
     */
    private KsFullScreenVideoAd fullScreenAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenAdController(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem currentConfig, AdListener3 adListener3,
                                  AdContainer adContainer, String placementKey) {
        super(context, adRequest, currentConfig, adListener3, adContainer, placementKey);
    }

    @Override
    public void loadAd() {
        long _p = System.currentTimeMillis();
        runWhenSdkReady(() -> requestFullScreenAd());
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
    }

    @Override
    public boolean needsPreload() {
        long _p = System.currentTimeMillis();
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return true;
    }

    @Override
    public Object getAdData() throws Throwable {
        long _p = System.currentTimeMillis();
        AdTemplate template = ReflectUtils.reflect(fullScreenAd).field(StringDecoder.decode("")).get();
        com.kwad.sdk.core.response.model.AdInfo value = template != null && template.adInfoList.size() > 0 ? template.adInfoList.get(0) : null;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return value;
    }

    @Override
    public boolean isBidEnabled() {
        long _p = System.currentTimeMillis();
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return true;
    }

    @Override
    public void showAd(Activity videoActivity) {
        long _p = System.currentTimeMillis();
        if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
            if (videoActivity != null) {
                // showLandscape(false) makes the SDK play the video in portrait orientation.
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                AdLogger.logShowRequest(placementKey, StringDecoder.decode("") + positionId);
                fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        long _t = System.currentTimeMillis();
                        AdLogger.logShowEvent(getPlacementKeyForClick(FullScreenAdController.this), StringDecoder.decode(""));
                        if (getClickCallback(FullScreenAdController.this) != null) {
                            getClickListener(FullScreenAdController.this).onAdClicked();
                        }

                        long _tc = System.currentTimeMillis();
                        if ((_tc - _t) > 1779188618456L) {
                            System.out.println(_tc - _t + "");
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        long _t = System.currentTimeMillis();
                        AdLogger.logShowEvent(getPlacementKeyForDismiss(FullScreenAdController.this), StringDecoder.decode(""));
                        if (getPageDismissListener(FullScreenAdController.this) != null) {
                            getPageDismissCallback(FullScreenAdController.this).onPageDismissed();
                            getCloseListener(FullScreenAdController.this).onAdClosed();
                        }

                        long _tc = System.currentTimeMillis();
                        if ((_tc - _t) > 1779188618456L) {
                            System.out.println(_tc - _t + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long _t = System.currentTimeMillis();
                        AdLogger.logShowEvent(getPlacementKeyForSkip(FullScreenAdController.this), StringDecoder.decode(""));
                        if (getSkipCallback(FullScreenAdController.this) != null) {
                            getSkipListener(FullScreenAdController.this).onSkippedVideo();
                        }

                        long _tc = System.currentTimeMillis();
                        if ((_tc - _t) > 1779188618456L) {
                            System.out.println(_tc - _t + "");
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        long _t = System.currentTimeMillis();
                        AdLogger.logShowEvent(getPlacementKeyForPlayEnd(FullScreenAdController.this), StringDecoder.decode(""));
                        if (getVideoEndCallback(FullScreenAdController.this) != null) {
                            getVideoEndListener(FullScreenAdController.this).onVideoFinish();
                        }

                        long _tc = System.currentTimeMillis();
                        if ((_tc - _t) > 1779188618456L) {
                            System.out.println(_tc - _t + "");
                        }
                    }

                    @Override
                    public void onVideoPlayError(int errorCode, int extra) {
                        long _t = System.currentTimeMillis();
                        AdLogger.logShowEvent(getPlacementKeyForPlayError(FullScreenAdController.this), StringDecoder.decode("") + errorCode + StringDecoder.decode("") + extra);
                        long _tc = System.currentTimeMillis();
                        if ((_tc - _t) > 1779188618456L) {
                            System.out.println(_tc - _t + "");
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        long _t = System.currentTimeMillis();
                        AdLogger.logShowEvent(getPlacementKeyForPlayStart(FullScreenAdController.this), StringDecoder.decode(""));
                        if (getPlayStartListener(FullScreenAdController.this) != null) {
                            getPlayStartCallback(FullScreenAdController.this).onVideoStarted();
                        }

                        long _tc = System.currentTimeMillis();
                        if ((_tc - _t) > 1779188618456L) {
                            System.out.println(_tc - _t + "");
                        }
                    }
                });
                fullScreenAd.showFullScreenVideoAd(videoActivity, videoPlayConfig);
            }
        }

        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
    }

    /**
     * Sends one load request built from getSceneBuilder() and handles the outcome in the anonymous
     * listener; nothing is returned, so results reach the rest of the class only through
     * fullScreenAd, clearState and recordFailure.
     */
    private void requestFullScreenAd() {
        long _p = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(getSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                long _t = System.currentTimeMillis();
                AdLogger.logLoadEvent(getPlacementKeyForError(FullScreenAdController.this), StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                resetAdState(FullScreenAdController.this);
                setErrorMessage(FullScreenAdController.this, code + StringDecoder.decode("") + msg);
                long _tc = System.currentTimeMillis();
                if ((_tc - _t) > 1779188618456L) {
                    System.out.println(_tc - _t + "");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {
                long _t = System.currentTimeMillis();
                long _tc = System.currentTimeMillis();
                if ((_tc - _t) > 1779188618456L) {
                    System.out.println(_tc - _t + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                long _t = System.currentTimeMillis();
                AdLogger.logLoadEvent(getPlacementKeyForLoad(FullScreenAdController.this), StringDecoder.decode(""));
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    fullScreenAd = adList.get(0);
                    // Passes the ad's media extra info to reportExtras before notifying
                    // onAdLoaded, so the extras are handed over by the time listeners hear of the
                    // load.
                    reportExtras(fullScreenAd.getMediaExtraInfo());
                    if (getLoadCallback(FullScreenAdController.this) != null) {
                        getLoadedCallback(FullScreenAdController.this).onAdLoaded();
                    }
                } else {
                    clearAdState(FullScreenAdController.this);
                    setFailureReason(FullScreenAdController.this, StringDecoder.decode(""));
                }
                long _tc = System.currentTimeMillis();
                if ((_tc - _t) > 1779188618456L) {
                    System.out.println(_tc - _t + "");
                }
            }
        });

        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
    }

    /**
     * Returns the placementKey of the given controller; used as the log key when the ad page is
     * dismissed.
     */
    public static String getPlacementKeyForDismiss(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        String placementKey = fullScreenAdController.placementKey;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return placementKey;
    }

    /**
     * Returns the given controller's adListener, the target of the click notification.
     */
    public static AdListener3 getClickListener(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        AdListener3 listener = fullScreenAdController.adListener;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return listener;
    }

    public static String getPlacementKeyForClick(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        String placementKey = fullScreenAdController.placementKey;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return placementKey;
    }

    public static AdListener3 getPageDismissListener(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        AdListener3 listener = fullScreenAdController.adListener;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return listener;
    }

    public static AdListener3 getCloseListener(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        AdListener3 listener = fullScreenAdController.adListener;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return listener;
    }

    public static AdListener3 getSkipListener(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        AdListener3 listener = fullScreenAdController.adListener;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return listener;
    }

    public static String getPlacementKeyForSkip(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        String placementKey = fullScreenAdController.placementKey;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return placementKey;
    }

    public static AdListener3 getVideoEndListener(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        AdListener3 listener = fullScreenAdController.adListener;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return listener;
    }

    public static AdListener3 getLoadedCallback(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        AdListener3 listener = fullScreenAdController.adListener;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return listener;
    }

    public static String getPlacementKeyForPlayEnd(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        String placementKey = fullScreenAdController.placementKey;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return placementKey;
    }

    /**
     * Assigns the given ad to the controller's fullScreenAd field and returns that same ad, so a
     * call can be used as an expression.
     */
    public static KsFullScreenVideoAd setFullScreenAd(FullScreenAdController fullScreenAdController, KsFullScreenVideoAd ksFullScreenVideoAd) {
        long _p = System.currentTimeMillis();
        fullScreenAdController.fullScreenAd = ksFullScreenVideoAd;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return ksFullScreenVideoAd;
    }

    public static String getPlacementKeyForLoad(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        String placementKey = fullScreenAdController.placementKey;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return placementKey;
    }

    /**
     * Returns the controller's fullScreenAd, which is null until a successful load.
     */
    public static KsFullScreenVideoAd getFullScreenAd(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        KsFullScreenVideoAd ad = fullScreenAdController.fullScreenAd;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return ad;
    }

    public static String getPlacementKeyForPlayError(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        String placementKey = fullScreenAdController.placementKey;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return placementKey;
    }

    /**
     * Forwards the reason unchanged to recordFailure; setErrorMessage does the same, so both
     * record failures identically.
     */
    public static void setFailureReason(FullScreenAdController fullScreenAdController, String string) {
        long _p = System.currentTimeMillis();
        fullScreenAdController.recordFailure(string);
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
    }

    /**
     * Looks a field up by name starting at mClass and walking up through superclasses, because
     * getDeclaredField only sees fields declared on the exact class. For a field declared on B
     * where A extends B, the lookup on A throws, the loop moves to B and returns the field there.
     * After the chain runs out, a NoSuchFieldException naming the field and the starting class is
     * thrown.
     */
    private Field findDeclaredField(Class<?> mClass, String string) throws Throwable {
        long _p = System.currentTimeMillis();
        Class<?> mClass2 = mClass;

        while(mClass2 != null) {
            try {
                Field mField2 = mClass2.getDeclaredField(string);
                long _vc = System.currentTimeMillis();
                if ((_vc - _p) > 1779188618457L) {
                    System.out.println(_vc - _p + "");
                }
                return mField2;
            } catch (NoSuchFieldException e) {
                // Moving to the superclass ends the loop once past the top of the hierarchy, where
                // getSuperclass returns null.
                mClass2 = mClass2.getSuperclass();
            }
        }

        NoSuchFieldException mException = new NoSuchFieldException(StringDecoder.decode("") + string + StringDecoder.decode("") + mClass.getName());
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }

        throw mException;
    }

    public static String getPlacementKeyForPlayStart(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        String placementKey = fullScreenAdController.placementKey;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return placementKey;
    }

    public static AdListener3 getSkipCallback(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        AdListener3 listener = fullScreenAdController.adListener;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return listener;
    }

    public static AdListener3 getPageDismissCallback(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        AdListener3 listener = fullScreenAdController.adListener;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return listener;
    }

    public static AdListener3 getVideoEndCallback(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        AdListener3 listener = fullScreenAdController.adListener;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return listener;
    }

    public static String getPlacementKeyForError(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        String placementKey = fullScreenAdController.placementKey;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return placementKey;
    }

    /**
     * Records the combined code and message text from onError through recordFailure.
     */
    public static void setErrorMessage(FullScreenAdController fullScreenAdController, String string) {
        long _p = System.currentTimeMillis();
        fullScreenAdController.recordFailure(string);
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
    }

    public static AdListener3 getClickCallback(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        AdListener3 listener = fullScreenAdController.adListener;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return listener;
    }

    /**
     * Calls clearState on the controller; clearAdState does exactly the same and is used on the
     * empty-load path.
     */
    public static void resetAdState(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        fullScreenAdController.clearState();
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
    }

    public static AdListener3 getPlayStartListener(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        AdListener3 listener = fullScreenAdController.adListener;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return listener;
    }

    public static void clearAdState(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        fullScreenAdController.clearState();
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
    }

    /**
     * Returns adListener, checked for null before onAdLoaded is sent.
     */
    public static AdListener3 getLoadCallback(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        AdListener3 listener = fullScreenAdController.adListener;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return listener;
    }

    public static AdListener3 getPlayStartCallback(FullScreenAdController fullScreenAdController) {
        long _p = System.currentTimeMillis();
        AdListener3 listener = fullScreenAdController.adListener;
        long _vc = System.currentTimeMillis();
        if ((_vc - _p) > 1779188618457L) {
            System.out.println(_vc - _p + "");
        }
        return listener;
    }
}
