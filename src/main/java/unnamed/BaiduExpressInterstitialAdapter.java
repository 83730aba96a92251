/*
 * Loads and shows a template interstitial through the SDK's ExpressInterstitialAd and reports its
 * lifecycle to the bidding base class and the shared AdListener3. load() builds a fresh ad,
 * registers one listener, sets request parameters and starts the request. That listener later
 * reports price and readiness on cache success, reports failures and then falls back to the next
 * ad, and forwards clicks, exposure and close. show(), getAdObject() and getBidResponse() work on
 * the ad held in expressAd, so they depend on load() having run. The static accessors give the
 * anonymous listener access to the adapter's fields, and every method except the constructor times
 * its own body.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 百度模板插屏广告加载器；各方法耗时超过固定阈值时打印耗时。
 */
public class BaiduExpressInterstitialAdapter extends BiddingLoader {

    /**
     * Null until load() runs. Each load() replaces it with a new instance, and show(),
     * getAdObject(), getBidResponse() and the cache-success callback all read whichever instance
     * is current when they run.
     */
    private ExpressInterstitialAd expressAd;

    /**
     * Passes every argument to BiddingLoader unchanged. The SDK ad object is not created here; it
     * is created in load().
     */
    public BaiduExpressInterstitialAdapter(
            Context context,
            AdRequest request,
            PositionConfigBean.PositionConfigItem adConfig,
            AdListener3 adListener,
            AdContainer adContainer,
            String traceId) {
        super(context, request, adConfig, adListener,
                adContainer, traceId
        );
    }

