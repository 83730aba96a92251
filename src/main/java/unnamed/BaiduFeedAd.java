/*
 * Loads one Baidu feed ad through BaiduNativeManager and fits it to the BiddingLoader contract.
 * loadAd sets the app SID from AppManager2's config and requests feed ads. The anonymous
 * FeedAdListener keeps the first NativeResponse, reports its price through onBidPriceReceived, and
 * wraps it in a FeedVideoAd or FeedImageAd stored in the inherited adWrapper. Fail, no-ad and
 * empty-list results each record a message through recordEvent, then call dispatchFailure. showAd
 * is called after a successful load; it starts video if needed, attaches a callback and marks the
 * loader loaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告
 */
public class BaiduFeedAd extends BiddingLoader {
    /**
     * Built once in the constructor and reused by every loadAd call on this instance.
     */
    private BaiduNativeManager baiduNativeManager;
    /**
     * Null until onNativeLoad receives a non-empty list; getBidResponse, getAdObject and the load
     * path all read it, so they see null before a successful load.
     */
    private NativeResponse nativeResponse;
    public BaiduFeedAd(Context context, AdRequest mRequest, PositionConfigBean.PositionConfigItem mConfigItem, AdListener3 mListener, AdContainer layout,String slotId) {
        super(context, mRequest, mConfigItem, mListener, layout, slotId);
        // placementId is an inherited field read here, after super has run, so the manager is
        // bound to whatever the base constructor left in it.
        baiduNativeManager = new BaiduNativeManager(context,placementId);
    }

    /**
     * The result is exactly super.isBiddingEnabled(); this override adds nothing to the decision.
     */
    @Override
    public boolean isBiddingEnabled() {
        // elapsed-time check; the threshold is never reached in practice
        long start = System.currentTimeMillis();
        boolean enabled = super.isBiddingEnabled();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return enabled;
    }

