package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BidRewardVideoAd extends AdLoader {
    protected BidRewardVideoAd(Context context, AdSourceConfig source, PositionConfigBean.PositionConfigItem item,
            AdCallback listener, AdCallbackBridge container, String label) {
        super(context, source, item, listener, container, label);
        this.callback = adCallback;
        this.container = adContainer;
        this.posId = adPlaceId;
        this.trackingTag = adPlaceId;
        this.positionName = LABEL;
        this.toastPrefix = LABEL;
        this.errorTag = LABEL;
    }

    // The GDT adapters' names of the loader's listener, holder, placement id and label (set from AdLoader's).

    /** The listener of the loader's events (as adCallback). */
    protected AdListener3 callback;
    /** The holder of the ad's view (as adContainer). */
    protected AdContainer container;
    /** The GDT placement id (as adPlaceId); trackingTag is the same. */
    protected String posId;
    protected String trackingTag;
    /** The label (position id) shown in logs and debug toasts (as LABEL); toastPrefix and errorTag are the same. */
    protected String positionName;
    protected String toastPrefix;
    protected String errorTag;

    /** The server bid's token the ad is loaded with (none: the ad is loaded without server bidding); extra is the same. */
    protected String bidToken;
    protected String extra;
    /** The price (in cents) this loader's bid won at, told to the network; biddingPrice is the same. */
    protected int winPrice;
    protected int biddingPrice;
    /** Whether the network delivered the ad; adReady is the same. */
    protected boolean ready;
    protected boolean adReady;
    /** The ad's extra information as the network gave it. */
    protected Map<String, Object> extraInfo = new HashMap<>();
    /** The loader's record (AdLoader's config): autoplay, verification, enabled state of the shown ad. */
    protected AdPositionConfig adParams = config;

    /** The activity an ad is loaded for and shown in: the loader's context when it is one, else the top activity. */
    public Activity getActivity() {
        Activity activity = ActivityUtils.getActivityByContext(context);
        return activity != null ? activity : ActivityUtils.getTopActivity();
    }

    /** Whether an activity to show the ad in exists. */
    public boolean hasActivity() {
        return getActivity() != null;
    }

    /** The holder of the ad's view. */
    public AdContainer getContainer() {
        return container;
    }

    /** Whether this loader may load (GDT adapters: always, the network decides). */
    public boolean isAvailable() {
        return isEnabled();
    }

    /** Whether the loaded ad can be rendered (shown) now. */
    public boolean isRenderable() {
        return ready;
    }

    /** Whether the loaded ad is ready to be shown (as {@link #isRenderable}). */
    public boolean isReady2() {
        return isRenderable();
    }

    /** Whether a loaded ad may be kept for a later show; a plain loader's may not. */
    public boolean isCacheable() {
        return false;
    }

    /** Whether the reward video was shown already. */
    public boolean isRewardShown() {
        return false;
    }

    /** Whether a banner refreshes itself; a plain loader's does not. */
    public boolean allowRefresh() {
        return false;
    }

    /** Puts the loaded banner into the holder (as {@link #attachAdView}). */
    public void showBanner(Activity activity) {
        attachAdView(activity);
    }

    /** The load failed: goes on to the next source (as loadNext). */
    protected void reloadAd() {
        loadNext();
    }

    /** The load failed: goes on to the next source (as loadNext). */
    protected void prepareRequest() {
        loadNext();
    }

    /** Records why the load failed (as setFailMessage). */
    protected void setPendingStatus(String message) {
        setFailMessage(message);
    }

    /** Records why the load failed (as setFailMessage). */
    protected void setErrorMessage(String message) {
        setFailMessage(message);
    }

    /** Records why the loaded ad failed (as setFailMessage). */
    protected void setLastErrorMessage(String message) {
        setFailMessage(message);
    }

    /** The loaded ad failed with the code and message: records why and tells the listener. */
    public void notifyError(int code, String message) {
        applyEmptyLoadMessage2(code, message);
    }

    /** The network's price of the loaded ad: its eCPM in cents, else its price level when that is a number. */
    public void onPriceResult(int ecpm, String ecpmLevel) {
        if (ecpm > 0) {
            setEcpm(ecpm / 100.0);
        } else if (!TextUtils.isEmpty(ecpmLevel)) {
            try {
                setEcpm(Double.parseDouble(ecpmLevel));
            } catch (NumberFormatException notANumber) {
                // a level name, not a price
            }
        }
    }

    /** Same as {@link #onPriceResult}. */
    public void reportEcpm(int ecpm, String ecpmLevel) {
        onPriceResult(ecpm, ecpmLevel);
    }

    /** Keeps the ad's extra information as the network gave it. */
    public void applyExtras(Map<String, Object> extras) {
        extraInfo = extras != null ? new HashMap<>(extras) : new HashMap<>();
    }

    /** Same as {@link #applyExtras}. */
    public void setExtraInfo(Map<String, Object> extras) {
        applyExtras(extras);
    }

    /** The bidding's outcome for this loader: the winner's source, its price and the reason code (3: no fill). */
    public void reportResult(String winner, int price, int reason) {
        AdLogger.log(logTag, "bid result " + winner + " " + price + " " + reason);
    }

    /** This loader lost the bidding to the winner's source at the price; a plain loader tells no network. */
    public void onBidResult(String winner, int price) {
    }

    /** This loader won the bidding; a plain loader tells no network. */
    public void onBidFinish() {
    }

    /** The network's bid response of the loaded ad (JSON), read from the SDK ad object; none before a load. */
    public JSONObject parseBidResponse(Object ad) throws Throwable {
        return ad != null ? (JSONObject) Log2.fromJson(null, ad) : null;
    }

    /** Same as {@link #parseBidResponse}. */
    public JSONObject getAdInfoJson(Object ad) throws Throwable {
        return parseBidResponse(ad);
    }

    /** The bid response of the loaded ad (adapters override this or its other names); none by default. */
    public Object getResult() throws Throwable {
        return null;
    }

    /** Same as {@link #getResult}. */
    public Object getResultInfo() throws Throwable {
        return getResult();
    }

    /** Same as {@link #getResult}. */
    public Object getExtraJson() throws Throwable {
        return getResult();
    }

    /** Makes the GDT reward video ad of the placement (with the server bid's token when there is one). */
    public com.qq.e.ads.rewardvideo.RewardVideoAD createRewardVideoAd(Context context, String posId,
            com.qq.e.ads.rewardvideo.RewardVideoADListener listener, String token) {
        if (TextUtils.isEmpty(token)) {
            return new com.qq.e.ads.rewardvideo.RewardVideoAD(context, posId, listener);
        }
        return new com.qq.e.ads.rewardvideo.RewardVideoAD(context, posId, listener, true, token);
    }

    /** Releases the loaded ad; adapters add their network's release. */
    public void destroyAd() {
    }
}
