/*
 * Loads one draw feed ad through the TTAdNative SDK and exposes it to the shared loader machinery.
 * loadAd submits a slot built by buildAdSlot. On success the listener keeps the first ad, applies
 * its media extra info, and lets its video play be interrupted. It then wraps the ad in a
 * DrawFeedAdData stored as adWrapper and fires onAdLoaded. An empty result or an SDK error instead
 * marks the load failed and reports a load error. bindActivity, getExtraInfo and destroy all act
 * on the stored ad, so they depend on a load having succeeded. The static helpers let the
 * anonymous listener read and write loader fields through an explicit loader argument.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class DrawFeedAdLoader2 extends BiddingAdLoader {

    /**
     * Ad from the latest successful load. It is null until onDrawFeedAdLoad stores one, and
     * bindActivity, buildExtraJson and destroy read it.
     */
    private TTDrawFeedAd drawFeedAd;

    public DrawFeedAdLoader2(
            Context context,
            AdRequest request,
            PositionConfigBean.PositionConfigItem positionConfig,
            AdListener3 adLoaderListener,
            AdContainer adController,
            String debugLabel
    ) {
        super(context, request, positionConfig, adLoaderListener, adController, debugLabel);
    }


    @Override
    public void bindActivity(Activity activity) {
        long fifty = System.currentTimeMillis();
        // With a non-null activity the stored ad must already exist, because it is dereferenced
        // here. A null activity skips the download binding, but doShow still runs.
        if(activity != null) drawFeedAd.setActivityForDownloadApp(activity);
        doShow();
        long eight;
        if ((eight = System.currentTimeMillis() - fifty) > 1779188612068L)
            System.out.println(eight + "");
    }


    @Override
    public AdView wrapView(AdView adView) {
        long thirty = System.currentTimeMillis();
        AdView wrapView1 = super.wrapView(adView);
        // A view the superclass already made container-based is returned as is, so it is not
        // wrapped a second time.
        if(wrapView1 instanceof ContainerAdView) {
            long eight;
            if ((eight = System.currentTimeMillis() - thirty) > 1779188612067L)
                System.out.println(eight + "");
            return wrapView1;
        }
        // 取出容器 View
        ViewGroup realAdView = adContainer == null? null: adContainer.getContainerView();
        // Without a container, or when the container has no view, the superclass result is
        // returned unwrapped.
        if(realAdView == null) {
            long eight;
            if ((eight = System.currentTimeMillis() - thirty) > 1779188612067L)
                System.out.println(eight + "");
            return wrapView1;
        }
        // The new wrapper hosts the container's view. The render config is copied only when it is
        // non-null, and the layout id only when it is non-zero.
        ContainerAdView wrapView2 = new ContainerAdView(context, realAdView);
        if(adContainer.getRenderConfig() != null)
            wrapView2.setRenderConfig(adContainer.getRenderConfig());
        if(adContainer.getLayoutResId() != 0)
            wrapView2.setLayoutResId(adContainer.getLayoutResId());

        long eight;
        if ((eight = System.currentTimeMillis() - thirty) > 1779188612068L)
            System.out.println(eight + "");

        return wrapView2;
    }


    @Override
    public void loadAd() {
        long oneHundred = System.currentTimeMillis();
        // Results come back through the listener below rather than from this call. loadAd itself
        // only submits the request.
        createAdNative2().loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                long l1 = System.currentTimeMillis();
                // Only the first ad of a non-empty list is kept, and any further entries are
                // ignored.
                if(list != null && !list.isEmpty()) {
                    // 保存对象
                    setDrawFeedAd(DrawFeedAdLoader2.this, list.get(0));
                    // 保存媒体扩展信息
                    applyMediaExtra(getDrawFeedAd(DrawFeedAdLoader2.this).getMediaExtraInfo());
                    // The ad must be stored before this line and the wrapper built next, since
                    // both read it back through getDrawFeedAd. The wrapper takes the ad, the
                    // loader's listener and this loader. The listener null check and the
                    // onAdLoaded call use two different helpers, but both read the same
                    // adLoaderListener field.
                    getDrawFeedAd(DrawFeedAdLoader2.this).setCanInterruptVideoPlay(true);
                    // 设置显示回调
                    setNativeListener(DrawFeedAdLoader2.this, new DrawFeedAdData(getDrawFeedAd(DrawFeedAdLoader2.this), getMainListener(DrawFeedAdLoader2.this), DrawFeedAdLoader2.this));
                    // 触发成功
                    if(getLoaderListener(DrawFeedAdLoader2.this) != null)
                        getAdListener(DrawFeedAdLoader2.this).onAdLoaded();
                    long eight;
                    if ((eight = System.currentTimeMillis() - l1) > 1779188612067L)
                        System.out.println(eight + "");
                    return;
                }
                // 无广告, 报错
                onNoAd(DrawFeedAdLoader2.this);
                // A null or empty list fails the same way as onError: the load is marked failed
                // first, then a load error with a decrypted message is reported.
                reportError(DrawFeedAdLoader2.this, StringCipher.decrypt(""));
                long eight;
                if ((eight = System.currentTimeMillis() - l1) > 1779188612067L)
                    System.out.println(eight + "");
            }

            @Override
            public void onError(int code, String message) {
                long oneHundredTen = System.currentTimeMillis();
                // 错误处理
                clearAdState(DrawFeedAdLoader2.this);
                // The reported message joins the numeric SDK code and the SDK message with a
                // decrypted constant between them. The failed state is already set before this
                // callback.
                reportLoadError(DrawFeedAdLoader2.this, code + StringCipher.decrypt("") + message);
                // 日志输出
                AdLogger.info(getAdTag(DrawFeedAdLoader2.this), StringCipher.decrypt(""));
                long eight;
                if ((eight = System.currentTimeMillis() - oneHundredTen) > 1779188612067L)
                    System.out.println(eight + "");
            }
        });
        long eight;
        if ((eight = System.currentTimeMillis() - oneHundred) > 1779188612067L)
            System.out.println(eight + "");
    }


    // ------------------ 竞价 ------------------  //

    /**
     * 获取竞价 token
     *
     * @return 竞价 token
     */
    @Override
    public String getBidResponseJson() {
        long eightTen = System.currentTimeMillis();
        // The token request builds its slot with the same buildAdSlot method that loadAd uses. The
        // remaining arguments are passed as literals.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
        long eight;
        if ((eight = System.currentTimeMillis() - eightTen) > 1779188612067L)
            System.out.println(eight + "");
        return biddingToken;
    }


    // ------------------ 返回媒体扩展信息 ------------------ //

    /**
     * 返回 extra 参数
     */
    @Override
    public Object getExtraInfo() throws Throwable {
        long twenty = System.currentTimeMillis();
        // Delegates to buildExtraJson, which parses the stored ad. Before any successful load,
        // that ad is null.
        JSONObject jsonObject = buildExtraJson();
        long eight;
        if ((eight = System.currentTimeMillis() - twenty) > 1779188612068L)
            System.out.println(eight + "");

        return jsonObject;
    }

    /**
     * Stores the wrapper the loader shows, and returns the same value it was given.
     */
    public static AdWrapper<?> setNativeListener(DrawFeedAdLoader2 loader, AdWrapper<?> value) {
        long oneHundredTwenty = System.currentTimeMillis();
        loader.adWrapper = value;
        long eight;
        if ((eight = System.currentTimeMillis() - oneHundredTwenty) > 1779188612068L)
            System.out.println(eight + "");
        return value;
    }

    /**
     * Has the same effect as clearAdState, because both only call markLoadFailed.
     */
    public static void onNoAd(DrawFeedAdLoader2 aLoader) {
        long oneHundredThirty = System.currentTimeMillis();
        aLoader.markLoadFailed();
        long eight;
        if ((eight = System.currentTimeMillis() - oneHundredThirty) > 1779188612068L)
            System.out.println(eight + "");
    }


    /**
     * Does the same as reportError, because both forward the message to callbackLoadError.
     */
    public static void reportLoadError(DrawFeedAdLoader2 aLoader, String message) {
        long oneHundredForty = System.currentTimeMillis();
        aLoader.callbackLoadError(message);
        long eight;
        if ((eight = System.currentTimeMillis() - oneHundredForty) > 1779188612068L)
            System.out.println(eight + "");
    }


    /**
     * Writes the ad field for the anonymous listener, and returns the stored value.
     */
    public static TTDrawFeedAd setDrawFeedAd(DrawFeedAdLoader2 loader, TTDrawFeedAd value) {
        long oneHundredFifty = System.currentTimeMillis();
        loader.drawFeedAd = value;
        long eight;
        if ((eight = System.currentTimeMillis() - oneHundredFifty) > 1779188612068L)
            System.out.println(eight + "");
        return value;
    }

    public static String getAdTag(DrawFeedAdLoader2 loader) {
        long oneHundredSixty = System.currentTimeMillis();
        String adTag = loader.adTag;
        long eight;
        if ((eight = System.currentTimeMillis() - oneHundredSixty) > 1779188612068L)
            System.out.println(eight + "");
        return adTag;
    }


    /**
     * getMainListener, getLoaderListener and getAdListener all return the same adLoaderListener
     * field.
     */
    public static AdListener3 getMainListener(DrawFeedAdLoader2 loader) {
        long oneHundredSeventy = System.currentTimeMillis();
        AdListener3 mainListener = loader.adLoaderListener;
        long eight;
        if ((eight = System.currentTimeMillis() - oneHundredSeventy) > 1779188612068L)
            System.out.println(eight + "");

        return mainListener;
    }


    public static void clearAdState(DrawFeedAdLoader2 loader) {
        long oneHundredEighty = System.currentTimeMillis();
        loader.markLoadFailed();
        long eight;
        if ((eight = System.currentTimeMillis() - oneHundredEighty) > 1779188612068L)
            System.out.println(eight + "");
    }


    public static TTDrawFeedAd getDrawFeedAd(DrawFeedAdLoader2 loader) {
        long oneHundredNinety = System.currentTimeMillis();
        TTDrawFeedAd drawFeedAd2 = loader.drawFeedAd;
        long eight;
        if ((eight = System.currentTimeMillis() - oneHundredNinety) > 1779188612068L)
            System.out.println(eight + "");
        return drawFeedAd2;
    }

    public static void reportError(DrawFeedAdLoader2 aLoader, String error) {
        long twoHundred = System.currentTimeMillis();
        aLoader.callbackLoadError(error);
        long eight;
        if ((eight = System.currentTimeMillis() - twoHundred) > 1779188612068L)
            System.out.println(eight + "");
    }


    public static AdListener3 getLoaderListener(DrawFeedAdLoader2 loader) {
        long twoHundredTen = System.currentTimeMillis();
        AdListener3 mainListener = loader.adLoaderListener;
        long eight;
        if ((eight = System.currentTimeMillis() - twoHundredTen) > 1779188612068L)
            System.out.println(eight + "");
        return mainListener;
    }


    public static AdListener3 getAdListener(DrawFeedAdLoader2 loader) {
        long twoHundredTwenty = System.currentTimeMillis();
        AdListener3 adLoaderListener = loader.adLoaderListener;
        long eight;
        if ((eight = System.currentTimeMillis() - twoHundredTwenty) > 1779188612068L)
            System.out.println(eight + "");
        return adLoaderListener;
    }


    /**
     * Passes the stored ad, null if nothing has loaded, to the inherited parseResponse. Whatever
     * that method throws propagates out of getExtraInfo.
     */
    public JSONObject buildExtraJson() throws Throwable {
        long twoHundredThirty = System.currentTimeMillis();
        JSONObject parseResponse = parseResponse(drawFeedAd);
        long eight;
        if ((eight = System.currentTimeMillis() - twoHundredThirty) > 1779188612068L)
            System.out.println(eight + "");
        return parseResponse;
    }

    @Override
    public void destroy() {
        long twoHundredForty = System.currentTimeMillis();
        // The SDK ad is released before the superclass teardown. The null check covers destroy
        // being called before any ad has loaded.
        if(drawFeedAd != null) drawFeedAd.destroy();
        super.destroy();
        long eight;
        if ((eight = System.currentTimeMillis() - twoHundredForty) > 1779188612068L)
            System.out.println(eight + "");
    }
}