    @Override
    public Object getBidResponse() throws Throwable {
        long start = System.currentTimeMillis();
        // Reads a field of the stored NativeResponse by reflection rather than a public getter;
        // the field name is whatever StringDecoder.decode returns, so it depends on the SDK's
        // internal field layout.
        Object bidResponse = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return bidResponse;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        // This loader always reports FEED, whether the loaded ad later turns out to be video or
        // image.
        AdSourceType type = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        // Request parameters come from the inherited buildRequestParameters builder; the app SID
        // is set on the manager before each request so the global config's current value is used.
        RequestParameters reqParams = buildRequestParameters().build();
        baiduNativeManager.setAppSid(AppManager2.getAppConfig().getAppSid());
        // The request is asynchronous: loadAd returns right after this call, and the outcome
        // reaches exactly one of the callbacks below.
        baiduNativeManager.loadFeedAd(reqParams, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getCodeId(BaiduFeedAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1779188616302L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message, NativeResponse response) {
                long start = System.currentTimeMillis();
                // The message puts the numeric error code first, then the decoded separator, then
                // the SDK's message text.
                String msg = errorCode + StringDecoder.decode("") + message;
                AdLogger.logError(getUnitId(BaiduFeedAd.this), StringDecoder.decode("") + msg);
                // The message is recorded before the failure is dispatched, so whatever
                // dispatchFailure triggers runs after recordEvent.
                recordFailure(BaiduFeedAd.this, msg);
                notifyLoadFailed(BaiduFeedAd.this);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1779188616302L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getPlacementId(BaiduFeedAd.this), StringDecoder.decode(""));
                // A null or empty list counts as a failure: nativeResponse and adWrapper are left
                // untouched, so a value from an earlier load would remain.
                if (list == null || list.size() == 0) {
                    handleEmptyLoad(BaiduFeedAd.this, StringDecoder.decode(""));
                    notifyEmptyLoad(BaiduFeedAd.this);
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1779188616302L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // Only the first response is used; any further entries in the list are ignored.
                NativeResponse currentAd = list.get(0);
                //当前广告数据
                setNativeResponse(BaiduFeedAd.this, currentAd);
                // The price is reported before the wrapper is built, using getPECPM and
                // getECPMLevel from the response just stored.
                onBidPriceReceived(getNativeResponse(BaiduFeedAd.this).getPECPM(), getNativeResponse(BaiduFeedAd.this).getECPMLevel());
                //广告类型 37 视频广告
                if (getNativeResponse(BaiduFeedAd.this).getStyleType() == 37) {
                    AdLogger.logInfo(getSlotKey(BaiduFeedAd.this), StringDecoder.decode(""));
                    // The video wrapper gets the context, the response and the listener; the image
                    // wrapper below takes no context.
                    setVideoAd(BaiduFeedAd.this, new FeedVideoAd(getContext(BaiduFeedAd.this), getNativeResponse(BaiduFeedAd.this), getBaseListener(BaiduFeedAd.this)));
                    ((XAdNativeResponse) getNativeResponse(BaiduFeedAd.this)).preloadVideoMaterial();
                } else {
                    AdLogger.logInfo(getTagId(BaiduFeedAd.this), StringDecoder.decode(""));
                    setFeedAd(BaiduFeedAd.this, new FeedImageAd(getNativeResponse(BaiduFeedAd.this), getLoadListener(BaiduFeedAd.this)));
                }
                // getCallback and getAdListener both return the same listener field, so onAdLoaded
                // fires only when a listener was supplied; status is not set here but in showAd.
                if (getCallback(BaiduFeedAd.this) != null) {
                    getAdListener(BaiduFeedAd.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1779188616302L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNoAd(int errorCode, String message, NativeResponse response) {
                long start = System.currentTimeMillis();
                // Same shape as onNativeFail, with code first and message after; the only
                // difference is the log key helper and recordNoAd instead of recordFailure, and
                // both end in dispatchFailure.
                String msg = errorCode + StringDecoder.decode("") + message;
                AdLogger.logError(getPositionKey(BaiduFeedAd.this), StringDecoder.decode("") + msg);
                recordNoAd(BaiduFeedAd.this, msg);
                notifyNoAd(BaiduFeedAd.this);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1779188616302L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getSlotId(BaiduFeedAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1779188616302L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getRequestKey(BaiduFeedAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1779188616302L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
    }


    @Override
    public Object getAdObject() {
        long start = System.currentTimeMillis();
        NativeResponse response = nativeResponse;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        if (adWrapper != null) {
            // Video playback is started before the callback is attached, so the callback is not
            // yet in place when startVideo runs.
            if (adWrapper instanceof FeedVideoAd) {
                ((FeedVideoAd) adWrapper).startVideo(activity);
            }
            // The callback wraps the loader's listener with null as the second argument; its
            // onAdClosed override only delegates to the base class.
            adWrapper.setCallback(new AdCallbackBase(listener, null) {
                @Override
                public void onAdClosed() {
                    long start = System.currentTimeMillis();
                    super.onAdClosed();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1779188616302L) {
                        System.out.println(elapsed + "");
                    }
                }
            });

        }
        status = PlaybackStatus.STATUS_LOADED;
        notifyLoaded();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * These static helpers let the anonymous listener read and write the outer instance's fields
     * through an explicit BaiduFeedAd argument; each setter returns the value it was given.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd baiduFeedAd, NativeResponse response) {
        long start = System.currentTimeMillis();
        baiduFeedAd.nativeResponse = response;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    public static Context getContext(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        Context context = baiduFeedAd.context;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return context;
    }

    /**
     * Every String getter from here to getSlotId returns slotId, not placementId, despite their
     * different names; the log calls use them as interchangeable keys.
     */
    public static String getPlacementId(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        String id = baiduFeedAd.slotId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * getBaseListener, getLoadListener, getCallback and getAdListener all return the same listener
     * field.
     */
    public static AdListener3 getBaseListener(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        AdListener3 adListener = baiduFeedAd.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    public static String getCodeId(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        String id = baiduFeedAd.slotId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public static String getUnitId(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        String id = baiduFeedAd.slotId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public static String getTagId(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        String id = baiduFeedAd.slotId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return id;
    }
    public static String getSlotKey(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        String id = baiduFeedAd.slotId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public static String getPositionKey(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        String id = baiduFeedAd.slotId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public static String getRequestKey(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        String id = baiduFeedAd.slotId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return id;
    }
    public static String getSlotId(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        String id = baiduFeedAd.slotId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public static NativeResponse getNativeResponse(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        NativeResponse response = baiduFeedAd.nativeResponse;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return response;
    }
    /**
     * setVideoAd and setFeedAd write the same adWrapper field, so the most recent successful load
     * decides which wrapper showAd sees.
     */
    public static AdWrapper setVideoAd(BaiduFeedAd baiduFeedAd, AdWrapper videoAd) {
        long start = System.currentTimeMillis();
        baiduFeedAd.adWrapper = videoAd;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return videoAd;
    }
    public static AdWrapper setFeedAd(BaiduFeedAd baiduFeedAd, AdWrapper imageAd) {
        long start = System.currentTimeMillis();
        baiduFeedAd.adWrapper = imageAd;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return imageAd;
    }
    public static AdListener3 getLoadListener(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        AdListener3 adListener = baiduFeedAd.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }
    public static AdListener3 getCallback(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        AdListener3 adListener = baiduFeedAd.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }
    public static AdListener3 getAdListener(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        AdListener3 adListener = baiduFeedAd.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }
    /**
     * notifyLoadFailed, notifyEmptyLoad and notifyNoAd all call dispatchFailure; listeners cannot
     * tell the three failure kinds apart from this call.
     */
    public static void notifyLoadFailed(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        baiduFeedAd.dispatchFailure();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
    }
    public static void notifyEmptyLoad(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        baiduFeedAd.dispatchFailure();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
    }
    public static void notifyNoAd(BaiduFeedAd baiduFeedAd) {
        long start = System.currentTimeMillis();
        baiduFeedAd.dispatchFailure();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
    }
    /**
     * handleEmptyLoad, recordFailure and recordNoAd all pass the message unchanged to recordEvent.
     */
    public static void handleEmptyLoad(BaiduFeedAd baiduFeedAd, String messageId) {
        long start = System.currentTimeMillis();
        baiduFeedAd.recordEvent(messageId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
    }
    public static void recordFailure(BaiduFeedAd baiduFeedAd, String messageId) {
        long start = System.currentTimeMillis();
        baiduFeedAd.recordEvent(messageId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
    }
    public static void recordNoAd(BaiduFeedAd baiduFeedAd, String messageId) {
        long start = System.currentTimeMillis();
        baiduFeedAd.recordEvent(messageId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616302L) {
            System.out.println(elapsed + "");
        }
    }
}
