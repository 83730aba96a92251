/*
 * Wraps a KsAdSDK splash-screen ad for the bidding base class in two phases. In the load phase,
 * loadAd hands loadSplashAd to runWhenSdkReady; that method asks the KsAdSDK load manager for an
 * ad, and an anonymous listener either stores the returned KsSplashScreenAd or marks the load
 * failed and reports the error. In the show phase, showAd turns the stored ad into a view inside
 * the container's ad view, and a second anonymous listener forwards show, click, end and skip
 * events to the shared AdListener3. The splashScreenAd field is the state the two phases share, so
 * showAd does nothing until a load has succeeded. The static accessors give the anonymous
 * listeners the logTag, adListener and splashScreenAd fields and the failure methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class SplashAd2 extends KuaishouBiddingAd {
    /**
     * Null until onSplashScreenAdLoad receives a non-null ad; showAd tests it, while addSplashView
     * reads it with no check of its own and relies on showAd's guard.
     */
    private KsSplashScreenAd splashScreenAd;

    /**
     * Passes every argument straight to the parent; the splash ad itself is obtained later,
     * through loadAd.
     */
    public SplashAd2(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener, AdContainer adContainer, String str) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, str);
    }

    // Static accessors used by the anonymous SDK listeners below.
    public static String getTag(SplashAd2 splashAd) {
        // Returns logTag, the tag onSkippedAd logs under; getShowErrorTag, getSlotTag, getLogTag,
        // getCodeTag, getSceneTag and getAdTag all return this same field for other callbacks, so
        // changing logTag changes the output of every one of them.
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.logTag;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Tag for the onAdShowError log line in addSplashView.
     */
    public static String getShowErrorTag(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.logTag;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Tag for the load-result log line, which is written before the null check in
     * onSplashScreenAdLoad.
     */
    public static String getSlotTag(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.logTag;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Returns adListener; onSplashScreenAdLoad calls onAdLoaded through this accessor after
     * testing getAdListener, and because both read the same field, that test guards this call.
     */
    public static AdListener3 getListener(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.adListener;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Tag for the onAdShowStart log line.
     */
    public static String getLogTag(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.logTag;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Same adListener field as getListener; used only for the null test in onSplashScreenAdLoad.
     */
    public static AdListener3 getAdListener(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.adListener;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Returns adListener for the onAdClosed call in onAdShowEnd, which is guarded by
     * getEventListener reading the same field.
     */
    public static AdListener3 getCallback(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.adListener;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Reads splashScreenAd back right after setSplashScreenAd has stored it, so its media extra
     * info can be passed to reportExtras.
     */
    public static KsSplashScreenAd getSplashScreenAd(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.splashScreenAd;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Null test for the onAdClosed call in onSkippedAd; pairs with getSplashCallback.
     */
    public static AdListener3 getAdCallback(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.adListener;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Returns adListener for the onAdShow call in onAdShowStart, guarded by getShowListener.
     */
    public static AdListener3 getShowListener2(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.adListener;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Forwards the message to notifyLoadFailed when the SDK delivers a null ad; by then
     * clearSplashAd has already called markLoadFailed.
     */
    public static void recordError(SplashAd2 splashAd, String msg) {
        long ttt$System = System.currentTimeMillis();
        try {
            splashAd.notifyLoadFailed(msg);
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Returns adListener for the onAdClosed call in onSkippedAd.
     */
    public static AdListener3 getSplashCallback(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.adListener;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Null test before onAdShowEnd calls onAdClosed through getCallback.
     */
    public static AdListener3 getEventListener(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.adListener;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Stores the loaded ad in the field and returns the same reference so a caller could chain on
     * it; onSplashScreenAdLoad ignores the returned value.
     */
    public static KsSplashScreenAd setSplashScreenAd(SplashAd2 splashAd, KsSplashScreenAd ad) {
        long ttt$System = System.currentTimeMillis();
        try {
            splashAd.splashScreenAd = ad;
            return ad;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Calls markLoadFailed and does not touch splashScreenAd; onError calls it before reportError.
     */
    public static void releaseSplashAd(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            splashAd.markLoadFailed();
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Returns adListener for the forwarded onAdClicked call, guarded by getCloseListener.
     */
    public static AdListener3 getClickListener(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.adListener;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Has the same effect as releaseSplashAd: it calls markLoadFailed and leaves splashScreenAd as
     * it is. Used on the null-ad path before recordError.
     */
    public static void clearSplashAd(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            splashAd.markLoadFailed();
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Tag for the onAdClicked log line.
     */
    public static String getCodeTag(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.logTag;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Like recordError, forwards the message to notifyLoadFailed; onError passes the SDK code
     * joined with its message, so code 5 with message m gives a string that begins with 5 and ends
     * with m.
     */
    public static void reportError(SplashAd2 splashAd, String msg) {
        long ttt$System = System.currentTimeMillis();
        try {
            splashAd.notifyLoadFailed(msg);
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Tag for the onAdShowEnd log line.
     */
    public static String getSceneTag(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.logTag;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Null test before onAdShowStart calls onAdShow through getShowListener2.
     */
    public static AdListener3 getShowListener(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.adListener;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Tag for the error log line in onError.
     */
    public static String getAdTag(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.logTag;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Null test before onAdClicked is forwarded through getClickListener.
     */
    public static AdListener3 getCloseListener(SplashAd2 splashAd) {
        long ttt$System = System.currentTimeMillis();
        try {
            return splashAd.adListener;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Reports this ad as taking part in bidding, as a constant that does not depend on load state.
     */
    @Override
    public boolean isBidEnabled() {
        long ttt$System = System.currentTimeMillis();
        try {
            return true;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Shows the ad only when three things are present: a loaded splashScreenAd, a container, and
     * that container's ad view. If any is missing, the call returns with no callback, so the
     * caller learns that nothing was shown only because onAdShow never arrives.
     */
    @Override
    public void showAd(Activity activity) {
        long ttt$System = System.currentTimeMillis();
        try {
            if (SplashAd2.this.splashScreenAd != null && SplashAd2.this.container != null && SplashAd2.this.container.getAdView() != null) {
                AdLogger.logDebug(SplashAd2.this.logTag, StringCipher.decrypt("") + SplashAd2.this.positionId);
                // The splash view is appended to the container's ad view, and the activity is
                // passed through for the SDK to build that view with.
                SplashAd2.this.addSplashView(activity, SplashAd2.this.container.getAdView());
            }
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Does not call the SDK directly; it hands loadSplashAd to the parent's runWhenSdkReady, so
     * the request goes out only when that method runs the callback.
     */
    @Override
    public void loadAd() {
        long ttt$System = System.currentTimeMillis();
        try {
            runWhenSdkReady(SplashAd2.this::loadSplashAd);
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Builds the request from getSceneBuilder and registers one listener that settles the load.
     * onError and a null onSplashScreenAdLoad both end in markLoadFailed followed by
     * notifyLoadFailed, while a non-null ad is stored, its extra info reported and onAdLoaded
     * fired.
     */
    private void loadSplashAd() {
        long ttt$System = System.currentTimeMillis();
        try {
            KsAdSDK.getLoadManager().loadSplashScreenAd(getSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {
                // The request-result count is ignored; success or failure is decided only by
                // onError and onSplashScreenAdLoad.
                @Override
                public void onRequestResult(int i) {
                    long ttt$System = System.currentTimeMillis();
                    try {
                    } finally {
                        long nnn$System = System.currentTimeMillis() - ttt$System;
                        if (nnn$System > 1779188618459l) {
                            System.out.println(nnn$System + "");
                        }
                    }
                }

                // Logs the SDK's error code and message, marks the load failed, then reports the
                // same pair to the listener as a single string.
                @Override
                public void onError(int i, String str) {
                    long ttt$System = System.currentTimeMillis();
                    try {
                        AdLogger.logError(SplashAd2.this.getAdTag(SplashAd2.this), StringCipher.decrypt("") + i + StringCipher.decrypt("") + str);
                        // Failure is marked before it is reported, in the same order as the
                        // null-ad path below.
                        SplashAd2.this.releaseSplashAd(SplashAd2.this);
                        SplashAd2.this.reportError(SplashAd2.this, i + StringCipher.decrypt("") + str);
                    } finally {
                        long nnn$System = System.currentTimeMillis() - ttt$System;
                        if (nnn$System > 1779188618459l) {
                            System.out.println(nnn$System + "");
                        }
                    }
                }

                // The parameter is nullable, so a null ad on this success callback is turned into
                // a load failure just like onError.
                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                    long ttt$System = System.currentTimeMillis();
                    try {
                        AdLogger.logInfo(SplashAd2.this.getSlotTag(SplashAd2.this), StringCipher.decrypt("") + ksSplashScreenAd);
                        if (ksSplashScreenAd == null) {
                            SplashAd2.this.clearSplashAd(SplashAd2.this);
                            SplashAd2.this.recordError(SplashAd2.this, StringCipher.decrypt(""));
                            return;
                        }
                        // Must run before the next line, which reads the ad back through the field
                        // to report its media extra info.
                        SplashAd2.this.setSplashScreenAd(SplashAd2.this, ksSplashScreenAd);//附上对象
                        SplashAd2.this.reportExtras(SplashAd2.this.getSplashScreenAd(SplashAd2.this).getMediaExtraInfo());
                        // adListener is optional; without it the load still succeeds and the ad
                        // stays stored for showAd.
                        if (SplashAd2.this.getAdListener(SplashAd2.this) != null) {
                            SplashAd2.this.getListener(SplashAd2.this).onAdLoaded();
                        }
                    } finally {
                        long nnn$System = System.currentTimeMillis() - ttt$System;
                        if (nnn$System > 1779188618459l) {
                            System.out.println(nnn$System + "");
                        }
                    }
                }
            });
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Reads an AdTemplate field of the loaded ad by reflection, using the name StringCipher
     * returns, and returns the first entry of its adInfoList. It returns null when the template is
     * null or the list is empty, and with two entries only the first comes back. An exception from
     * the reflective lookup or the cast is not caught here.
     */
    @Override
    public Object getAdData() throws Throwable {
        long ttt$System = System.currentTimeMillis();
        try {
            ReflectUtils field = ReflectUtils.reflect(SplashAd2.this.splashScreenAd).field(StringCipher.decrypt(""));
            AdTemplate adTemplate = (AdTemplate) field.get();
            com.kwad.sdk.core.response.model.AdInfo result = null;
            if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
                result = adTemplate.adInfoList.get(0);
            }
            return result;
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }

    /**
     * Asks the SDK for the splash view and wires a listener that maps its events onto adListener:
     * show start becomes onAdShow, a click becomes onAdClicked, and both a natural end and a skip
     * become onAdClosed. Show errors are only logged, and no listener hears of them.
     */
    private void addSplashView(Activity activity, ViewGroup viewGroup) {
        long ttt$System = System.currentTimeMillis();
        try {
            View view = this.splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdShowError(int i, String str) {
                    long ttt$System = System.currentTimeMillis();
                    try {
                        AdLogger.logInfo(SplashAd2.this.getShowErrorTag(SplashAd2.this), StringCipher.decrypt("") + i + StringCipher.decrypt("") + str);
                    } finally {
                        long nnn$System = System.currentTimeMillis() - ttt$System;
                        if (nnn$System > 1779188618459l) {
                            System.out.println(nnn$System + "");
                        }
                    }
                }

                @Override
                public void onAdShowStart() {
                    long ttt$System = System.currentTimeMillis();
                    try {
                        AdLogger.logInfo(SplashAd2.this.getLogTag(SplashAd2.this), StringCipher.decrypt(""));
                        if (SplashAd2.this.getShowListener(SplashAd2.this) != null) {
                            SplashAd2.this.getShowListener2(SplashAd2.this).onAdShow();
                        }
                    } finally {
                        long nnn$System = System.currentTimeMillis() - ttt$System;
                        if (nnn$System > 1779188618459l) {
                            System.out.println(nnn$System + "");
                        }
                    }
                }

                // A natural end and the skip handled further down both report onAdClosed, so a
                // listener cannot tell them apart.
                @Override
                public void onAdShowEnd() {
                    long ttt$System = System.currentTimeMillis();
                    try {
                        AdLogger.logInfo(SplashAd2.this.getSceneTag(SplashAd2.this), StringCipher.decrypt(""));
                        if (SplashAd2.this.getEventListener(SplashAd2.this) != null) {
                            SplashAd2.this.getCallback(SplashAd2.this).onAdClosed();
                        }
                    } finally {
                        long nnn$System = System.currentTimeMillis() - ttt$System;
                        if (nnn$System > 1779188618459l) {
                            System.out.println(nnn$System + "");
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                    long ttt$System = System.currentTimeMillis();
                    try {
                        AdLogger.logInfo(SplashAd2.this.getCodeTag(SplashAd2.this), StringCipher.decrypt(""));
                        if (SplashAd2.this.getCloseListener(SplashAd2.this) != null) {
                            SplashAd2.this.getClickListener(SplashAd2.this).onAdClicked();
                        }
                    } finally {
                        long nnn$System = System.currentTimeMillis() - ttt$System;
                        if (nnn$System > 1779188618459l) {
                            System.out.println(nnn$System + "");
                        }
                    }
                }

                // The download tips dialog events here and in the next two callbacks are accepted
                // but do nothing.
                @Override
                public void onDownloadTipsDialogShow() {
                    long ttt$System = System.currentTimeMillis();
                    try {
                    } finally {
                        long nnn$System = System.currentTimeMillis() - ttt$System;
                        if (nnn$System > 1779188618459l) {
                            System.out.println(nnn$System + "");
                        }
                    }
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    long ttt$System = System.currentTimeMillis();
                    try {
                    } finally {
                        long nnn$System = System.currentTimeMillis() - ttt$System;
                        if (nnn$System > 1779188618459l) {
                            System.out.println(nnn$System + "");
                        }
                    }
                }

                @Override
                public void onDownloadTipsDialogCancel() {
                    long ttt$System = System.currentTimeMillis();
                    try {
                    } finally {
                        long nnn$System = System.currentTimeMillis() - ttt$System;
                        if (nnn$System > 1779188618459l) {
                            System.out.println(nnn$System + "");
                        }
                    }
                }

                @Override
                public void onSkippedAd() {
                    long ttt$System = System.currentTimeMillis();
                    try {
                        AdLogger.logInfo(SplashAd2.this.getTag(SplashAd2.this), StringCipher.decrypt(""));
                        if (SplashAd2.this.getAdCallback(SplashAd2.this) != null) {
                            SplashAd2.this.getSplashCallback(SplashAd2.this).onAdClosed();
                        }
                    } finally {
                        long nnn$System = System.currentTimeMillis() - ttt$System;
                        if (nnn$System > 1779188618459l) {
                            System.out.println(nnn$System + "");
                        }
                    }
                }
            });
            // A null view is dropped with no error callback, leaving the container without a
            // splash.
            if (view != null) {
                viewGroup.addView(view);
            }
        } finally {
            long nnn$System = System.currentTimeMillis() - ttt$System;
            if (nnn$System > 1779188618459l) {
                System.out.println(nnn$System + "");
            }
        }
    }
}
