package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the loaders of networks with server-side bidding (the Kuaishou and GDT adapters: KuaishouBiddingAd,
 * BaseAdWrapper): the names they read the loader's context, holder, ids and labels under, their load and show
 * hooks (led from AdLoader's), the server bid's token, price and notices, and their failure and report names.
 */
public abstract class ServerBidLoader extends AdTimedLoader {
    protected ServerBidLoader(Context context, AdSourceConfig source, PositionConfigBean.PositionConfigItem item,
            AdCallback listener, AdCallbackBridge container, String label) {
        super(context, source, item, listener, container, label);
        this.appContext = context;
        this.container = adContainer;
        this.posId = adPlaceId;
        this.appId = adPlaceId;
        this.tag = TAG;
        this.adTag = TAG;
        this.placementKey = LABEL;
        this.positionKey = LABEL;
        this.toastPrefix = LABEL;
        this.adPosition = LABEL;
    }

    // The network adapters' names of the loader's context, holder, placement id and labels (set from AdLoader's).

    /** The context the loader was made with (as context). */
    protected Context appContext;
    /** The holder of the ad's view (as adContainer). */
    protected AdContainer container;
    /** The network's placement id (as adPlaceId); appId is the same. */
    protected String posId;
    protected String appId;
    /** Log tag of the loader (as TAG); adTag is the same. */
    protected String tag;
    protected String adTag;
    /** The label (position id) shown in logs (as LABEL); positionKey, toastPrefix and adPosition are the same. */
    protected String placementKey;
    protected String positionKey;
    protected String toastPrefix;
    protected String adPosition;

    /** The ad video's sound: 0 the network's default, 1 muted, else with sound; soundMode and videoMuteMode are the same. */
    protected int voiceMode;
    protected int soundMode;
    protected int videoMuteMode;
    /** The download confirmation of reward videos: 0 the network's default, 1 none, else asked. */
    protected int verifyMode;

    /** The loader's record (AdLoader's config): autoplay, verification, enabled state of the shown ad. */
    protected AdPositionConfig reporter = config;
    /** The ad's extra information as the network gave it. */
    protected Map<String, Object> extraInfo = new HashMap<>();

    /** Whether the network delivered the ad; loading while a load runs. */
    protected boolean loaded;
    protected boolean loading;
    /** Whether the load ran out of time (a late answer is then ignored). */
    protected boolean isTimeout;

    // Server bidding: the bid's token, price and win / loss notice addresses.

    /** Token of the pending server bid (null: none). */
    protected String pendingRequest;
    /** The session of the server bid request. */
    protected String slotToken;
    /** The server bid's price in yuan (null: no bid). */
    protected Double bidPrice;
    /** The win notice address (with the price to fill in); showReportTemplate is the same. */
    protected String requestBody;
    protected String showReportTemplate;
    /** The loss notice address (with the price, winner and reason to fill in); clickReportTemplate is the same. */
    protected String templateBody;
    protected String clickReportTemplate;
    /** Index filled into the win notice (0: none). */
    protected int indexValue;
    /** The price (in cents) this loader's bid won at; winPrice is the same. */
    protected int biddingPrice;
    protected int winPrice;
    /** The source of the bid (1: a server bid). */
    protected int bidSource;
    /** The server bid's token the ad is loaded with (none: the ad is loaded without server bidding); extraId is the same. */
    protected String bidToken;
    protected String extraId;
    /** The outcome of the position's bidding: which loader won. */
    protected BidOutcome adLoader = new BidOutcome();

    /** The outcome of a position's bidding. */
    public static class BidOutcome {
        private AdLoader winner;

        /** The network request of the loader that won (an empty one before the bidding ended). */
        public AdRequest getWinnerInfo() {
            AdRequest request = winner != null ? winner.getAdRequest() : null;
            return request != null ? request : new AdRequest();
        }

        public void setWinner(AdLoader winner) {
            this.winner = winner;
        }
    }

    @Override
    public void notifyBiddingSuccess(AdLoader loser) {
        super.notifyBiddingSuccess(loser);
        adLoader.setWinner(this);
    }

    @Override
    public void notifyBiddingFail(AdLoader winner) {
        super.notifyBiddingFail(winner);
        adLoader.setWinner(winner);
    }

    // Loading: AdLoader's load goes on to the adapters' load names.

    /** Loads the ad (as {@link #loadAsync}). */
    @Override
    public void load() {
        loadAsync();
    }

    /** Loads the ad (as {@link #preloadAd}). */
    public void loadAsync() {
        preloadAd();
    }

    /** Loads the ad (as {@link #startLoad}). */
    public void preloadAd() {
        startLoad();
    }

    /** Loads the ad; the network adapters override this or one of its other names. */
    public void startLoad() {
    }

    /** Loads the ad without a server bid (as {@link #loadAd}). */
    public void requestNormalAd() {
        loadAd();
    }

    /** Asks for a server bid first where the adapter takes part in server bidding; a plain loader loads. */
    public void requestBid() {
        requestNormalAd();
    }

    /** Starts the server bidding of the loader (GDT adapters: as {@link #requestBid}). */
    public void startBidding() {
        requestBid();
    }

    /** Whether this loader asks for a server bid; bidding is off unless the bidding mode is on. */
    public boolean isServerBidding() {
        return BidConfigManager.getInstance().getBiddingMode() == 1;
    }

    /** Same as {@link #isServerBidding}. */
    public boolean isBidEnabled() {
        return isServerBidding();
    }

    /** Same as {@link #isServerBidding}. */
    public boolean isBidModeActive() {
        return isServerBidding();
    }

    /** Whether the loader may load now. */
    public boolean canLoad() {
        return isEnabled();
    }

    /** Whether the ad is loaded ahead of its show; a plain loader's is not. */
    public boolean needsPreload() {
        return false;
    }

    /** Whether this loader's ads are switched on. */
    public boolean isAdEnabled() {
        return isEnabled();
    }

    /** Whether the loader still takes part in its chain (AdLoader's isActive: false once cancelled or destroyed). */
    public boolean isActive() {
        return isActive;
    }

    /** Whether an activity to show the ad in exists. */
    public boolean hasActivity() {
        return com.blankj.utilcode.util.ActivityUtils.getTopActivity() != null;
    }

    /** Whether the loaded ad can be shown now. */
    public boolean canShowAd() {
        return loaded;
    }

    // Showing: AdLoader's attachAdView goes on to the adapters' show names.

    /** Puts the loaded ad into the holder (as {@link #renderAd}). */
    @Override
    public void attachAdView(Activity activity) {
        renderAd(activity);
    }

    /** Puts the loaded ad into the holder (as {@link #show2}). */
    public void renderAd(Activity activity) {
        show2(activity);
    }

    /** Shows the loaded ad; the network adapters override this or one of its other names. */
    public void show2(Activity activity) {
    }

    /** The holder of the ad's view. */
    public AdContainer getContainer() {
        return container;
    }

    /** The placement id this loader loads. */
    public String getAppId() {
        return adPlaceId;
    }

    /** The loader whose bid this is (its price is the bid's). */
    public AdLoader getBidResult() {
        return this;
    }

    // Failures: the adapters' names of recording why the load failed, and of going on to the next source.

    /** Records why the load failed (as setFailMessage). */
    public void setPendingStatus(String message) {
        setFailMessage(message);
    }

    /** Records why the load failed (as setFailMessage). */
    public void recordLoadError(String message) {
        setFailMessage(message);
    }

    /** Records why the load failed (as setFailMessage). */
    public void reportLoadFailure(String message) {
        setFailMessage(message);
    }

    /** Records why the load failed (as setFailMessage). */
    public void recordFailure(String message) {
        setFailMessage(message);
    }

    /** Records why the load failed (as setFailMessage). */
    public void sendAdTagLoad(String message) {
        setFailMessage(message);
    }

    /** Records why the load failed (as setFailMessage). */
    public void notifyLoadFailed(String message) {
        setFailMessage(message);
    }

    /** The load failed: records why and goes on to the next source. */
    public void dispatchLoadFailure(String message) {
        setFailMessage(message);
        loadNext();
    }

    /** The loaded ad could not be played: records why and tells the listener. */
    public void dispatchPlayError(String message) {
        applyEmptyLoadMessage2(0, message);
    }

    /** The load failed: goes on to the next source (as loadNext). */
    public void markLoadFailed() {
        loadNext();
    }

    /** The load ended without an ad: goes on to the next source (as loadNext). */
    public void notifyLoadFinished() {
        loadNext();
    }

    /** The load failed: goes on to the next source (as loadNext). */
    public void notifyAdFailed() {
        loadNext();
    }

    /** The load failed: goes on to the next source (as loadNext). */
    public void resetLoadState() {
        loading = false;
        loadNext();
    }

    /** The server bid ended without a bid: the loader goes on to the next source. */
    public void notifyBidDone() {
        clearState();
        loadNext();
    }

    /** Forgets the server bid. */
    public void clearState() {
        pendingRequest = null;
        bidPrice = null;
        bidToken = null;
        extraId = null;
    }

    /** Releases the loaded ad; adapters add their network's release. */
    public void releaseResources() {
    }

    // Prices and the server bid.

    /** The server bid came back: its token, price (yuan) and win / loss notice addresses; the ad is loaded with it. */
    public void onBidPriceReceived(String token, Double price, String winNoticeUrl, String lossNoticeUrl) {
        onBiddingSuccess(token, price, winNoticeUrl, lossNoticeUrl);
    }

    /** The server bid came back: its response, price (yuan) and win / loss notice addresses; the ad is loaded with it. */
    public void onBiddingSuccess(String bidResponse, Double price, String winNoticeUrl, String lossNoticeUrl) {
        pendingRequest = bidResponse;
        bidToken = bidResponse;
        extraId = bidResponse;
        bidPrice = price;
        bidSource = 1;
        requestBody = winNoticeUrl;
        showReportTemplate = winNoticeUrl;
        templateBody = lossNoticeUrl;
        clickReportTemplate = lossNoticeUrl;
        if (price != null) {
            onPriceResultInternal(price);
            biddingPrice = (int) Math.round(price * 100);
            winPrice = biddingPrice;
        }
        requestNormalAd();
    }

    /** The ad's price in yuan: records it as the loader's eCPM. */
    public void onPriceResultInternal(double price) {
        setEcpm(price);
    }

    /** The ad's price in yuan: the server bid's, else the loader's eCPM. */
    public double getBidPriceValue() {
        return bidPrice != null ? bidPrice : getEcpm();
    }

    /** Same as {@link #getBidPriceValue}. */
    public double getEcpmPrice() {
        return getBidPriceValue();
    }

    /** Keeps the ad's extra information as the network gave it. */
    public void setMediaExtraInfo(Map<String, Object> extras) {
        extraInfo = extras != null ? new HashMap<>(extras) : new HashMap<>();
    }

    /** The data sent back with the reward callback (as getExtraInfo). */
    public String getCustomData() {
        return getExtraInfo(false);
    }

    /** Same as {@link #getCustomData}. */
    public String getExtraData() {
        return getCustomData();
    }

    /** The session of the server bid request (as slotToken). */
    public String getRequestExtra() {
        return slotToken;
    }

    // Reports: the hooks the bidding calls; a plain loader sends none.

    /** The network ad object's own information (its bid response); none before a load. */
    public Object getAdData() throws Throwable {
        return null;
    }

    /** Same as {@link #getAdData}. */
    public Object getBidResponseJson() throws Throwable {
        return getAdData();
    }

    /** Reads the loaded ad's information into the bidding report; a plain loader has none. */
    public void reportAppInfo() {
    }

    /** Same as {@link #reportAppInfo}. */
    public void reportInfo() {
        reportAppInfo();
    }

    /** Sends the win notice; a plain loader has none. */
    public void sendShowReport() {
    }

    /** Same as {@link #sendShowReport}. */
    public void requestWithPrice() {
        sendShowReport();
    }

    /** Sends the loss notice; a plain loader has none. */
    public void sendClickReport() {
    }

    /** Same as {@link #sendClickReport}. */
    public void reportExposure() {
        sendClickReport();
    }

    /** The listener the loader's ad events go to (adapters may wrap it). */
    public AdEventListener wrapListener(AdEventListener listener) {
        return listener;
    }

    /** The ad view the loader shows (adapters may wrap it). */
    public AdView wrapAdListener(AdView adView) {
        return adView;
    }

    // Told by the position when one of its loaders finished (the bidding adapters compare themselves with it).

    /** A loader of the position loaded its ad; a plain loader does nothing. */
    public void onAdLoaded2(AdLoader loader) {
    }

    /** A loader of the position failed; a plain loader does nothing. */
    public void onAdLoadFailed(AdLoader loader) {
    }
}