    /**
     * Always reports INTERACTION, whatever ad has been loaded. The timing around the constant is
     * the same wrapper that the other methods carry.
     */
    @Override
    public AdSourceType getAdSourceType() {
        // Wall-clock start of the body. The difference is printed only when it exceeds the fixed
        // threshold; otherwise the method has no output.
        long blockTimeMillis = System.currentTimeMillis();
        AdSourceType type = AdSourceType.INTERACTION;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * Returns the raw SDK ad, or null if load() has not run yet. Callers that cast the result get
     * an ExpressInterstitialAd.
     */
    @Override
    public Object getAdObject() {
        long blockTimeMillis = System.currentTimeMillis();
        ExpressInterstitialAd ad = expressAd;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Only delegates to BiddingLoader and adds the timing wrapper, so bidding behaviour is decided
     * entirely by the base class.
     */
    @Override
    public boolean isBiddingEnabled() {
        long blockTimeMillis = System.currentTimeMillis();
        boolean enabled = super.isBiddingEnabled();
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return enabled;
    }

    /**
     * Shows the ad only when one exists and the SDK reports it ready. Otherwise it reports code
     * -100 through notifyFailure rather than throwing, so calling show() before load() or before
     * the cache callback ends as a failure event.
     */
    @Override
    public void show(Activity activity) {
        long blockTimeMillis = System.currentTimeMillis();
        if (expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            // The message text comes from StringCipher.decrypt. Listeners see the same code -100
            // here as for an exposure failure.
            notifyFailure(-100, StringCipher.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts at expressAd and reads two levels of fields, whose names come from
     * StringCipher.decrypt, then returns the object at the end of that chain. Nothing here catches
     * errors, so a failed lookup propagates to the caller through the declared Throwable.
     */
    @Override
    public Object getBidResponse() throws Throwable {
        long blockTimeMillis = System.currentTimeMillis();
        // 通过反射读取广告对象内部的两层字段
        ReflectUtils proxy = ReflectUtils.reflect(expressAd);
        // Each step rewraps the value read in the previous step, so the second lookup runs on the
        // inner object rather than on the ad itself.
        proxy = ReflectUtils.reflect((Object) proxy.field(StringCipher.decrypt("")).get());
        proxy = ReflectUtils.reflect((Object) proxy.field(StringCipher.decrypt("")).get());

        // Unwraps the object reached after the second field read; this is the bid response handed
        // back to the bidding code.
        Object response = proxy.get();
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return response;
    }


    /**
     * Must run before show() or getBidResponse(). Calling it again drops the reference to the
     * previous ad, although the old ad's listener still reads the adapter's current fields.
     */
    @Override
    public void load() {
        long blockTimeMillis;
        blockTimeMillis = System.currentTimeMillis();

        // context and adPositionId are inherited from BiddingLoader.
        expressAd = new ExpressInterstitialAd(context, adPositionId);

        // The app sid is read from the global app config on every load, not cached in this
        // adapter.
        expressAd.setAppSid(AppManager2.getAppConfig().getAppSid());

        // The listener is registered before load() is called on the ad, so callbacks raised by the
        // request have a receiver.
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdClick() {
                long blockTime_spiral;
                blockTime_spiral = System.currentTimeMillis();
                // Logs first, then forwards the click only when adListener is non-null. The check
                // and the call go through two accessors that read the same field.
                AdLogger.log(getClickPlacementId(BaiduExpressInterstitialAdapter.this),
                        StringCipher.decrypt(""));
                if (getClickCallbackOrNull(BaiduExpressInterstitialAdapter.this) != null) {
                    getClickCallback(BaiduExpressInterstitialAdapter.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - blockTime_spiral;
                if (elapsed > 1779188616301L) {
                    System.out.println(elapsed + "");
                }
            }

            // Follows the same pattern as onAdClick: log first, then call onAdClosed only if a
            // listener is set.
            @Override
            public void onAdClose() {
                long blockTime_spiral;
                blockTime_spiral = System.currentTimeMillis();
                AdLogger.log(getClosePlacementId(BaiduExpressInterstitialAdapter.this),
                        StringCipher.decrypt(""));
                if (getCloseCallbackOrNull(BaiduExpressInterstitialAdapter.this) != null) {
                    getCloseCallback(BaiduExpressInterstitialAdapter.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - blockTime_spiral;
                if (elapsed > 1779188616301L) {
                    System.out.println(elapsed + "");
                }
            }

            // Reports the SDK code and message as a failure first, then moves on to the next ad
            // through loadNextAd. Swapping the two steps would start the next load before the
            // failure is reported.
            @Override
            public void onAdFailed(int code, String message) {
                long blockTime_spiral;
                blockTime_spiral = System.currentTimeMillis();
                AdLogger.log(getFailurePlacementId(BaiduExpressInterstitialAdapter.this),
                        StringCipher.decrypt(""));
                notifyAdFailed(BaiduExpressInterstitialAdapter.this, code, message);

                retryAfterFailure(BaiduExpressInterstitialAdapter.this);

                long elapsed = System.currentTimeMillis() - blockTime_spiral;
                if (elapsed > 1779188616301L) {
                    System.out.println(elapsed + "");
                }
            }

            // Readiness is signalled here rather than in onADLoaded. The price from getPECPM and
            // the level from getECPMLevel go to the bidding base class first, and only then does
            // adListener hear onAdLoaded. Without a listener the price is still recorded, but
            // nothing is logged or forwarded.
            @Override
            public void onAdCacheSuccess() {
                long blockTime_spiral;
                blockTime_spiral = System.currentTimeMillis();
                // Reads expressAd twice through getExpressAd, so both values come from the
                // instance that is current at callback time.
                onBidPriceReceived(getExpressAd(BaiduExpressInterstitialAdapter.this).getPECPM(),
                        getExpressAd(BaiduExpressInterstitialAdapter.this).getECPMLevel());
                if (getLoadedCallbackOrNull(BaiduExpressInterstitialAdapter.this) != null) {
                    AdLogger.log(getCacheSuccessPlacementId(BaiduExpressInterstitialAdapter.this),
                            StringCipher.decrypt(""));
                    getLoadedCallback(BaiduExpressInterstitialAdapter.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - blockTime_spiral;
                if (elapsed > 1779188616301L) {
                    System.out.println(elapsed + "");
                }
            }

            // Only logs. No callback fires here, because the loaded signal waits for
            // onAdCacheSuccess.
            @Override
            public void onADLoaded() {
                long blockTime_spiral;
                blockTime_spiral = System.currentTimeMillis();
                AdLogger.log(getLoadedPlacementId(BaiduExpressInterstitialAdapter.this),
                        StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - blockTime_spiral;
                if (elapsed > 1779188616301L) {
                    System.out.println(elapsed + "");
                }
            }

            // Logs the exposure, then calls onAdShowed only when a listener is set.
            @Override
            public void onADExposed() {
                long blockTime_spiral;
                blockTime_spiral = System.currentTimeMillis();
                AdLogger.log(getExposurePlacementId(BaiduExpressInterstitialAdapter.this),
                        StringCipher.decrypt(""));
                if (getExposureCallbackOrNull(BaiduExpressInterstitialAdapter.this) != null) {
                    getExposureCallback(BaiduExpressInterstitialAdapter.this).onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - blockTime_spiral;
                if (elapsed > 1779188616301L) {
                    System.out.println(elapsed + "");
                }
            }

            // Reports code -100 through notifyFailure. Unlike onAdFailed and onNoAd, it does not
            // call loadNextAd.
            @Override
            public void onADExposureFailed() {
                long blockTime_spiral;
                blockTime_spiral = System.currentTimeMillis();
                notifyFailure(-100, StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - blockTime_spiral;
                if (elapsed > 1779188616301L) {
                    System.out.println(elapsed + "");
                }
            }

            // Only logs. From here no failure is reported and no next ad is requested, so the
            // listener gets no outcome for this load from this path.
            @Override
            public void onAdCacheFailed() {
                long blockTime_spiral;
                blockTime_spiral = System.currentTimeMillis();
                AdLogger.log(getCacheFailurePlacementId(BaiduExpressInterstitialAdapter.this),
                        StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - blockTime_spiral;
                if (elapsed > 1779188616301L) {
                    System.out.println(elapsed + "");
                }
            }

            // Only logs; the listener is not told that the landing page was closed.
            @Override
            public void onLpClosed() {
                long blockTime_spiral;
                blockTime_spiral = System.currentTimeMillis();
                AdLogger.log(getLpClosedPlacementId(BaiduExpressInterstitialAdapter.this),
                        StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - blockTime_spiral;
                if (elapsed > 1779188616301L) {
                    System.out.println(elapsed + "");
                }
            }

            // Handled like onAdFailed: a failure with the SDK code and message, then loadNextAd,
            // in that order.
            @Override
            public void onNoAd(int code, String message) {
                long blockTime_spiral;
                blockTime_spiral = System.currentTimeMillis();
                AdLogger.log(getNoAdPlacementId(BaiduExpressInterstitialAdapter.this),
                        StringCipher.decrypt(""));
                notifyNoAd(BaiduExpressInterstitialAdapter.this, code, message);

                retryAfterNoAd(BaiduExpressInterstitialAdapter.this);

                long elapsed = System.currentTimeMillis() - blockTime_spiral;
                if (elapsed > 1779188616301L) {
                    System.out.println(elapsed + "");
                }
            }
        });

        // Request parameters are built fresh from buildRequestParameters() and applied after the
        // listener is in place, just before the request starts.
        expressAd.setRequestParameters(buildRequestParameters().build());
        expressAd.load();

        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Bridge used by onNoAd; it only calls loadNextAd on the given adapter.
     */
    public static void retryAfterNoAd(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        baiduExpressInterstitialAdapter.loadNextAd();
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Forwards the code and message unchanged to notifyFailure. It has the same effect as
     * notifyAdFailed.
     */
    public static void notifyNoAd(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter, int code, String message) {
        long blockTimeMillis = System.currentTimeMillis();
        baiduExpressInterstitialAdapter.notifyFailure(code, message);
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the adapter's placementId. All the get*PlacementId helpers read this same field and
     * differ only in which callback calls them.
     */
    public static String getNoAdPlacementId(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        String placementId = baiduExpressInterstitialAdapter.placementId;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return placementId;
    }

    public static String getLpClosedPlacementId(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        String placementId = baiduExpressInterstitialAdapter.placementId;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return placementId;
    }

    public static String getCacheFailurePlacementId(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        String placementId = baiduExpressInterstitialAdapter.placementId;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return placementId;
    }

    public static String getExposurePlacementId(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        String placementId = baiduExpressInterstitialAdapter.placementId;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return placementId;
    }

    public static String getLoadedPlacementId(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        String placementId = baiduExpressInterstitialAdapter.placementId;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return placementId;
    }

    /**
     * Returns adListener as it is, possibly null. onAdClose checks this result before calling
     * getCloseCallback, which reads the same field.
     */
    public static AdListener3 getCloseCallbackOrNull(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        AdListener3 listener = baiduExpressInterstitialAdapter.adListener;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Reads the same field as getCloseCallbackOrNull but does no null check itself, so callers
     * must guard first.
     */
    public static AdListener3 getCloseCallback(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        AdListener3 listener = baiduExpressInterstitialAdapter.adListener;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getClosePlacementId(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        String placementId = baiduExpressInterstitialAdapter.placementId;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return placementId;
    }

    /**
     * Returns adListener unchanged so that onAdClick can check it for null.
     */
    public static AdListener3 getClickCallbackOrNull(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        AdListener3 listener = baiduExpressInterstitialAdapter.adListener;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getClickPlacementId(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        String placementId = baiduExpressInterstitialAdapter.placementId;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return placementId;
    }

    /**
     * Returns adListener unchanged so that onADExposed can check it for null.
     */
    public static AdListener3 getExposureCallbackOrNull(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        AdListener3 listener = baiduExpressInterstitialAdapter.adListener;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adListener unchanged. onAdCacheSuccess gates both its log line and onAdLoaded on
     * this result.
     */
    public static AdListener3 getLoadedCallbackOrNull(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        AdListener3 listener = baiduExpressInterstitialAdapter.adListener;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getFailurePlacementId(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        String placementId = baiduExpressInterstitialAdapter.placementId;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return placementId;
    }

    /**
     * Reads adListener without a check. onAdClick calls it only after getClickCallbackOrNull has
     * returned non-null.
     */
    public static AdListener3 getClickCallback(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        AdListener3 listener = baiduExpressInterstitialAdapter.adListener;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Bridge for onAdFailed, with the same effect as notifyNoAd.
     */
    public static void notifyAdFailed(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter, int code, String message) {
        long blockTimeMillis = System.currentTimeMillis();
        baiduExpressInterstitialAdapter.notifyFailure(code, message);
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Bridge for onAdFailed, with the same effect as retryAfterNoAd.
     */
    public static void retryAfterFailure(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        baiduExpressInterstitialAdapter.loadNextAd();
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads the field at call time, so a callback fired after a later load() sees the newer ad.
     */
    public static ExpressInterstitialAd getExpressAd(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        ExpressInterstitialAd ad = baiduExpressInterstitialAdapter.expressAd;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * onAdCacheSuccess reads this after its listener check.
     */
    public static String getCacheSuccessPlacementId(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        String placementId = baiduExpressInterstitialAdapter.placementId;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return placementId;
    }

    /**
     * Reads adListener without a check. onAdCacheSuccess guards it through getLoadedCallbackOrNull
     * first.
     */
    public static AdListener3 getLoadedCallback(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        AdListener3 listener = baiduExpressInterstitialAdapter.adListener;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Reads adListener without a check. onADExposed guards it through getExposureCallbackOrNull
     * first.
     */
    public static AdListener3 getExposureCallback(BaiduExpressInterstitialAdapter baiduExpressInterstitialAdapter) {
        long blockTimeMillis = System.currentTimeMillis();
        AdListener3 listener = baiduExpressInterstitialAdapter.adListener;
        long elapsed = System.currentTimeMillis() - blockTimeMillis;
        if (elapsed > 1779188616301L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

}
