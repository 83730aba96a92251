/*
 * Adapts the Baidu native feed SDK to the BiddingLoader lifecycle. The constructor makes one
 * BaiduNativeManager for the inherited placementId. loadAd sets the app SID, builds request
 * parameters and starts a feed request, and its listener turns each SDK callback into loader
 * state. On success the first NativeResponse is stored, its price goes to onBidPriceReceived, a
 * BaiduNativeAdapter becomes adWrapper and adCallback is told the ad loaded. On failure, no ad or
 * an empty list, an error is reported and notifyLoadFailed is called. showAd binds the adapter to
 * the activity before displayAd, and the static helpers read or write the instance's fields for
 * the anonymous listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * Holds at most one loaded ad: response and adWrapper are set together only when onNativeLoad
 * receives a non-empty list, and they are replaced on the next successful load.
 */
public class BaiduNativeFeedAd extends BiddingLoader {

    /**
     * First response of the latest successful load. It is null until then and is read by
     * getAdObject, getBidResponse and getNativeResponse.
     */
    private NativeResponse response;
    /**
     * Created once per loader and reused by every loadAd call, so each request goes to the same
     * placement.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduNativeFeedAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfig, AdCallback3 adCallback, AdContainer container, String slotId) {
        super(context, request, positionConfig, adCallback, container, slotId);
        // placementId is an inherited field read after super(...) returns, so the manager gets
        // whatever value the superclass constructor left there.
        nativeManager = new BaiduNativeManager(context, placementId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        long time = System.currentTimeMillis();
        // The result is always INTERACTION, since both branches below return the same value.
        AdSourceType type = AdSourceType.INTERACTION;
        // Here and throughout the class, the elapsed-time check only decides whether the duration
        // is printed to standard output. It never changes what a method returns or does.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return type;
        }
        System.out.println(elapsed + "");
        return type;
    }

    @Override
    public void loadAd() {
        long time1 = System.currentTimeMillis();
        // Parameters come from the superclass builder and are built before the manager is
        // configured and the request is sent.
        final RequestParameters build = buildRequestParameters().build();
        // The app SID is set again on every load from the app config's default string, so a
        // changed config applies to the next request.
        nativeManager.setAppSid(AppManager2.getAppConfig().getDefaultString());
        // Results come back only through this listener. loadAd itself returns nothing and sets no
        // state about success.
        nativeManager.loadFeedAd(build, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onLpClosed() {
                long time = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - time;
                if (elapsed <= 1779188616303L) {
                    return;
                }
                System.out.println(elapsed + "");
            }

            /**
             * 信息流广告请求失败回调
             */
            @Override
            public void onNativeFail(int errCode, String message, NativeResponse nativeResponse) {
                long time = System.currentTimeMillis();
                // The error text joins the numeric code, a fixed separator and the SDK message in
                // that order.
                String errorInfo = errCode + StringCipher.decrypt("") + message;
                // The error is logged under slotId before the loader reports it.
                AdLogger.logError(getSlotId(BaiduNativeFeedAd.this), StringCipher.decrypt("") + errorInfo);
                // The error is reported before notifyLoadFailed runs, so any listener reacting to
                // the failure can already see the reported text.
                reportFailure(BaiduNativeFeedAd.this, errorInfo);
                notifyFailed(BaiduNativeFeedAd.this);
                long elapsed = System.currentTimeMillis() - time;
                if (elapsed <= 1779188616303L) {
                    return;
                }
                System.out.println(elapsed + "");
            }

