/*
 * Loads, shows and releases one Baidu splash ad through the SDK's SplashAd and passes its events
 * to the loader's shared AdListener3. loadAd builds the request and creates the SplashAd with an
 * anonymous listener, then starts loading. A cache failure or an SDK failure stores a reason and
 * moves to the next ad source. A cache success reports the ad's price and then signals loaded.
 * showSplash later puts the ad into the host container, and destroyAd releases it. The static
 * accessors read positionId, adListener or splashAd from a given instance, and the anonymous
 * listener reaches the loader's state only through them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * Splash variant of the Baidu loader; request building, failure handling and the next-source step
 * come from BaseBaiduAdLoader.
 */
public class BaiduSplashLoader extends BaseBaiduAdLoader {

    /**
     * Stays null until loadAd runs, so getAdObject returns null before then and showSplash needs
     * loadAd to have been called first; destroyAd checks for null.
     */
    private SplashAd splashAd;

    public BaiduSplashLoader(Context context, AdLoadRequest adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener3 adListener, AdContainerParams adContainer, String positionId) {
        super(context, adRequest, positionConfig, adListener, adContainer, positionId);
    }

    /**
     * Returns the instance's positionId; onAdSkip uses it as its log tag.
     */
    public static String getPositionId(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        String result = instance.positionId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    /**
     * Returns the shared adListener. Every static listener or callback accessor below returns this
     * same field, so a null check through one accessor and the call through another always test
     * and use the same object.
     */
    public static AdListener3 getCloseListener(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    public static AdListener3 getLoadListener(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    public static AdListener3 getClickListener(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    /**
     * Returns positionId, like every static tag accessor below; the separate names only mark which
     * callback logs with it.
     */
    public static String getFailTag(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        String result = instance.positionId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    public static String getPresentTag(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        String result = instance.positionId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    /**
     * Stores the reason through setFailReason. Both failure callbacks call this before loadNext,
     * so the reason is already stored when the loader moves to the next source.
     */
    public static void reportFailure(BaiduSplashLoader instance, String reason) {
        long startTime = System.currentTimeMillis();
        instance.setFailReason(reason);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
    }

    public static AdListener3 getSkipListener(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    public static String getLpClosedTag(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        String result = instance.positionId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    public static AdListener3 getPresentCallback(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    /**
     * Moves on through loadNextSource; the anonymous listener calls it only on a cache failure or
     * an SDK failure.
     */
    public static void loadNext(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        instance.loadNextSource();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
    }

    public static String getDismissTag(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        String result = instance.positionId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    public static AdListener3 getCloseCallback(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    public static AdListener3 getPresentListener(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    public static String getCacheTag(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        String result = instance.positionId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    public static AdListener3 getLoadCallback(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    public static AdListener3 getClickCallback(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    /**
     * Gives the listener the current SDK object so that onAdCacheSuccess can read its price.
     */
    public static SplashAd getSplashAdOf(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        SplashAd result = instance.splashAd;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    public static AdListener3 getSkipCallback(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    public static String getClickTag(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        String result = instance.positionId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    public static String getExposeTag(BaiduSplashLoader instance) {
        long startTime = System.currentTimeMillis();
        String result = instance.positionId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    /**
     * Returns the SDK object itself; it is null until loadAd has run.
     */
    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        Object result = splashAd;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    /**
     * Keeps the bidding decision of the base class unchanged.
     */
    @Override
    public boolean isBiddingEnabled() {
        long startTime = System.currentTimeMillis();
        boolean result = super.isBiddingEnabled();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    /**
     * Shows the ad loaded earlier; loadAd must have run, because splashAd is used without a null
     * check.
     */
    @Override
    public void showSplash(Activity activity) {
        long startTime = System.currentTimeMillis();
        // With no container the ad cannot be placed, so the message is logged, loadFallback
        // receives it, and the method returns without calling show.
        if (adContainer.getContainer() == null) {
            String msg = StringCipher.decrypt("");
            AdLogger.logError(positionId, msg);
            loadFallback(msg);
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1779188616301L) System.out.println(duration + "");
            return;
        }
        splashAd.show(adContainer.getContainer());
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
    }

    // Reads a nested field of the SDK ad object via reflection.
    @Override
    public Object getBidResponse() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a field of splashAd and then a field of that value, with both names given by
        // StringCipher. Any error from either lookup reaches the caller, since the method declares
        // Throwable.
        Object result = ReflectUtils.reflect((Object) ReflectUtils.reflect(splashAd).field(StringCipher.decrypt("")).get()).field(StringCipher.decrypt("")).get();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    /**
     * Starts one load; its result arrives later through the listener callbacks, not through a
     * return value.
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // Adds the screen size in dp from the current configuration to the base parameters; a
        // portrait screen of 360 by 800 dp sends width 360 and height 800. Three fixed key and
        // value extras follow.
        RequestParameters.Builder builder = buildRequestParameters()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))
                .addExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))
                .addExtra(StringCipher.decrypt(""), StringCipher.decrypt(""));
        // The SplashAd gets the application context rather than the loader's context, and the
        // listener is attached at construction, so it is in place before any event.
        splashAd = new SplashAd(context.getApplicationContext(), posId, builder.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                // Does nothing here; loaded is signalled only once onAdCacheSuccess arrives.
                long start = System.currentTimeMillis();
                long end = System.currentTimeMillis();
                long dur = end - start;
                if (dur > 1779188616301L) System.out.println(dur + "");
            }

            @Override
            public void onAdCacheFailed() {
                long start = System.currentTimeMillis();
                // A cache failure is handled like a load failure: the reason is stored and the
                // next source is tried, but no listener method is called.
                BaiduSplashLoader.reportFailure(BaiduSplashLoader.this, StringCipher.decrypt(""));
                BaiduSplashLoader.loadNext(BaiduSplashLoader.this);
                long end = System.currentTimeMillis();
                long dur = end - start;
                if (dur > 1779188616301L) System.out.println(dur + "");
            }

            @Override
            public void onAdCacheSuccess() {
                long start = System.currentTimeMillis();
                // The bid price comes first: the pECPM and the eCPM level go to onBidPriceReceived
                // before the listener hears onAdLoaded, so the price is recorded by the time
                // loaded is signalled.
                AdLogger.logInfo(BaiduSplashLoader.getCacheTag(BaiduSplashLoader.this), StringCipher.decrypt(""));
                onBidPriceReceived(BaiduSplashLoader.getSplashAdOf(BaiduSplashLoader.this).getPECPM(), BaiduSplashLoader.getSplashAdOf(BaiduSplashLoader.this).getECPMLevel());
                // The listener gets onAdLoaded only when it is non-null.
                if (BaiduSplashLoader.getLoadListener(BaiduSplashLoader.this) != null) BaiduSplashLoader.getLoadCallback(BaiduSplashLoader.this).onAdLoaded();
                long end = System.currentTimeMillis();
                long dur = end - start;
                if (dur > 1779188616301L) System.out.println(dur + "");
            }

            @Override
            public void onAdClick() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(BaiduSplashLoader.getClickTag(BaiduSplashLoader.this), StringCipher.decrypt(""));
                // A click is logged and passed on as onAdClicked when a listener is set.
                if (BaiduSplashLoader.getClickListener(BaiduSplashLoader.this) != null) BaiduSplashLoader.getClickCallback(BaiduSplashLoader.this).onAdClicked();
                long end = System.currentTimeMillis();
                long dur = end - start;
                if (dur > 1779188616301L) System.out.println(dur + "");
            }

            @Override
            public void onAdDismissed() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(BaiduSplashLoader.getDismissTag(BaiduSplashLoader.this), StringCipher.decrypt(""));
                // A dismissal reaches the listener as onAdClosed.
                if (BaiduSplashLoader.getCloseListener(BaiduSplashLoader.this) != null) BaiduSplashLoader.getCloseCallback(BaiduSplashLoader.this).onAdClosed();
                long end = System.currentTimeMillis();
                long dur = end - start;
                if (dur > 1779188616301L) System.out.println(dur + "");
            }

            @Override
            public void onAdExposed() {
                long start = System.currentTimeMillis();
                // Exposure is logged only; the listener is not told.
                AdLogger.logInfo(BaiduSplashLoader.getExposeTag(BaiduSplashLoader.this), StringCipher.decrypt(""));
                long end = System.currentTimeMillis();
                long dur = end - start;
                if (dur > 1779188616301L) System.out.println(dur + "");
            }

            @Override
            public void onAdFailed(String msg) {
                long start = System.currentTimeMillis();
                // The SDK message is added to the log text and also stored as the failure reason,
                // and then the next source is tried.
                AdLogger.logError(BaiduSplashLoader.getFailTag(BaiduSplashLoader.this), StringCipher.decrypt("") + msg);
                BaiduSplashLoader.reportFailure(BaiduSplashLoader.this,msg);
                BaiduSplashLoader.loadNext(BaiduSplashLoader.this);
                long end = System.currentTimeMillis();
                long dur = end - start;
                if (dur > 1779188616301L) System.out.println(dur + "");
            }

            @Override
            public void onAdPresent() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(BaiduSplashLoader.getPresentTag(BaiduSplashLoader.this), StringCipher.decrypt(""));
                // Presentation is passed on as onAdPresent when a listener is set.
                if (BaiduSplashLoader.getPresentListener(BaiduSplashLoader.this) != null) BaiduSplashLoader.getPresentCallback(BaiduSplashLoader.this).onAdPresent();
                long end = System.currentTimeMillis();
                long dur = end - start;
                if (dur > 1779188616301L) System.out.println(dur + "");
            }

            @Override
            public void onAdSkip() {
                long start = System.currentTimeMillis();
                // A skip is logged under positionId and reaches the listener as onSkippedVideo.
                AdLogger.logInfo(BaiduSplashLoader.getPositionId(BaiduSplashLoader.this), StringCipher.decrypt(""));
                if (BaiduSplashLoader.getSkipListener(BaiduSplashLoader.this) != null) BaiduSplashLoader.getSkipCallback(BaiduSplashLoader.this).onSkippedVideo();
                long end = System.currentTimeMillis();
                long dur = end - start;
                if (dur > 1779188616301L) System.out.println(dur + "");
            }

            @Override
            public void onLpClosed() {
                long start = System.currentTimeMillis();
                // A closed landing page is logged only.
                AdLogger.logInfo(BaiduSplashLoader.getLpClosedTag(BaiduSplashLoader.this), StringCipher.decrypt(""));
                long end = System.currentTimeMillis();
                long dur = end - start;
                if (dur > 1779188616301L) System.out.println(dur + "");
            }
        });
        // The app sid from the app config is set after construction and before load(), so load()
        // is the last step of the request.
        splashAd.setAppSid(AppManager2.getAppConfig().getAppSid());
        splashAd.load();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Always reports SPLASH, whatever the load state.
        AdSourceType result = AdSourceType.SPLASH;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
        return result;
    }

    @Override
    public void destroyAd() {
        long startTime = System.currentTimeMillis();
        // The base class cleans up first. The SDK object is then destroyed only if loadAd created
        // it, so calling this before any load is allowed.
        super.destroyAd();
        if (splashAd != null) splashAd.destroy();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616301L) System.out.println(duration + "");
    }
}
