/*
 * Loads a full-screen video ad through the TTAdSdk library, later shows it, and passes the SDK's
 * lifecycle callbacks on to the shared adListener. loadAd sends the slot from buildAdSlot to the
 * SDK. The load callback stores the returned ad in fullScreenAd, builds interactionListener and
 * only then reports onAdLoaded. showAd reads both fields, so it must follow that callback or it
 * does nothing. Bid data comes either from a bidding token for the same kind of slot or from the
 * stored ad, and destroy drops the stored ad after the base class cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Subclass of the bidding loader whose isBiddingSupported still answers false, while it keeps
 * providing a bid token and bid info.
 */
public class FullScreenVideoAdapter2 extends BiddingAdLoader {
    /**
     * Set only in onFullScreenVideoAdLoad and cleared in destroy; while it is null, showAd does
     * nothing and buildAdJson hands null to parseResponse.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built once per successful load; showAd attaches this same instance again before each
     * display.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdapter2(Context application, AdRequest adRequest, PositionConfigBean.PositionConfigItem requestInfo, AdListener3 adListener, AdContainer adConfig, String requestId) {
        super(application, adRequest, requestInfo, adListener, adConfig, requestId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType value = AdSourceType.INTERACTION;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1779188612064L) {
            System.out.println((endTime - startTime) + "");
        }
        return value;
    }

    @Override
    public String getBidResponseJson() {
        long startTime = System.currentTimeMillis();
        // A fresh slot is built on each call, so the token matches loadAd's request only as far as
        // buildAdSlot returns the same settings; the true and 8 go to getBiddingToken unchanged.
        String value = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1779188612064L) {
            System.out.println((endTime - startTime) + "");
        }
        return value;
    }

    @Override
    public Object getBidInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Delegates to buildAdJson, so the bid info always reflects whichever ad the last
        // successful load stored.
        Object value = buildAdJson();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1779188612064L) {
            System.out.println((endTime - startTime) + "");
        }
        return value;
    }

    public JSONObject buildAdJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        // fullScreenAd stays null until onFullScreenVideoAdLoad runs, so a call before a load
        // passes null to parseResponse.
        JSONObject value = parseResponse(fullScreenAd);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1779188612064L) {
            System.out.println((endTime - startTime) + "");
        }
        return value;
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // The SDK reports the outcome through this listener after loadFullScreenVideoAd is called;
        // nothing is stored until one of these callbacks runs.
        TTAdNative.FullScreenVideoAdListener listener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                AdLogger.error(tagName, toString() + StringDecoder.decode("") + slotName + StringDecoder.decode("") + posId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // State is released before the failure is reported, so whatever handles the
                // failure sees the adapter already reset.
                releaseAdState();
                // The failure reason joins the SDK error code and message into one string.
                reportLoadFailure(code + StringDecoder.decode("") + message);
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1779188612063L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                AdLogger.info(tagName, toString() + StringDecoder.decode("") + slotName + StringDecoder.decode("") + posId);
                // Stored first, so applyMediaExtra, the listeners set below and a later showAd all
                // work on this same ad.
                fullScreenAd = ad;

                // The ad's media extra info is handed to the base class before the load is
                // announced.
                applyMediaExtra(fullScreenAd.getMediaExtraInfo());
                // The download listener is bound to the adapter itself (the outer instance), not
                // to this anonymous callback object.
                fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter2.this));
                // Each interaction event is forwarded to adListener only when it is non-null; the
                // tracker calls run either way.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.info(tagName, StringDecoder.decode("") + slotName + StringDecoder.decode("") + posId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The event is recorded under the container's ad id, or under an empty id
                        // when adContainer is null.
                        EventTracker2.getInstance(application).recordEvent(adContainer != null ? adContainer.getAdId() : "");
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1779188612063L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.info(tagName, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1779188612063L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.info(tagName, StringDecoder.decode(""));

                        if (adListener != null) {
                            // Listeners always get onAdClosing before onAdClosed for a single
                            // close.
                            adListener.onAdClosing();
                            adListener.onAdClosed();
                        }
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1779188612063L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.info(tagName, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Video completion is tracked even when no adListener is set.
                        EventTracker2.getInstance(application).recordVideoComplete();
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1779188612063L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.info(tagName, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1779188612063L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }
                };
                // Attached here right after loading and again in showAd, so the display uses this
                // listener.
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded fires only after the ad and both listeners are in place, so a caller
                // that shows straight away finds ready state.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1779188612063L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();
                // The no-argument cached callback only logs; the overload below that receives the
                // ad does nothing.
                AdLogger.info(tagName, toString() + StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1779188612063L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1779188612063L) {
                    System.out.println((endTime - startTime) + "");
                }
            }
        };

        // Each load asks createAdNative2 for a native loader and a freshly built slot; the result
        // arrives through the listener above.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), listener);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1779188612064L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd ad = fullScreenAd;
        // Both the stored ad and the activity must be non-null; otherwise the call returns without
        // showing or reporting anything.
        if (ad != null && activity != null) {
            // A new download listener bound to this adapter replaces the one set at load time
            // before each display.
            ad.setDownloadListener(new AdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shown with the GAME_GIFT_BONUS scene constant and a null third argument.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1779188612064L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    @Override
    public boolean isBiddingSupported() {
        long startTime = System.currentTimeMillis();
        // Always false for this adapter, whatever getBidResponseJson and getBidInfo can return.
        boolean value = false;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1779188612064L) {
            System.out.println((endTime - startTime) + "");
        }
        return value;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The base class cleanup runs first; afterwards only fullScreenAd is cleared, so showAd
        // does nothing until another load succeeds.
        super.destroy();
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1779188612064L) {
            System.out.println((endTime - startTime) + "");
        }
    }
}
