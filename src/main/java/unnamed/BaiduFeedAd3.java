/*
 * Loads a Baidu feed ad for one position, reports its bid price and wraps the first returned
 * response as a video or image feed ad for display. loadAd sizes the request from the container
 * width and hands results to SDK callbacks. Those callbacks set nativeResponse and the inherited
 * feedAd, which showAd, getAdObject and getBidResponse then read, so they are meaningful only
 * after a successful load. An empty result, a failure or a no-ad callback each report the error
 * and then call retryLoad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd3 extends BiddingLoader {
    
    /**
     * Created once in the constructor and reused for every loadAd call, retries included.
     */
    private BaiduNativeManager baiduNativeManager;
    /**
     * First response of the latest successful load; stays null until onNativeLoad receives a
     * non-empty list.
     */
    private NativeResponse nativeResponse;
    
    public BaiduFeedAd3(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config,
                       AdListener3 listener, AdContainer container, String appId) {
        super(context, request, config, listener, container, appId);
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }
    
    @Override
    public void loadAd() {
        RequestParameters.Builder builder = buildRequestParameters();

        // Width stays 0 when there is no container or container view, or when the view has not
        // been laid out yet, and then no width is set on the request; a view 720 px wide sends
        // 720.
        int adWidth = 0;
        ViewGroup containerView;
        if (adContainer != null && (containerView = adContainer.getContainerView()) != null) {
            adWidth = containerView.getWidth();
        }
        if (adWidth > 0) {
            builder.setWidth(adWidth);
        }

        // The app sid is read from the global config on each load, before the request goes out.
        baiduNativeManager.setAppSid(AppManager2.getAppConfig().getAppSid());
        baiduNativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> ads) {
                AdLogger.logInfo(logTag, StringCipher.decrypt(""));
                // Only the first response is used; a null or empty list takes the same
                // report-and-retry path as a failure.
                if (ads != null && ads.size() != 0) {
                    nativeResponse = ads.get(0);
                    // The bid price is reported before the ad is wrapped and before the listener
                    // hears about the load.
                    onBidPriceReceived(nativeResponse.getPECPM(), nativeResponse.getECPMLevel());
                    // Style type 37 is served as a video feed ad
                    if (nativeResponse.getStyleType() == 37) {
                        AdLogger.logInfo(logTag, StringCipher.decrypt(""));
                        // The cast on the next step relies on the SDK returning XAdNativeResponse
                        // objects; video material preloading starts here, well before showAd.
                        feedAd = new FeedVideoAd(context, nativeResponse, listener);
                        ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    } else {
                        AdLogger.logInfo(logTag, StringCipher.decrypt(""));
                        feedAd = new FeedImageAd(nativeResponse, listener);
                    }
                    // The listener may be null, so the load notice is skipped in that case.
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    reportError(StringCipher.decrypt(""));
                    retryLoad();
                }
            }
            
            @Override
            public void onNativeFail(int errorCode, String errorMessage, NativeResponse response) {
                // The error text is the numeric code, a separator and the SDK message; the same
                // text is logged and reported.
                String errorText = errorCode + StringCipher.decrypt("") + errorMessage;
                AdLogger.logError(logTag, StringCipher.decrypt("") + errorText);
                reportError(errorText);
                retryLoad();
            }
            
            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.logInfo(logTag, StringCipher.decrypt(""));
            }
            
            @Override
            public void onLpClosed() {
                AdLogger.logInfo(logTag, StringCipher.decrypt(""));
            }
            
            @Override
            public void onNoAd(int errorCode, String errorMessage, NativeResponse response) {
                // A no-ad result is handled exactly like onNativeFail: log, report, retry.
                String errorText = errorCode + StringCipher.decrypt("") + errorMessage;
                AdLogger.logError(logTag, StringCipher.decrypt("") + errorText);
                reportError(errorText);
                retryLoad();
            }
            
            @Override
            public void onVideoDownloadFailed() {
                AdLogger.logInfo(logTag, StringCipher.decrypt(""));
            }
        });
    }
    
    @Override
    public void showAd(Activity activity) {
        // With no loaded ad nothing is played or registered, but notifyAdShown below still runs.
        if (feedAd != null) {
            // Video ads start playback with the given activity before the callback is registered.
            if (feedAd instanceof FeedVideoAd) {
                ((FeedVideoAd) feedAd).playVideo(activity);
            }
            // The callback forwards events to the listener; its onComplete only delegates to the
            // base class.
            feedAd.registerCallback(new AdCallbackBase(listener, null) {
                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
        }
        notifyAdShown();
    }
    
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
    
    @Override
    public boolean isBiddingEnabled() {
        return super.isBiddingEnabled();
    }
    
    @Override
    public Object getAdObject() {
        // The raw SDK response, or null before any successful load.
        return nativeResponse;
    }
    
    // Reads a field of the native response by reflection
    @Override
    public Object getBidResponse() throws Throwable {
        // The field name comes from StringCipher; any reflection failure propagates through the
        // declared throws Throwable.
        return ReflectUtils.reflect(nativeResponse)
                .field(StringCipher.decrypt(""))
                .get();
    }
}