            /**
             * 信息流广告请求成功回调
             */
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long time = System.currentTimeMillis();
                AdLogger.logInfo(getPlacementId(BaiduNativeFeedAd.this), StringCipher.decrypt(""));
                // A null list and an empty list both take the empty-load path below. With a list
                // of three responses, only element 0 is kept and the rest are dropped.
                if (list != null && list.size() != 0) {
                    response = list.get(0);
                    // The bid price and ECPM level are passed on before the adapter exists and
                    // before onAdLoaded fires, so bidding logic sees the price first.
                    onBidPriceReceived(response.getPECPM(), response.getECPMLevel());
                    // getLoaderListener casts adCallback to AdCallback3, so a callback of any
                    // other type makes this line throw ClassCastException.
                    adWrapper = new BaiduNativeAdapter(context, response, getLoaderListener(BaiduNativeFeedAd.this));
                    // With no callback the loaded ad is still stored; only the notification is
                    // skipped.
                    if (adCallback != null) {
                        adCallback.onAdLoaded();
                    }
                    long elapsed = System.currentTimeMillis() - time;
                    if (elapsed <= 1779188616303L) {
                        return;
                    }
                    System.out.println(elapsed + "");
                    return;
                }
                // An empty result is treated like a failure: reportError, then notifyLoadFailed.
                reportEmptyLoad(BaiduNativeFeedAd.this, StringCipher.decrypt(""));
                notifyEmptyLoad(BaiduNativeFeedAd.this);
                long elapsed = System.currentTimeMillis() - time;
                if (elapsed <= 1779188616303L) {
                    return;
                }
                System.out.println(elapsed + "");
            }

            @Override
            public void onNoAd(int errCode, String message, NativeResponse nativeResponse) {
                long time = System.currentTimeMillis();
                String errorInfo = errCode + StringCipher.decrypt("") + message;
                AdLogger.logError(getPositionId(BaiduNativeFeedAd.this), StringCipher.decrypt("") + errorInfo);
                reportNoAd(BaiduNativeFeedAd.this, errorInfo);
                notifyNoAd(BaiduNativeFeedAd.this);
                long elapsed = System.currentTimeMillis() - time;
                if (elapsed <= 1779188616303L) {
                    return;
                }
                System.out.println(elapsed + "");
            }

            /**
             * 视频广告素材下载失败回掉
             */
            @Override
            public void onVideoDownloadFailed() {
                long time = System.currentTimeMillis();
                AdLogger.logError(getCodeId(BaiduNativeFeedAd.this), StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - time;
                if (elapsed <= 1779188616303L) {
                    return;
                }
                System.out.println(elapsed + "");
            }

            /**
             * 视频缓冲成功回掉
             */
            @Override
            public void onVideoDownloadSuccess() {
                long time = System.currentTimeMillis();
                AdLogger.logInfo(getAdSlotId(BaiduNativeFeedAd.this), StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - time;
                if (elapsed <= 1779188616303L) {
                    return;
                }
                System.out.println(elapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - time1;
        if (elapsed <= 1779188616304L) {
            return;
        }
        System.out.println(elapsed + "");
    }

    @Override
    public Object getBidResponse() throws Throwable {
        long time = System.currentTimeMillis();
        Object object = ReflectUtils.reflect(response).field(StringCipher.decrypt("")).get();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return object;
        }
        System.out.println(elapsed + "");
        return object;
    }

    @Override
    public Object getAdObject() {
        long time = System.currentTimeMillis();
        NativeResponse nativeResponse = response;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return nativeResponse;
        }
        System.out.println(elapsed + "");
        return nativeResponse;
    }

    @Override
    public boolean isBiddingEnabled() {
        long time = System.currentTimeMillis();
        boolean bool = super.isBiddingEnabled();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return bool;
        }
        System.out.println(elapsed + "");
        return bool;
    }

    @Override
    public void showAd(Activity activity) {
        long time = System.currentTimeMillis();
        if (adWrapper != null) {
            // The adapter was built with the loader's context. Giving it the showing activity lets
            // it use that activity when the ad is shown.
            if (adWrapper instanceof BaiduNativeAdapter) {
                ((BaiduNativeAdapter) adWrapper).setContext(activity);
            }
            // The listener forwards events to adCallback. Its onAdShow override only defers to the
            // base behaviour.
            adWrapper.addListener(new AdCallbackBase(adCallback, null) {
                @Override
                public void onAdShow() {
                    long time = System.currentTimeMillis();
                    super.onAdShow();
                    long elapsed = System.currentTimeMillis() - time;
                    if (elapsed <= 1779188616304L) {
                        return;
                    }
                    System.out.println(elapsed + "");
                }
            });
        }
        displayAd(activity);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return;
        }
        System.out.println(elapsed + "");
    }

    /**
     * getAdListener, getFeedListener and getLoaderListener are the same: each casts the instance's
     * adCallback to AdCallback3.
     */
    public static AdCallback3 getAdListener(BaiduNativeFeedAd baiduNativeFeedAd) {
        long time = System.currentTimeMillis();
        AdCallback3 adCallback3 = (AdCallback3) baiduNativeFeedAd.adCallback;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return adCallback3;
        }
        System.out.println(elapsed + "");
        return adCallback3;
    }

    /**
     * getCodeId, getPositionId, getSlotId, getPlacementId and getAdSlotId all return the same
     * slotId field.
     */
    public static String getCodeId(BaiduNativeFeedAd baiduNativeFeedAd) {
        long time = System.currentTimeMillis();
        String str = baiduNativeFeedAd.slotId;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return str;
        }
        System.out.println(elapsed + "");
        return str;
    }

    public static String getPositionId(BaiduNativeFeedAd baiduNativeFeedAd) {
        long time = System.currentTimeMillis();
        String str = baiduNativeFeedAd.slotId;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return str;
        }
        System.out.println(elapsed + "");
        return str;
    }

    public static AdCallback3 getFeedListener(BaiduNativeFeedAd baiduNativeFeedAd) {
        long time = System.currentTimeMillis();
        AdCallback3 adCallback3 = (AdCallback3) baiduNativeFeedAd.adCallback;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return adCallback3;
        }
        System.out.println(elapsed + "");
        return adCallback3;
    }

    public static String getSlotId(BaiduNativeFeedAd baiduNativeFeedAd) {
        long time = System.currentTimeMillis();
        String str = baiduNativeFeedAd.slotId;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return str;
        }
        System.out.println(elapsed + "");
        return str;
    }

    /**
     * Returns the context given to the constructor, not the activity later passed to showAd.
     */
    public static Context getContext(BaiduNativeFeedAd baiduNativeFeedAd) {
        long time = System.currentTimeMillis();
        Context context = baiduNativeFeedAd.context;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return context;
        }
        System.out.println(elapsed + "");
        return context;
    }

    /**
     * Replaces the stored response and returns the value passed in, so it can be used inside an
     * expression.
     */
    public static NativeResponse setNativeResponse(BaiduNativeFeedAd baiduNativeFeedAd, NativeResponse nativeResponse) {
        long time = System.currentTimeMillis();
        baiduNativeFeedAd.response = nativeResponse;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return nativeResponse;
        }
        System.out.println(elapsed + "");
        return nativeResponse;
    }

    public static AdCallback3 getLoaderListener(BaiduNativeFeedAd baiduNativeFeedAd) {
        long time = System.currentTimeMillis();
        AdCallback3 adCallback3 = (AdCallback3) baiduNativeFeedAd.adCallback;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return adCallback3;
        }
        System.out.println(elapsed + "");
        return adCallback3;
    }

    /**
     * reportFailure, reportEmptyLoad and reportNoAd all call reportError; only their callers
     * differ.
     */
    public static void reportFailure(BaiduNativeFeedAd baiduNativeFeedAd, String str) {
        long time = System.currentTimeMillis();
        baiduNativeFeedAd.reportError(str);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return;
        }
        System.out.println(elapsed + "");
    }

    /**
     * notifyFailed, notifyEmptyLoad and notifyNoAd all call notifyLoadFailed, so listeners get the
     * same signal for every kind of load failure.
     */
    public static void notifyFailed(BaiduNativeFeedAd baiduNativeFeedAd) {
        long time = System.currentTimeMillis();
        baiduNativeFeedAd.notifyLoadFailed();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return;
        }
        System.out.println(elapsed + "");
    }

    public static void reportEmptyLoad(BaiduNativeFeedAd baiduNativeFeedAd, String str) {
        long time = System.currentTimeMillis();
        baiduNativeFeedAd.reportError(str);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return;
        }
        System.out.println(elapsed + "");
    }

    public static void notifyEmptyLoad(BaiduNativeFeedAd baiduNativeFeedAd) {
        long time = System.currentTimeMillis();
        baiduNativeFeedAd.notifyLoadFailed();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return;
        }
        System.out.println(elapsed + "");
    }

    /**
     * Replaces adWrapper and returns the value passed in. showAd uses whatever wrapper is set when
     * it runs.
     */
    public static AdWrapper setAdWrapper(BaiduNativeFeedAd baiduNativeFeedAd, AdWrapper adWrapper) {
        long time = System.currentTimeMillis();
        baiduNativeFeedAd.adWrapper = adWrapper;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return adWrapper;
        }
        System.out.println(elapsed + "");
        return adWrapper;
    }

    public static String getPlacementId(BaiduNativeFeedAd baiduNativeFeedAd) {
        long time = System.currentTimeMillis();
        String str = baiduNativeFeedAd.slotId;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return str;
        }
        System.out.println(elapsed + "");
        return str;
    }

    public static String getAdSlotId(BaiduNativeFeedAd baiduNativeFeedAd) {
        long time = System.currentTimeMillis();
        String str = baiduNativeFeedAd.slotId;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return str;
        }
        System.out.println(elapsed + "");
        return str;
    }

    public static void notifyNoAd(BaiduNativeFeedAd baiduNativeFeedAd) {
        long time = System.currentTimeMillis();
        baiduNativeFeedAd.notifyLoadFailed();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return;
        }
        System.out.println(elapsed + "");
    }

    public static void reportNoAd(BaiduNativeFeedAd baiduNativeFeedAd, String str) {
        long time = System.currentTimeMillis();
        baiduNativeFeedAd.reportError(str);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return;
        }
        System.out.println(elapsed + "");
    }

    /**
     * Returns the stored response, or null before any load has succeeded.
     */
    public static NativeResponse getNativeResponse(BaiduNativeFeedAd baiduNativeFeedAd) {
        long time = System.currentTimeMillis();
        NativeResponse nativeResponse = baiduNativeFeedAd.response;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 1779188616304L) {
            return nativeResponse;
        }
        System.out.println(elapsed + "");
        return nativeResponse;
    }
}
