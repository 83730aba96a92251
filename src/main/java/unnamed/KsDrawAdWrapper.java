/*
 * Loads one draw-style video ad through the KsAdSDK load manager, keeps it in drawAd, and later
 * places its view into the container when renderAd runs. loadAsync defers loadDrawAd2 until the
 * base class reports the SDK ready. The load listener stores the first ad, reports its media
 * extras, builds an interaction listener that logs each event against posId, and notifies
 * adCallback. renderAd depends on a finished, successful load, because it does nothing while
 * drawAd is null. The static helpers read or write instance fields for the anonymous listeners,
 * and every method except the constructor measures its own elapsed milliseconds and prints them
 * only past one fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

public class KsDrawAdWrapper extends KuaishouBiddingAd {

    /**
     * Built by the load callback for each ad it receives and attached to drawAd both there and
     * again in renderAd; null until a load returns an ad.
     */
    private KsDrawAd.AdInteractionListener interactionListener;
    /**
     * First ad of the most recent successful load; it stays null after an empty result or an
     * error, and renderAd does nothing while it is null.
     */
    private KsDrawAd drawAd;

    /**
     * Passes every argument to the base class; no ad is requested until loadAsync is called.
     */
    public KsDrawAdWrapper(Context context, AdRequest mAdRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adCallback, AdContainer container, String posId) {
        super(context, mAdRequest, positionConfigItem, adCallback, container, posId);
    }

    @Override
    public void loadAsync() {
        // Returns as soon as loadDrawAd2 is handed to the base class's runWhenSdkReady, so the
        // load result arrives later through the DrawAdListener callbacks, not through this method.
        long currentTimeMillis = System.currentTimeMillis();
        runWhenSdkReady(this::loadDrawAd2);
        long currentTimeMillis1 = System.currentTimeMillis();
        long currentTimeMillis2 = currentTimeMillis1 - currentTimeMillis;
        // The elapsed time is printed only when it is greater than this fixed threshold; the same
        // measure-and-compare pattern closes every method and callback in this class.
        if (currentTimeMillis2 > 1779188618458L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Sends one draw-ad request built from the base class's scene builder; all handling of the
     * outcome happens in the anonymous listener passed with it.
     */
    private void loadDrawAd2() {
        long currentTimeMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager()
                .loadDrawAd(getSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
                    @Override
                    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                        // Runs when the SDK answers; a null list, an empty list and a null first
                        // entry are all treated as no fill and go to the else branch.
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logLoad(getPosId(KsDrawAdWrapper.this), StringCipher.decrypt(""));
                        // Only the ad at index 0 is used; any further ads in the list are ignored.
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            KsDrawAdWrapper.setDrawAd(KsDrawAdWrapper.this, list.get(0));
                            KsDrawAdWrapper wrapper = KsDrawAdWrapper.this;
                            // The extras are read from the ad stored one line earlier, so
                            // setDrawAd has to run before this call or getDrawAd would still
                            // return the old value.
                            wrapper.reportExtras(KsDrawAdWrapper.getDrawAd(wrapper).getMediaExtraInfo());
                            // The listener is kept in a field rather than only passed to the ad,
                            // so renderAd can attach the same instance again before the view is
                            // shown.
                            setInteractionListener(KsDrawAdWrapper.this, new KsDrawAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    // getAdCallbackForClick and getAdCallbackForVideo both return
                                    // the same adCallback field, so this null check does guard the
                                    // call on the next line.
                                    AdLogger.logEvent(getAdClickedTag(KsDrawAdWrapper.this), StringCipher.decrypt(""));
                                    if (KsDrawAdWrapper.getAdCallbackForClick(KsDrawAdWrapper.this) != null) {
                                        KsDrawAdWrapper.getAdCallbackForVideo(KsDrawAdWrapper.this).onAdClicked();
                                    }
                                    long currentTimeMillis1 = System.currentTimeMillis();
                                    long cost = currentTimeMillis1 - currentTimeMillis;
                                    if (cost > 1779188618458L) {
                                        System.out.println(cost + "");
                                    }
                                }

                                @Override
                                public void onAdShow() {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    // getAdShowTag returns posId, so the show event is logged
                                    // under the same key as every other event of this ad.
                                    String posId = getAdShowTag(KsDrawAdWrapper.this);
                                    String msg = StringCipher.decrypt("");
                                    AdLogger.logEvent(posId, msg);
                                    // getAdCallbackForError and getAdCallbackForShow read the same
                                    // adCallback field, so onAdShowed is reached only when a
                                    // callback exists.
                                    if (KsDrawAdWrapper.getAdCallbackForError(KsDrawAdWrapper.this) != null) {
                                        KsDrawAdWrapper.getAdCallbackForShow(KsDrawAdWrapper.this).onAdShowed();
                                    }
                                    long currentTimeMillis1 = System.currentTimeMillis();
                                    long cost = currentTimeMillis1 - currentTimeMillis;
                                    if (cost > 1779188618458L) {
                                        System.out.println(cost + "");
                                    }
                                }

                                // This and the four playback callbacks after it (error, pause,
                                // resume, start) only write a log entry under posId; none of them
                                // notifies adCallback.
                                @Override
                                public void onVideoPlayEnd() {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    String posId = getVideoPlayEndTag(KsDrawAdWrapper.this);
                                    String msg = StringCipher.decrypt("");
                                    AdLogger.logEvent(posId, msg);
                                    long currentTimeMillis1 = System.currentTimeMillis();
                                    long cost = currentTimeMillis1 - currentTimeMillis;
                                    if (cost > 1779188618458L) {
                                        System.out.println(cost + "");
                                    }
                                }

                                @Override
                                public void onVideoPlayError() {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    String posId = getVideoPlayErrorTag(KsDrawAdWrapper.this);
                                    String msg = StringCipher.decrypt("");
                                    AdLogger.logEvent(posId, msg);
                                    long currentTimeMillis1 = System.currentTimeMillis();
                                    long cost = currentTimeMillis1 - currentTimeMillis;
                                    if (cost > 1779188618458L) {
                                        System.out.println(cost + "");
                                    }
                                }

                                @Override
                                public void onVideoPlayPause() {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    String posId = getVideoPlayPauseTag(KsDrawAdWrapper.this);
                                    String msg = StringCipher.decrypt("");
                                    AdLogger.logEvent(posId, msg);
                                    long currentTimeMillis1 = System.currentTimeMillis();
                                    long cost = currentTimeMillis1 - currentTimeMillis;
                                    if (cost > 1779188618458L) {
                                        System.out.println(cost + "");
                                    }
                                }

                                @Override
                                public void onVideoPlayResume() {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    String posId = getVideoPlayResumeTag(KsDrawAdWrapper.this);
                                    String msg = StringCipher.decrypt("");
                                    AdLogger.logEvent(posId, msg);
                                    long currentTimeMillis1 = System.currentTimeMillis();
                                    long cost = currentTimeMillis1 - currentTimeMillis;
                                    if (cost > 1779188618458L) {
                                        System.out.println(cost + "");
                                    }
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    String posId = getVideoPlayStartTag(KsDrawAdWrapper.this);
                                    String msg = StringCipher.decrypt("");
                                    AdLogger.logEvent(posId, msg);
                                    long currentTimeMillis1 = System.currentTimeMillis();
                                    long cost = currentTimeMillis1 - currentTimeMillis;
                                    if (cost > 1779188618458L) {
                                        System.out.println(cost + "");
                                    }
                                }
                            });
                            // Attaches the stored listener to the ad at load time; renderAd
                            // attaches the same listener once more right before the view is added.
                            getDrawAd(KsDrawAdWrapper.this).setAdInteractionListener(getInteractionListener(KsDrawAdWrapper.this));
                            // As with the click handler, the play and load getters return the same
                            // adCallback, so onAdLoaded is called only when a callback is present.
                            if (KsDrawAdWrapper.getAdCallbackForPlay(KsDrawAdWrapper.this) != null) {
                                KsDrawAdWrapper.getAdCallbackForLoad(KsDrawAdWrapper.this).onAdLoaded();
                            }
                        } else {
                            // No fill is reported in two steps, first marking loading finished and
                            // then reporting a failure, the same order onError uses.
                            KsDrawAdWrapper.handleNoFill(KsDrawAdWrapper.this);
                            KsDrawAdWrapper.handleLoadFailed(KsDrawAdWrapper.this, StringCipher.decrypt(""));
                        }
                        // Only the synchronous work of this callback is timed here; the listener
                        // callbacks created above run later and time themselves.
                        long currentTimeMillis1 = System.currentTimeMillis();
                        long cost = currentTimeMillis1 - currentTimeMillis;
                        if (cost > 1779188618458L) {
                            System.out.println(cost + "");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On error the SDK code and message are logged, then the load is marked
                        // finished and reported failed with a text made of the code, the
                        // StringCipher.decrypt output and the SDK message in that order.
                        long currentTimeMillis1 = System.currentTimeMillis();
                        String posId = getErrorTag(KsDrawAdWrapper.this);
                        String msg2 = StringCipher.decrypt("") + code + StringCipher.decrypt("") + msg;
                        AdLogger.logLoad(posId, msg2);
                        KsDrawAdWrapper.handleLoadError(KsDrawAdWrapper.this);
                        KsDrawAdWrapper.onLoadFailed(KsDrawAdWrapper.this, code + StringCipher.decrypt("") + msg);
                        long currentTimeMillis2 = System.currentTimeMillis();
                        long j = currentTimeMillis2 - currentTimeMillis1;
                        if (j > 1779188618458L) {
                            System.out.println(j + "");
                        }
                    }
                });
        // This timing covers only issuing the request, since the listener's callbacks run after
        // this method has returned.
        long currentTimeMillis1 = System.currentTimeMillis();
        long currentTimeMillis2 = currentTimeMillis1 - currentTimeMillis;
        if (currentTimeMillis2 > 1779188618458L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public void renderAd(Activity activity) {
        // Adds the ad's draw view to the container only when an ad has loaded, the activity is
        // non-null, the container and its view exist and the draw view has no parent yet; if any
        // check fails the call silently does nothing.
        long currentTimeMillis = System.currentTimeMillis();
        // The getParent check stops a repeated render from adding the view a second time, which
        // Android's addView rejects for a child that already has a parent.
        if (this.drawAd != null && activity != null && this.drawAd.getDrawView(activity).getParent() == null && this.container != null && this.container.getContainerView() != null) {
            AdLogger.logRender(this.posId, StringCipher.decrypt("") + this.extraInfo);
            // The stored listener is applied again before the view is added, so events from the
            // shown view reach the logging handlers built during load.
            this.drawAd.setAdInteractionListener(this.interactionListener);
            this.container.getContainerView().addView(this.drawAd.getDrawView(activity));
        }
        long currentTimeMillis1 = System.currentTimeMillis();
        long j = currentTimeMillis1 - currentTimeMillis;
        if (j > 1779188618458L) {
            System.out.println(j + "");
        }
    }

    @Override
    public boolean isBidEnabled() {
        // Always reports that this ad takes part in bidding.
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis1 = System.currentTimeMillis();
        long j = currentTimeMillis1 - currentTimeMillis;
        if (j > 1779188618458L) {
            System.out.println(j + "");
        }
        return true;
    }

    @Override
    public Object getAdData() throws Throwable {
        // Gives the first AdInfo of the loaded ad's template, or null when the template is null or
        // its adInfoList is empty; reflection failures propagate as the declared Throwable.
        long currentTimeMillis = System.currentTimeMillis();
        // The ad's template is only reachable through a private field of the SDK object.
        AdTemplate template = (AdTemplate) ReflectUtils.reflect(this.drawAd).field(StringCipher.decrypt("")).get();
        // Only index 0 of adInfoList is read, and the size check turns an empty list into a null
        // result instead of an index exception.
        com.kwad.sdk.core.response.model.AdInfo info = template != null && template.adInfoList.size() > 0 ? template.adInfoList.get(0) : null;
        long currentTimeMillis1 = System.currentTimeMillis();
        long currentTimeMillis2 = currentTimeMillis1 - currentTimeMillis;
        if (currentTimeMillis2 > 1779188618458L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return info;
    }

    /**
     * Static setter the anonymous load listener uses to store the ad; it returns the ad it stored,
     * though the caller ignores that value.
     */
    public static KsDrawAd setDrawAd(KsDrawAdWrapper ksDrawAdWrapper, KsDrawAd ksDrawAd) {
        long currentTimeMillis = System.currentTimeMillis();
        ksDrawAdWrapper.drawAd = ksDrawAd;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return ksDrawAd;
    }

    /**
     * Static setter for interactionListener used by the load callback; it returns the listener it
     * stored, and the following getInteractionListener call reads the same value back.
     */
    public static KsDrawAd.AdInteractionListener setInteractionListener(KsDrawAdWrapper ksDrawAdWrapper, KsDrawAd.AdInteractionListener adInteractionListener) {
        long currentTimeMillis = System.currentTimeMillis();
        ksDrawAdWrapper.interactionListener = adInteractionListener;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return adInteractionListener;
    }

    /**
     * The six getAdCallbackFor helpers (click, video, show, error, play, load) all return the same
     * adCallback field unchanged; their names only mark which callback calls them.
     */
    public static AdListener3 getAdCallbackForClick(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adCallback = ksDrawAdWrapper.adCallback;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return adCallback;
    }

    public static AdListener3 getAdCallbackForVideo(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adCallback = ksDrawAdWrapper.adCallback;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return adCallback;
    }

    public static AdListener3 getAdCallbackForShow(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adCallback = ksDrawAdWrapper.adCallback;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return adCallback;
    }

    public static AdListener3 getAdCallbackForError(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adCallback = ksDrawAdWrapper.adCallback;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return adCallback;
    }

    public static AdListener3 getAdCallbackForPlay(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adCallback = ksDrawAdWrapper.adCallback;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return adCallback;
    }

    public static AdListener3 getAdCallbackForLoad(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adCallback = ksDrawAdWrapper.adCallback;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return adCallback;
    }

    public static KsDrawAd.AdInteractionListener getInteractionListener(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        KsDrawAd.AdInteractionListener adInteractionListener = ksDrawAdWrapper.interactionListener;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return adInteractionListener;
    }

    /**
     * onLoadFailed and handleLoadFailed both forward msg to notifyLoadFailed unchanged; onError
     * uses the first and the no-fill branch the second.
     */
    public static void onLoadFailed(KsDrawAdWrapper ksDrawAdWrapper, String msg) {
        long currentTimeMillis = System.currentTimeMillis();
        ksDrawAdWrapper.notifyLoadFailed(msg);
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
    }

    public static void handleLoadFailed(KsDrawAdWrapper ksDrawAdWrapper, String msg) {
        long currentTimeMillis = System.currentTimeMillis();
        ksDrawAdWrapper.notifyLoadFailed(msg);
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
    }

    /**
     * handleNoFill and handleLoadError both only call notifyLoadFinished; each of their callers
     * follows it with a failure notification.
     */
    public static void handleNoFill(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        ksDrawAdWrapper.notifyLoadFinished();
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Each Tag helper and getPosId returns posId as it is, so every log entry from this ad,
     * whatever the event, is keyed by the same position id.
     */
    public static String getAdClickedTag(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksDrawAdWrapper.posId;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return str;
    }

    public static String getVideoPlayErrorTag(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksDrawAdWrapper.posId;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return str;
    }

    public static String getVideoPlayEndTag(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksDrawAdWrapper.posId;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return str;
    }

    public static String getVideoPlayStartTag(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksDrawAdWrapper.posId;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return str;
    }

    public static String getVideoPlayPauseTag(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksDrawAdWrapper.posId;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return str;
    }

    public static String getVideoPlayResumeTag(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksDrawAdWrapper.posId;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return str;
    }

    public static void handleLoadError(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        ksDrawAdWrapper.notifyLoadFinished();
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
    }

    public static String getPosId(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksDrawAdWrapper.posId;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return str;
    }

    public static String getErrorTag(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksDrawAdWrapper.posId;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return str;
    }

    public static String getAdShowTag(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksDrawAdWrapper.posId;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return str;
    }

    /**
     * Returns the current ad, which is null before a successful load; inside the load callback it
     * is only called after setDrawAd has stored the new ad.
     */
    public static KsDrawAd getDrawAd(KsDrawAdWrapper ksDrawAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        KsDrawAd ksDrawAd = ksDrawAdWrapper.drawAd;
        long currentTimeMillis1 = System.currentTimeMillis();
        long cost = currentTimeMillis1 - currentTimeMillis;
        if (cost > 1779188618458L) {
            System.out.println(cost + "");
        }
        return ksDrawAd;
    }
}
