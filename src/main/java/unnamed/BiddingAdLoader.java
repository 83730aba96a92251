/*
 * Runs a server-to-server bid for one ad load and builds the AdSlot that the TTAdSdk request then
 * uses. requestBidding takes the request body from the subclass and sends it with a floor price
 * through AdManager3. A winning response stores its markup in adMarkup and reports the price and
 * win/loss notice URLs; each failure path instead records a code and moves the chain on through
 * loadAd. buildAdSlot lazily creates one cached AdSlot.Builder and attaches adMarkup whenever it
 * is non-empty, so the bid has to finish first for the markup to be used. The tracking methods
 * expand the notice and impression URL lists kept by the base class and fire one request per URL,
 * while restoreAdState and applyMediaExtra copy ad metadata into bidReporter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BiddingAdLoader extends AdTimedLoader {

    /**
     * Bid markup from the latest accepted response. It is written on the executor thread in
     * processResponse and again on the posted thread in notifyBidSuccess, and buildAdSlot reads
     * it, passing it to withBid only when non-empty.
     */
    public String adMarkup;
    /**
     * Built on the first buildAdSlot call and reused afterwards, so sizes, user ID and the
     * render-control flag are fixed by that first call.
     */
    private AdSlot.Builder slotBuilder;
    /**
     * Only takes effect if set before the first buildAdSlot call, because the cached builder is
     * not rebuilt later.
     */
    public boolean renderControlSupported;

    public BiddingAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener3 adListener,
                           AdContainer adContainer, String s) {
        super(context, adRequest, positionConfig, adListener, adContainer, s);
    }

    /**
     * Returns true unconditionally; a subclass must override it to opt out.
     */
    @Override
    public boolean isCacheEnabled() {
        long start = System.currentTimeMillis();

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
        return true;
    }

    /**
     * Returns true unconditionally, so this loader always reports itself as bidding-capable.
     */
    @Override
    public boolean isBiddingEnabled() {
        long start = System.currentTimeMillis();

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
        return true;
    }

    /**
     * Non-silent ads skip the server bid and load straight through doLoad. Silent ads send a bid
     * request whose outcome, success or failure, arrives later through the BiddingCallback below.
     */
    @Override
    public void requestBidding() {
        long start = System.currentTimeMillis();

        if (!isSilentAd()) {
            doLoad();
        } else {
            String requestData = getBidResponseJson();
            // With no request body nothing can be bid on, so the load fails at once with code 504
            // and moves on through executeRequest.
            if (TextUtils.isEmpty(requestData)) {
                executeRequest(String.valueOf(504), StringCipher.decrypt(""));
                long end = System.currentTimeMillis();
                if (end - start > 1779188612058L) {
                    System.out.println(end - start + "");
                }
                return;
            }
            // Floor price converted to cents and truncated by intValue: a floor of 1.5 sends 150
            // and 1.239 sends 123. A missing bidding config, a null floor or a floor of zero or
            // below sends 0.
            long floorCents = 0;
            if (getBiddingConfig() != null) {
                Double floorPrice = getBiddingConfig().getFloorPrice();
                if (floorPrice != null && floorPrice > 0) {
                    floorCents = BigDecimal.valueOf(floorPrice)
                            .multiply(BigDecimal.valueOf(100))
                            .intValue();
                }
            }
            // positionId, adCodeId and sessionId come from the base class; the callback is the
            // only route by which the bid result reaches this loader.
            AdManager3.getInstance().requestS2SBidding(requestData, positionId,
                    adCodeId, sessionId, getBiddingType(), floorCents,
                    new BiddingCallback() {
                        @Override
                        public void onFail(String errorMessage) {
                            long start = System.currentTimeMillis();
                            String error = TextUtils.isEmpty(errorMessage) ?
                                    StringCipher.decrypt("") : errorMessage;
                            requestAdAsync(BiddingAdLoader.this, String.valueOf(510), error);
                            long end = System.currentTimeMillis();
                            if (end - start > 1779188612058L) {
                                System.out.println(end - start + "");
                            }
                        }

                        @Override
                        public void onSuccess(Object resp) {
                            long start = System.currentTimeMillis();

                            handleResponse((CSJS2SBiddingBean.Resp) resp);

                            long end = System.currentTimeMillis();
                            if (end - start > 1779188612058L) {
                                System.out.println(end - start + "");
                            }
                        }

                        // Moves parsing off the callback thread onto AdExecutor and returns
                        // immediately.
                        public void handleResponse(CSJS2SBiddingBean.Resp resp) {
                            long start = System.currentTimeMillis();
                            AdExecutor.execute(() -> processResponse(resp));
                            long end = System.currentTimeMillis();
                            if (end - start > 1779188612058L) {
                                System.out.println(end - start + "");
                            }
                        }

                        // Decides between the success and failure paths and posts the chosen
                        // result back through ThreadHelper.post.
                        private void processResponse(CSJS2SBiddingBean.Resp resp) {
                            long start = System.currentTimeMillis();

                            String status = String.valueOf(resp.getStatusCode());
                            if (TextUtils.isEmpty(status)) {
                                status = String.valueOf(512);
                            }
                            // adMarkup is assigned before the status check, so it holds the
                            // response markup even when the bid is then treated as failed.
                            adMarkup = resp.getAdm();
                            // Success needs both a status equal to the decoded constant and
                            // non-empty markup. Anything else falls through to the failure post
                            // below, carrying the server status and desc.
                            if (StringCipher.decrypt("").equals(status) && !TextUtils.isEmpty(adMarkup)) {
                                try {
                                    // The price is parsed from its string form. Any exception in
                                    // this block, such as a NumberFormatException, turns the
                                    // status into 512 and sends the load down the failure path.
                                    Double price = Double.parseDouble(String.valueOf(resp.getPrice()));
                                    ProtocolStringList winList = resp.getWinNoticeUrlList_2();
                                    ProtocolStringList lossList = resp.getLossNoticeUrlList_2();
                                    // Each URL list is serialized as JSON array text, for example
                                    // ["a","b"].
                                    String winUrls = JSON.toJSONString(winList);
                                    String lossUrls = JSON.toJSONString(lossList);

                                    // onBidSuccess runs on the thread ThreadHelper.post targets,
                                    // not on the executor thread that parsed the response.
                                    ThreadHelper.post(() -> notifyBidSuccess(resp, price, winUrls, lossUrls));
                                    long end = System.currentTimeMillis();
                                    if (end - start > 1779188612058L) {
                                        System.out.println(end - start + "");
                                    }
                                    return;
                                } catch (Exception e) {
                                    status = String.valueOf(512);
                                }
                            }

                            String desc = resp.getDesc();
                            // A separate copy is needed because status may be reassigned, and the
                            // lambda can only capture an effectively final variable.
                            String finalStatus = status;
                            ThreadHelper.post(() -> requestFromBid(finalStatus, desc));

                            long end = System.currentTimeMillis();
                            if (end - start > 1779188612058L) {
                                System.out.println(end - start + "");
                            }
                        }

                        // Re-reads the markup from the response and hands it, with the price and
                        // URL lists, to onBidSuccess through reportBidResult.
                        private void notifyBidSuccess(CSJS2SBiddingBean.Resp resp, Double price, String winUrls, String lossUrls) {
                            long start = System.currentTimeMillis();

                            adMarkup = resp.getAdm();
                            reportBidResult(BiddingAdLoader.this, adMarkup, price, winUrls, lossUrls);

                            long end = System.currentTimeMillis();
                            if (end - start > 1779188612058L) {
                                System.out.println(end - start + "");
                            }
                        }

                        // The server status string becomes the source key of the failure; an empty
                        // description is replaced by a decoded default.
                        private void requestFromBid(String sourceKey, String bidInfo) {
                            long start = System.currentTimeMillis();

                            requestAdAsync(BiddingAdLoader.this, sourceKey, TextUtils.isEmpty(bidInfo) ? StringCipher.decrypt("") : bidInfo);

                            long end = System.currentTimeMillis();
                            if (end - start > 1779188612058L) {
                                System.out.println(end - start + "");
                            }
                        }
                    });
        }

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Request body for the server bid. Subclasses return it, and a null or empty value fails the
     * load with code 504.
     */
    public abstract String getBidResponseJson();

    /**
     * Fires the notice URLs, only for silent ads that have a non-null noticeUrls. loadAd calls it
     * on every failure that reaches the chain step.
     */
    @Override
    public void sendTrackingUrls() {
        long start = System.currentTimeMillis();

        if (noticeUrls != null && isSilentAd()) {
            // The advertiser label comes from the current loader's source type. The first matching
            // constant wins; with no current loader or no match the label stays empty.
            AdLoader adLoader = currentAdLoader;
            String advertiser = "";
            if (adLoader != null) {
                String sourceType = adLoader.getSource().getSourceType();
                if (sourceType.equals(StringCipher.decrypt(""))) {
                    advertiser = StringCipher.decrypt("");
                } else if (sourceType.equals(StringCipher.decrypt(""))) {
                    advertiser = StringCipher.decrypt("");
                } else if (sourceType.equals(StringCipher.decrypt(""))) {
                    advertiser = StringCipher.decrypt("");
                } else if (sourceType.equals(StringCipher.decrypt(""))) {
                    advertiser = StringCipher.decrypt("");
                } else if (sourceType.equals(StringCipher.decrypt(""))) {
                    advertiser = StringCipher.decrypt("");
                }
            }
            // noticeUrls must be JSON array text; a null parse result sends nothing.
            List<String> urls = JSON.parseArray(noticeUrls, String.class);
            if (urls != null) {
                for (String url : urls) {
                    // Three placeholders are replaced in turn: the first with a decoded constant,
                    // the second with the String.valueOf text of bidPrice, the third with the
                    // advertiser label. A URL without a placeholder is sent unchanged.
                    url = url.replace(StringCipher.decrypt(""), StringCipher.decrypt(""))
                            .replace(StringCipher.decrypt(""), String.valueOf(bidPrice))
                            .replace(StringCipher.decrypt(""), advertiser);
                    AdLogger.debug(logTag + StringCipher.decrypt(""), StringCipher.decrypt("") + bidPrice + StringCipher.decrypt("") + advertiser + StringCipher.decrypt("") + url);
                    // One request per URL; the success and error callbacks only write debug logs.
                    ApiRequest2 request = (ApiRequest2) NetworkChain.with(AppManager2.getContext())
                            .url(url)
                            .onSuccess(this::logNoticeUrl)
                            .onError(this::onNoticeError)
                            .build();
                    request.send();
                }
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Sends every impression URL as is, with no placeholder substitution, and again only for
     * silent ads.
     */
    @Override
    public void sendImpressionUrls() {
        long start = System.currentTimeMillis();

        if (impressionUrls != null && isSilentAd()) {
            List<String> urls = JSON.parseArray(impressionUrls, String.class);
            if (urls != null) {
                for (String url : urls) {
                    // Logged under a fixed decoded tag instead of logTag.
                    AdLogger.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
                    ApiRequest2 request = (ApiRequest2) NetworkChain.with(AppManager2.getContext())
                            .url(url)
                            .onSuccess(this::logPlayUrl)
                            .onError(this::onDeliveryError)
                            .build();
                    request.send();
                }
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    private void logPlayUrl(String url) {
        long start = System.currentTimeMillis();

        AdLogger.debug(logTag, StringCipher.decrypt(""));

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    private void onDeliveryError(VolleyError error) {
        long start = System.currentTimeMillis();
        AdLogger.debug(logTag, StringCipher.decrypt(""));
        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Runs the base click trackers first, then the notice URLs with one placeholder substituted.
     * Unlike sendTrackingUrls, this path does not check isSilentAd.
     */
    @Override
    public void sendClickTrackers() {
        long start = System.currentTimeMillis();

        super.sendClickTrackers();
        List<String> urls = JSON.parseArray(noticeUrls, String.class);
        if (urls != null) {
            for (String url : urls) {
                url = url.replace(StringCipher.decrypt(""), StringCipher.decrypt(""));
                AdLogger.debug(logTag + StringCipher.decrypt(""), StringCipher.decrypt("") + url);
                ApiRequest2 request = (ApiRequest2) NetworkChain.with(AppManager2.getContext())
                        .url(url)
                        .onSuccess(this::reportTrackingUrl)
                        .onError(this::onNetworkError)
                        .build();
                request.send();
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    private void reportTrackingUrl(String url) {
        long start = System.currentTimeMillis();

        AdLogger.debug(logTag + StringCipher.decrypt(""), StringCipher.decrypt(""));

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    private void onNetworkError(VolleyError error) {
        long start = System.currentTimeMillis();
        AdLogger.debug(logTag + StringCipher.decrypt(""), StringCipher.decrypt(""));
        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    @Override
    public void onPause() {
        long start = System.currentTimeMillis();

        super.onPause();

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Hands loadAd to ThreadHelper.execute, passing false as the second argument, so callers
     * return before the failure is handled.
     */
    private void executeRequest(String sourceKey, String message) {
        long start = System.currentTimeMillis();

        ThreadHelper.execute(() -> loadAd(sourceKey, message), false);

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Failure step shared by every failed bid. A destroyed loader does nothing. Otherwise it
     * cancels the timeout, stores the combined error text and sends the notice URLs, then loadNext
     * moves on to the next loader.
     */
    private void loadAd(String sourceKey, String message) {
        long start = System.currentTimeMillis();
        if (destroyed) {
            long end = System.currentTimeMillis();
            if (end - start > 1779188612058L) {
                System.out.println(end - start + "");
            }
            return;
        }
        cancelTimeout();
        // The error text joins the code and the message with a decoded separator, so a 504 failure
        // stores the code followed by the message.
        setErrorMessage(sourceKey + StringCipher.decrypt("") + message);
        sendTrackingUrls();
        loadNext();

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Static entry used by the anonymous callback; it just forwards to executeRequest on the given
     * loader.
     */
    public static void requestAdAsync(BiddingAdLoader client, String sourceKey, String bidInfo) {
        long start = System.currentTimeMillis();

        client.executeRequest(sourceKey, bidInfo);

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Static entry used by the callback to reach onBidSuccess on the given loader.
     */
    public static void reportBidResult(BiddingAdLoader client, String markup, Double price, String winUrls, String lossUrls) {
        long start = System.currentTimeMillis();

        client.onBidSuccess(markup, price, winUrls, lossUrls);

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Adds primeRit and adLoadSeq to the builder only while the FeatureFlags2 switch is on;
     * otherwise the builder is left untouched.
     */
    public void applySlotConfig(AdSlot.Builder builder) {
        long start = System.currentTimeMillis();

        if (FeatureFlags2.getInstance().isPrimeRitEnabled()) {
            builder.setPrimeRit(primeRit);
            builder.setAdloadSeq(adLoadSeq);
        }

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Returns null in this class, so the class-name fallback in restoreAdState only runs when a
     * subclass returns a real ad object.
     */
    public Object getLoadedAd() {
        long start = System.currentTimeMillis();

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
        return null;
    }

    /**
     * Copies two values from the media-extra map into bidReporter. A null map, a missing key or a
     * non-String value is skipped without error.
     */
    public void applyMediaExtra(Map<String, Object> mediaExtra) {
        long start = System.currentTimeMillis();

        if (mediaExtra != null) {
            Object creativeValue = mediaExtra.get(StringCipher.decrypt(""));
            Object tokenValue = mediaExtra.get(StringCipher.decrypt(""));
            if (creativeValue instanceof String) {
                bidReporter.setCreativeId((String) creativeValue);
            }
            if (tokenValue instanceof String) {
                bidReporter.setToken((String) tokenValue);
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Fills bidReporter from the ad metadata object. Parse errors are caught, and whatever was
     * parsed before the error is still applied in the finally block.
     */
    @Override
    public void restoreAdState() {
        long start = System.currentTimeMillis();

        JSONObject stateJson = null;
        JSONObject dataJson = null;
        try {
            // A metadata object that is not a JSONObject throws ClassCastException here, which the
            // catch below handles.
            stateJson = (JSONObject) getAdMeta();
            if (stateJson != null && stateJson.has(StringCipher.decrypt(""))) {
                // The nested data is a JSON string inside the metadata; if the key holds no
                // string, a decoded default is parsed instead.
                dataJson = new JSONObject(stateJson.optString(
                        StringCipher.decrypt(""), StringCipher.decrypt("")));
                // In Android's org.json, put with a null value removes the key, so a value missing
                // from the outer object also clears the inner one.
                dataJson.put(StringCipher.decrypt(""), stateJson.optString(StringCipher.decrypt(""), null));
                dataJson.put(StringCipher.decrypt(""), stateJson.optString(StringCipher.decrypt(""), null));
            }
        } catch (Throwable e) {
            // After a failure the loaded ad's class name is recorded instead, when an ad object
            // exists.
            AdLogger.error(null, StringCipher.decrypt(""));
            if (getLoadedAd() != null) {
                bidReporter.setAdClassName(getLoadedAd().getClass().getName());
            }
        } finally {
            // Whatever was parsed before a failure is still reported
            if (dataJson != null) {
                bidReporter.setTitle(dataJson.optString(
                        StringCipher.decrypt(""), null));
                bidReporter.setRecheckUrl(dataJson.optString(
                        StringCipher.decrypt(""), null));
                bidReporter.setDescription(dataJson.optString(
                        StringCipher.decrypt(""), null));
                bidReporter.setIconUrl(dataJson.optString(
                        StringCipher.decrypt(""), null));
                bidReporter.setAppName(dataJson.optString(
                        StringCipher.decrypt(""), null));
            }
            // When metadata exists but yielded no recheck URL, the reporter's default URL is used,
            // so a metadata object always leaves a recheck URL set.
            if (stateJson != null && TextUtils.isEmpty(bidReporter.getRecheckUrl())) {
                bidReporter.setRecheckUrl(bidReporter.getDefaultRecheckUrl());
            }
        }

        // The SDK plugin version is read separately, and any failure only leaves it unset.
        try {
            String pluginVersion = TTAdSdk.getAdManager().getPluginVersion();
            bidReporter.setPluginVersion(pluginVersion);
        } catch (Throwable ignored) {
        }

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Builds the AdSlot used to request the ad. The builder is created once; the bid markup is
     * reapplied on each call while adMarkup is non-empty.
     */
    public AdSlot buildAdSlot() {
        long start = System.currentTimeMillis();

        if (slotBuilder == null) {
            int displayWidth = ScreenUtils.getAppScreenWidth();
            int displayHeight = ScreenUtils.getAppScreenHeight();
            int acceptedWidth = displayWidth;
            int acceptedHeight = displayHeight;
            // Image size is in pixels and express size in dp through px2dp. For example, a
            // 1080x2340 pixel screen at density 3 gives 360x780 dp.
            slotBuilder = new AdSlot.Builder()
                    .setCodeId(adCodeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(displayWidth, displayHeight)
                    .setExpressViewAcceptedSize(
                            SizeUtils.px2dp(acceptedWidth),
                            SizeUtils.px2dp(acceptedHeight))
                    .setUserID(getUserId())
                    .setMediaExtra(getMediaExtra())
                    .setOrientation(1);
            applySlotConfig(slotBuilder);
            if (renderControlSupported) {
                slotBuilder.supportRenderControl();
            }

            // Splash slots prefer the container's measured size.
            if (getAdSourceType() == AdSourceType.SPLASH && adContainer != null) {
                ViewGroup container = adContainer.getContainerView();
                if (container != null) {
                    int containerWidth = container.getWidth();
                    int containerHeight = container.getHeight();
                    // A container that has not been laid out yet reports 0, and then the screen
                    // size is kept.
                    if (containerWidth > 0 && containerHeight > 0) {
                        acceptedWidth = containerWidth;
                        acceptedHeight = containerHeight;
                        slotBuilder.setImageAcceptedSize(containerWidth, containerHeight);
                        slotBuilder.setExpressViewAcceptedSize(
                                SizeUtils.px2dp(acceptedWidth),
                                SizeUtils.px2dp(acceptedHeight));
                    } else {
                        slotBuilder.setImageAcceptedSize(displayWidth, displayHeight);
                        slotBuilder.setExpressViewAcceptedSize(
                                SizeUtils.px2dp(displayWidth),
                                SizeUtils.px2dp(displayHeight));
                    }
                }
            }
        }
        // Because the builder is cached, markup applied here stays on it for later calls. Media
        // extra is set again so it reflects the current getMediaExtra value.
        if (!TextUtils.isEmpty(adMarkup)) {
            slotBuilder.withBid(adMarkup);
            slotBuilder.setMediaExtra(getMediaExtra());
        }
        // A new AdSlot is built from the cached builder on every call.
        AdSlot slot = slotBuilder.build();

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
        return slot;
    }

    private void logNoticeUrl(String url) {
        long start = System.currentTimeMillis();

        AdLogger.debug(logTag + StringCipher.decrypt(""), StringCipher.decrypt(""));

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    private void onNoticeError(VolleyError error) {
        long start = System.currentTimeMillis();

        AdLogger.debug(logTag + StringCipher.decrypt(""), StringCipher.decrypt(""));

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Creates a new TTAdNative from appContext on each call; nothing is cached.
     */
    public TTAdNative createAdNative2() {
        long start = System.currentTimeMillis();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(appContext);

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
        return adNative;
    }

    // Looks for the value in three JSON layouts in turn; the first non-empty one wins
    private void handleBidJson(JSONObject bidJson) {
        long start = System.currentTimeMillis();

        // First layout: a key holding a JSON string whose field is the URL. Malformed text throws
        // JSONException, which is swallowed so the next layout is tried.
        if (bidJson.has(StringCipher.decrypt(""))) {
            try {
                String content = bidJson.optString(StringCipher.decrypt(""));
                JSONObject manifestJson = new JSONObject(content);
                String recheckUrl = manifestJson.optString(StringCipher.decrypt(""));
                if (!TextUtils.isEmpty(recheckUrl)) {
                    bidReporter.setRecheckUrl(recheckUrl);

                    long end = System.currentTimeMillis();
                    if (end - start > 1779188612058L) {
                        System.out.println(end - start + "");
                    }
                    return;
                }
            } catch (JSONException ignored) {
            }
        }
        // Second layout: a nested object whose string content parses to JSON with an inner object
        // holding the URL.
        if (bidJson.has(StringCipher.decrypt(""))) {
            try {
                JSONObject adsObj = bidJson.optJSONObject(StringCipher.decrypt(""));
                if (adsObj != null) {
                    String content = adsObj.optString(StringCipher.decrypt(""));
                    JSONObject manifestJson = new JSONObject(content);

                    JSONObject extJson = manifestJson.optJSONObject(StringCipher.decrypt(""));
                    if (extJson != null) {
                        String recheckUrl = extJson.optString(StringCipher.decrypt(""));
                        if (!TextUtils.isEmpty(recheckUrl)) {
                            bidReporter.setRecheckUrl(recheckUrl);

                            long end = System.currentTimeMillis();
                            if (end - start > 1779188612058L) {
                                System.out.println(end - start + "");
                            }
                            return;
                        }
                    }
                }
            } catch (JSONException ignored) {
            }
        }
        // Last layout: the URL as a plain top-level field. If it is empty too, bidReporter keeps
        // its previous recheck URL.
        try {
            String recheckUrl = bidJson.optString(StringCipher.decrypt(""));
            if (!TextUtils.isEmpty(recheckUrl)) {
                bidReporter.setRecheckUrl(recheckUrl);

                long end = System.currentTimeMillis();
                if (end - start > 1779188612058L) {
                    System.out.println(end - start + "");
                }
                return;
            }
        } catch (Exception ignored) {
        }

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Reads a named value from the ad object through Log2.getFieldValue and returns it as JSON,
     * logging how long the lookup took. A failed lookup or a value that is not a JSONObject throws
     * to the caller.
     */
    public JSONObject parseResponse(Object ttAd) throws Throwable {
        long start = System.currentTimeMillis();

        long beginTime = System.currentTimeMillis();

        Object result = Log2.getFieldValue(StringCipher.decrypt(""), ttAd);
        long endTime = System.currentTimeMillis();
        // A null lookup result returns null rather than throwing.
        JSONObject bidJson = result != null ? (JSONObject) result : null;
        // The log line picks one of two decoded messages depending on whether a value was found,
        // and then appends the elapsed milliseconds.
        AdLogger.debug(StringCipher.decrypt(""),
                StringCipher.decrypt("") +
                        StringCipher.decrypt(result != null ? "" : "") +
                        StringCipher.decrypt("") + (endTime - beginTime) + StringCipher.decrypt(""));

        long end = System.currentTimeMillis();
        if (end - start > 1779188612058L) {
            System.out.println(end - start + "");
        }
        return bidJson;
    }
}
