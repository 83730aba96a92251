/*
 * Loads one native feed ad through BaiduNativeManager and hands it to the bidding loader base it
 * extends. loadAd sets the app SID from the app config and requests feed ads. On success the
 * callback keeps the first response, passes its price to the bidding base and wraps it in a
 * BaiduNativeAdapter held as feedAd. show then rebinds that adapter to the showing activity,
 * attaches a show callback, sets loadState to 2 and dispatches. Failure, no-ad and empty results
 * each report the error and tell the base the load failed, while video download events are only
 * logged.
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
 * 百度信息流广告实现类。
 */
public class BaiduFeedAd2 extends BiddingLoader {

    /**
     * Bound to placementId, which is read here only after the super constructor has run.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Set by onNativeLoad to the first returned response; null until a load succeeds, and
     * getAdObject returns it as is.
     */
    private NativeResponse nativeResponse;

    /**
     * 构造函数。
     *
     * @param context 应用程序的上下文。
     * @param adRequest 广告请求对象。
     * @param configItem 广告配置项。
     * @param listener 广告监听器。
     */
    public BaiduFeedAd2(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener3 listener, AdContainer container, String logTag) {
        super(context, adRequest, configItem, listener, container, logTag);
        nativeManager = new BaiduNativeManager(context, placementId);
    }

    /**
     * 获取广告类型。
     *
     * @return 广告类型。
     */
    @Override
    public AdSourceType getSourceType() {
        long startTime = System.currentTimeMillis();
        // Reports this loader to the base class as a feed source.
        AdSourceType adSourceType = AdSourceType.FEED;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188616303L){
            System.out.println(  duration + "");}
        return adSourceType;
    }

    /**
     * 获取广告对象。
     *
     * @return 广告对象。
     */
    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        NativeResponse response = nativeResponse;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188616303L){
            System.out.println(  duration + "");}
        return response;
    }

    /**
     * 是否支持竞价广告。
     *
     * @return 是否支持竞价广告。
     */
    @Override
    public boolean isBiddingEnabled() {
        long startTime = System.currentTimeMillis();
        // Defers to the base class decision unchanged.
        boolean result = super.isBiddingEnabled();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188616303L){
            System.out.println(  duration + "");}
        return result;
    }

    /**
     * 显示广告。
     *
     * @param activity 显示广告的活动。
     */
    @Override
    public void show(Activity activity) {
        long startTime = System.currentTimeMillis();
        // In this class feedAd is assigned only in onNativeLoad, so this block does nothing before
        // a successful load.
        if (feedAd != null) {
            // The adapter was built with the loader's context; here it is pointed at the activity
            // that actually shows the ad.
            if (feedAd instanceof BaiduNativeAdapter) {
                ((BaiduNativeAdapter) feedAd).setContext(activity);
            }
            // Routes show events to the shared listener through AdCallbackBase; the override only
            // delegates to the base onAdShow.
            feedAd.setAdListener(new AdCallbackBase(listener, null) {
                @Override
                public void onAdShow() {
                    long startTime = System.currentTimeMillis();
                    super.onAdShow();
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1779188616303L){
                        System.out.println(  duration + "");}
                }

            });
        }

        // Runs even when feedAd is null, so the state becomes 2 and dispatchShow is called
        // whatever the load outcome.
        loadState = 2;
        dispatchShow();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188616303L){
            System.out.println(  duration + "");}
    }

    /**
     * 获取竞价响应对象。
     *
     * @return 竞价响应对象。
     */
    @Override
    public Object getBidResponse() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a field of the native response by reflection, using a name obtained from
        // StringCipher; reflection errors are not caught here and reach the caller.
        Object result = ReflectUtils.reflect(nativeResponse).field(StringCipher.decrypt("")).get();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188616303L){
            System.out.println(  duration + "");}
        return result;
    }

    /**
     * 加载广告。
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // Parameters come from the base builder, and the app SID is set on the manager before
        // every request.
        RequestParameters params = buildRequestParameters().build();
        nativeManager.setAppSid(AppManager2.getAppConfig().getAppSid());
        nativeManager.loadFeedAd(params, new BaiduNativeManager.FeedAdListener() {
            /**
     * 落地页关闭。
     */
            @Override
            public void onLpClosed() {
                long startTime =System.currentTimeMillis();
                AdLogger.logInfo(logTag, StringCipher.decrypt(""));
                // Closing the landing page is reported to the listener as an ad close.
                if (listener != null) {
                    listener.onAdClosed();
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1779188616302L){
                    System.out.println(  duration + "");}
            }

            /**
             * 广告加载失败。
             */
            @Override
            public void onNativeFail(int reason, String message, NativeResponse response) {
                long startTime =System.currentTimeMillis();
                // The reason code and message are joined into one string used for both the log and
                // the failure report.
                String errorInfo = reason + StringCipher.decrypt("") + message;
                AdLogger.logError(logTag, StringCipher.decrypt("") + errorInfo);
                reportFailure(errorInfo);
                // The failure is reported first, then the base is told the load failed; onNoAd
                // follows the same order.
                notifyLoadFailed();
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1779188616302L){
                    System.out.println(  duration + "");}
            }

            /**
     * 信息流广告加载成功。
     */
            @Override
            public void onNativeLoad(List<NativeResponse> responses) {
                long startTime =System.currentTimeMillis();
                AdLogger.logInfo(logTag, StringCipher.decrypt(""));
                // A null or empty list is handled like a no-ad result, so the base still gets one
                // failure notice.
                if (responses == null || responses.isEmpty()) {
                    reportFailure(StringCipher.decrypt(""));
                    notifyLoadFailed();
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1779188616302L){
                        System.out.println(  duration + "");}
                    return;
                }
                // Only the first response is used; any further responses are dropped.
                nativeResponse = responses.get(0);
                // The price and ECPM level reach the bidding base before the listener hears of the
                // load.
                onBidPriceReceived(nativeResponse.getPECPM(), nativeResponse.getECPMLevel());
                // This adapter is what show later rebinds and attaches its callback to.
                feedAd = new BaiduNativeAdapter(context, nativeResponse, listener);
                if (listener != null) {
                    listener.onAdLoaded();
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1779188616302L){
                    System.out.println(  duration + "");}
            }

            /**
     * 没有广告返回。
     */
            @Override
            public void onNoAd(int reason, String message, NativeResponse response) {
                long startTime =System.currentTimeMillis();
                String errorInfo = reason + StringCipher.decrypt("") + message;
                AdLogger.logError(logTag, StringCipher.decrypt("") + errorInfo);
                reportFailure(errorInfo);
                notifyLoadFailed();
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1779188616302L){
                    System.out.println(  duration + "");}
            }

            /**
     * 视频下载失败。
     */
            @Override
            public void onVideoDownloadFailed() {
                long startTime =System.currentTimeMillis();
                // A failed video download is only logged; the load is not failed and the listener
                // is not told.
                AdLogger.logError(logTag, StringCipher.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1779188616302L){
                    System.out.println(  duration + "");}
            }

            /**
     * 视频下载成功。
     */
            @Override
            public void onVideoDownloadSuccess() {
                long startTime =System.currentTimeMillis();
                // A successful download is likewise only logged.
                AdLogger.logInfo(logTag, StringCipher.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1779188616302L){
                    System.out.println(  duration + "");}
            }

        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188616303L){
            System.out.println(  duration + "");}
    }
}
