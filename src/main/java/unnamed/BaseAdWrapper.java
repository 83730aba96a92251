/*
 * Wraps one ad source for a position and adds server-side bidding through the GDT SDK on top of
 * ServerBidLoader. When bid mode is on and the bid stage is done, startBidding fetches a buyer id
 * and asks GdtBidRequester for a bid on a background thread. The callback moves its work onto
 * AdExecutor: the first bid's price in cents becomes a reported price, while no bid or a failure
 * becomes a code and status handed to notifyBidDone, setPendingStatus and a result report.
 * requestWithPrice and reportResult fill placeholders in stored request bodies and send them over
 * the network, and reportInfo passes fields of the bid response JSON to BidReporter. An Activity
 * is resolved lazily and held weakly, and subclasses supply onBidResult and onBidFinish for loads
 * made outside bid mode.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseAdWrapper extends ServerBidLoader {

    /**
     * Placeholder tokens are decoded once, when the class loads, and reused by requestWithPrice
     * and reportResult. The price token is filled with a scaled price in one body and with a
     * result index in the other.
     */
    private static final String pricePlaceholder = StringDecoder.decrypt("");
    private static final String indexPlaceholder = StringDecoder.decrypt("");
    private static final String namePlaceholder = StringDecoder.decrypt("");
    private static final String countPlaceholder = StringDecoder.decrypt("");

    /**
     * Read once from BidConfigManager in the constructor, so a later change to the bidding mode
     * does not affect an existing wrapper. Only the value STATE_ON enables the server bid path.
     */
    public final int biddingStatus;

    /**
     * Held weakly so the wrapper does not keep a finished Activity alive. getActivity refills it
     * whenever the referent is gone.
     */
    public WeakReference<Activity> activityRef;

    public BaseAdWrapper(
            Context context,
            AdSourceConfig sourceConfig,
            PositionConfigBean.PositionConfigItem positionItem,
            AdCallback listener,
            AdCallbackBridge adPositionCache,
            String userData) {
        super(context, sourceConfig, positionItem, listener, adPositionCache, userData);
        // biddingStatus is final, so it has to be set here. Setting it before getActivity means
        // every later method sees the mode fixed for this wrapper.
        biddingStatus = BidConfigManager.getInstance().getBiddingMode();
        // Resolves and caches the Activity while the constructing context is at hand. The returned
        // value is ignored here.
        getActivity();
    }

    public abstract void onBidResult(String id, int type);

    public abstract void onBidFinish();

    /**
     * Shared numeric codes. STATE_ON is compared with biddingStatus, STAGE_DONE with the inherited
     * bidStatus, NO_VALUE marks a missing price in onPriceResult, and CODE_TIMEOUT is the code
     * sent when a server bid yields no usable price.
     */
    public interface ResultCode {

        int STATE_ON = 1;

        int STAGE_DONE = 5;

        int NO_VALUE = -1;

        int CODE_ERROR = 2;

        int CODE_NO_FILL = 3;

        int CODE_TIMEOUT = 4;
    }

    /**
     * Thin static entry point that lets the anonymous bid callback hand a price to this wrapper.
     * Like most methods here, it times its own body and prints the elapsed time only when it
     * passes the fixed threshold.
     */
    public static void reportBidResult(BaseAdWrapper wrapper, String token, Double price, String nurl, String lurl) {
        long startTime = System.currentTimeMillis();
        wrapper.onBidPriceReceived(token, price, nurl, lurl);
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    /**
     * Static delegate to notifyBidDone, used by the callback's no-price path before the status is
     * set.
     */
    public static void flushPending(BaseAdWrapper wrapper) {
        long startTime = System.currentTimeMillis();
        wrapper.notifyBidDone();
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    /**
     * Static delegate to setPendingStatus, used to record the combined code and description
     * string.
     */
    public static void dispatchStatus(BaseAdWrapper wrapper, String status) {
        long startTime = System.currentTimeMillis();
        wrapper.setPendingStatus(status);
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    /**
     * Runs when the SDK gives no buyer id. The status is set before notifyBidDone so that anything
     * reacting to completion already sees the fixed status.
     */
    private void fallbackOnNoBuyer() {
        long startTime = System.currentTimeMillis();
        setPendingStatus(StringDecoder.decrypt(""));
        notifyBidDone();
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    @Override
    public boolean isBidModeActive() {
        long startTime = System.currentTimeMillis();
        // True only for STATE_ON, which is 1. Any other mode value, including an unknown one,
        // counts as off.
        boolean active = biddingStatus == ResultCode.STATE_ON;
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
        return active;
    }

    /**
     * Listeners of type AdCallbackListener receive the code and message wrapped in AdError2. Any
     * other listener only gets onFail with no details, and a null listener gets nothing.
     */
    public void notifyError(int errorCode, String msg) {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            if (listener instanceof AdCallbackListener) {
                ((AdCallbackListener) listener).onError(new AdError2(errorCode, msg));
            } else {
                listener.onFail();
            }
        }
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    private void requestServerBid() {
        long startTime = System.currentTimeMillis();
        Map<String, Object> gdtExtProps = new HashMap<>();
        // The buyer id comes from the SDK and is filled using the empty ext map. Without it no bid
        // request can be built.
        String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(gdtExtProps);
        if (TextUtils.isEmpty(buyerId)) {
            // Even this early exit is posted to AdExecutor, so completion is signalled on the same
            // executor as the normal bid outcomes.
            AdExecutor.execute(this::fallbackOnNoBuyer);
            long endTime = System.currentTimeMillis();
            long wallTime = endTime - startTime;
            if (wallTime > 1779188617960L) {
                System.out.println(wallTime + "");
            }
            return;
        }
        // The request carries the token from getBidToken, the inherited posId and slotToken, the
        // buyer id and the placement id. The callback below is the only way results come back to
        // this wrapper.
        GdtBidRequester.getInstance().requestBid(getBidToken(), posId, buyerId, slotToken, getPlacementId(), new BiddingCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        long startTime = System.currentTimeMillis();
                        // The untyped payload is cast to the bidding response type, so any other
                        // payload type fails here with a ClassCastException.
                        this.onResponse((GDTS2SBiddingBean.Resp) data);
                        long endTime = System.currentTimeMillis();
                        long wallTime = endTime - startTime;
                        if (wallTime > 1779188617960L) {
                            System.out.println(wallTime + "");
                        }
                    }

                    public void onResponse(GDTS2SBiddingBean.Resp response) {
                        long startTime = System.currentTimeMillis();
                        // Response handling is moved onto AdExecutor instead of running on
                        // whatever thread delivered the callback.
                        AdExecutor.execute(() -> handleResponse(response));
                        long endTime = System.currentTimeMillis();
                        long wallTime = endTime - startTime;
                        if (wallTime > 1779188617960L) {
                            System.out.println(wallTime + "");
                        }
                    }

                    private void handleResponse(GDTS2SBiddingBean.Resp response) {
                        long startTime = System.currentTimeMillis();
                        String bidToken = response.getToken();
                        List<GDTS2SBiddingBean.SeatBid> seatBidList = response.getSeatbidList();
                        // Only the first seat and its first bid are used. For example, a bid price
                        // of 1234 in cents is divided by 100 and reported as 12.34.
                        if (!seatBidList.isEmpty()) {
                            GDTS2SBiddingBean.SeatBid seatBid = seatBidList.get(0);
                            List<GDTS2SBiddingBean.Bid> allBids = seatBid.getBidList();
                            if (!allBids.isEmpty()) {
                                GDTS2SBiddingBean.Bid firstBid = allBids.get(0);
                                if (String.valueOf(firstBid.getPrice()) != null) {
                                    try {
                                        Double displayPrice = firstBid.getPrice() / 100D;
                                        reportBidResult(BaseAdWrapper.this, bidToken, displayPrice, firstBid.getNurl(), firstBid.getLurl());
                                        long endTime = System.currentTimeMillis();
                                        long wallTime = endTime - startTime;
                                        if (wallTime > 1779188617960L) {
                                            System.out.println(wallTime + "");
                                        }
                                        return;
                                    } catch (Exception resultParsingException) {
                                        // a bid that cannot be handled is treated like no bid below
                                    }
                                }
                            }
                        }
                        // 512 is the default code when there is no usable bid. A non-empty no-bid
                        // reason from the response replaces it, and a matching known reason
                        // appends its own text to the description.
                        String errCode = String.valueOf(512);
                        String errDescription = StringDecoder.decrypt("");
                        if (!TextUtils.isEmpty(response.getNbr())) {
                            errCode = response.getNbr();
                            if (StringDecoder.decrypt("").equals(errCode)) {
                                errDescription = errDescription + StringDecoder.decrypt("");
                            } else if (StringDecoder.decrypt("").equals(errCode)) {
                                errDescription = errDescription + StringDecoder.decrypt("");
                            } else if (StringDecoder.decrypt("").equals(errCode)) {
                                errDescription = errDescription + StringDecoder.decrypt("");
                            } else if (StringDecoder.decrypt("").equals(errCode)) {
                                errDescription = errDescription + StringDecoder.decrypt("");
                            } else if (StringDecoder.decrypt("").equals(errCode)) {
                                errDescription = errDescription + StringDecoder.decrypt("");
                            } else if (StringDecoder.decrypt("").equals(errCode)) {
                                errDescription = errDescription + StringDecoder.decrypt("");
                            } else if (StringDecoder.decrypt("").equals(errCode)) {
                                errDescription = errDescription + StringDecoder.decrypt("");
                            } else if (StringDecoder.decrypt("").equals(errCode)) {
                                errDescription = errDescription + StringDecoder.decrypt("");
                            } else if (StringDecoder.decrypt("").equals(errCode)) {
                                errDescription = errDescription + StringDecoder.decrypt("");
                            } else if (StringDecoder.decrypt("").equals(errCode)) {
                                errDescription = errDescription + StringDecoder.decrypt("");
                            } else if (StringDecoder.decrypt("").equals(errCode)) {
                                errDescription = errDescription + StringDecoder.decrypt("");
                            }
                        }
                        // Despite the name, this path reports the no-price outcome with the code
                        // and description built above.
                        onBidSuccess(errCode, errDescription);
                        long endTime = System.currentTimeMillis();
                        long wallTime = endTime - startTime;
                        if (wallTime > 1779188617960L) {
                            System.out.println(wallTime + "");
                        }
                    }

                    private void onBidSuccess(String code, String subStatus) {
                        long startTime = System.currentTimeMillis();
                        // Posted to AdExecutor again, so both this path and onFail finish on the
                        // executor.
                        AdExecutor.execute(() -> handleBidSuccess(code, subStatus));
                        long endTime = System.currentTimeMillis();
                        long wallTime = endTime - startTime;
                        if (wallTime > 1779188617960L) {
                            System.out.println(wallTime + "");
                        }
                    }

                    private void handleBidSuccess(String code, String subStatus) {
                        long startTime = System.currentTimeMillis();
                        // Completion is signalled first, then the status is set as code, separator
                        // and description, and last a result with an empty id, index 0 and
                        // CODE_TIMEOUT (4) is reported.
                        flushPending(BaseAdWrapper.this);
                        dispatchStatus(BaseAdWrapper.this, code + StringDecoder.decrypt("") + subStatus);
                        reportResult("", 0, ResultCode.CODE_TIMEOUT);
                        long endTime = System.currentTimeMillis();
                        long wallTime = endTime - startTime;
                        if (wallTime > 1779188617960L) {
                            System.out.println(wallTime + "");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        long startTime = System.currentTimeMillis();
                        // A transport failure uses fixed code 510 and passes the failure message
                        // through as the description.
                        onBidSuccess(String.valueOf(510), msg);
                        long endTime = System.currentTimeMillis();
                        long wallTime = endTime - startTime;
                        if (wallTime > 1779188617960L) {
                            System.out.println(wallTime + "");
                        }
                    }
                });
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    @Override
    public void startBidding() {
        long startTime = System.currentTimeMillis();
        // A server bid starts only when the bid stage equals STAGE_DONE (5) and bid mode is
        // STATE_ON (1). Every other combination drops the pending request and price and clears
        // state, so no stale bid survives.
        if (bidStatus == ResultCode.STAGE_DONE) {
            if (biddingStatus == ResultCode.STATE_ON) {
                // The request runs on a background thread because fetching the buyer id and
                // sending the request are not done on the caller's thread.
                ThreadHelper.runOnBackground(this::requestServerBid);
            } else {
                pendingRequest = null;
                bidPrice = null;
                clearState();
            }
        } else {
            pendingRequest = null;
            bidPrice = null;
            clearState();
        }
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    @Override
    public boolean hasActivity() {
        long startTime = System.currentTimeMillis();
        boolean present = true;
        // Goes through getActivity, so calling this may also refresh the cached weak reference.
        if (getActivity() == null) {
            present = false;
        }
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
        return present;
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
        // Always reports ready. No load state is checked here.
        return true;
    }

    @Override
    public void reportExposure() {
        long startTime = System.currentTimeMillis();
        // Reports the decoded source name with the win price as the index argument and 1 as the
        // last code. It takes effect only under the same conditions as reportResult.
        reportResult(StringCipher.decode(getAdSource().getSourceName()), winPrice, 1);
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    @Override
    public void requestWithPrice() {
        long startTime = System.currentTimeMillis();
        // Runs only when a request body is stored, the bid stage is done and bid mode is on.
        // Otherwise the call does nothing.
        if (requestBody != null) {
            if (bidStatus == ResultCode.STAGE_DONE) {
                if (biddingStatus == ResultCode.STATE_ON) {
                    // The price is scaled back to cents with BigDecimal. requestBody is
                    // overwritten, so after the first call the placeholders are gone and a repeat
                    // call sends the same filled body again.
                    requestBody = requestBody.replace(pricePlaceholder, BigDecimal.valueOf(getBidPriceValue()).multiply(BigDecimal.valueOf(100)).toString());
                    // Index 0 is written as an empty string instead of "0". For example, index 3
                    // becomes "3".
                    requestBody = requestBody.replace(indexPlaceholder, indexValue == 0 ? "" : String.valueOf(indexValue));

                    Logger2.debug(logTag, StringDecoder.decrypt("") + indexValue + StringDecoder.decrypt("") + requestBody);

                    // The network request is fire-and-forget. Success and failure are only logged
                    // by the two handlers below.
                    ObservableRequest<String> request = NetworkChain.create(AppManager2.getApplication()).body(requestBody).onSuccess(this::logEvent).onError(this::logVolleyError).build();
                    request.execute();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    /**
     * Error handler for the price request. It logs a fixed message and ignores the error's
     * contents.
     */
    private void logVolleyError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        Logger2.debug(logTag, StringDecoder.decrypt(""));
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    /**
     * Success handler for the price request. The response text is ignored.
     */
    private void logEvent(String string) {
        long startTime = System.currentTimeMillis();
        Logger2.debug(logTag, StringDecoder.decrypt(""));
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    @Override
    public AdEventListener wrapListener(AdEventListener listener) {
        long startTime = System.currentTimeMillis();
        // Each call creates a new wrapper around the given listener, and no instance is cached.
        AdListenerWrapper wrapped = new AdListenerWrapper(listener);
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
        return wrapped;
    }

    @Override
    public AdView wrapAdListener(AdView adView) {
        long startTime = System.currentTimeMillis();
        // The given view is wrapped in a new BannerAdWrapper on every call.
        BannerAdWrapper wrapped = new BannerAdWrapper(adView);
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
        return wrapped;
    }

    /**
     * Picks the price source by state. With the stage done and bid mode on, the stored bidPrice is
     * used if present. With the stage done and bid mode off, priceResult is treated as cents, so
     * 850 becomes 8.5, and -1 is skipped. In any other stage the description is parsed as a
     * number, so "3.2" gives 3.2 and text that cannot be parsed is ignored.
     */
    public void onPriceResult(int priceResult, String priceDescription) {
        long startTime = System.currentTimeMillis();
        if (bidStatus == ResultCode.STAGE_DONE) {
            if (biddingStatus == ResultCode.STATE_ON) {
                if (bidPrice != null) {
                    onPriceResultInternal(bidPrice);
                }
            } else if (priceResult != ResultCode.NO_VALUE) {
                onPriceResultInternal(priceResult / 100.0);
            }
        } else {
            try {
                onPriceResultInternal(Double.valueOf(priceDescription));
            } catch (Exception resultParsingException) {
            }
        }
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    @Override
    public void reportInfo() {
        long startTime = System.currentTimeMillis();
        JSONObject reportInfo = null;
        try {
            // The stored bid response is cast to JSONObject, and a different type throws and is
            // caught below.
            JSONObject parsedJson = (JSONObject) getBidResponseJson();
            if (parsedJson != null) {
                reportInfo = new JSONObject();
                String path = parsedJson.optString(StringDecoder.decrypt(""), null);
                reportInfo.put(StringDecoder.decrypt(""), parsedJson.optString(StringDecoder.decrypt(""), null));
                reportInfo.put(StringDecoder.decrypt(""), parsedJson.optString(StringDecoder.decrypt(""), null));
                // A nested JSON string is parsed from one field, with a default used when the
                // field is absent. Bad JSON there throws, which skips the remaining puts.
                JSONObject pathParams = new JSONObject(parsedJson.optString(StringDecoder.decrypt(""), StringDecoder.decrypt("")));
                reportInfo.put(StringDecoder.decrypt(""), pathParams.optString(StringDecoder.decrypt(""), null));
                reportInfo.put(StringDecoder.decrypt(""), pathParams.optString(StringDecoder.decrypt(""), null));
                // When the top-level field is empty, the value is looked up inside a nested object
                // of the parsed parameters instead.
                if (TextUtils.isEmpty(path)) {
                    JSONObject responseData = pathParams.optJSONObject(StringDecoder.decrypt(""));
                    if (responseData != null) {
                        path = responseData.optString(StringDecoder.decrypt(""));
                    }
                }
                reportInfo.put(StringDecoder.decrypt(""), path);
            }
            if (AppManager2.isFeatureEnabled()) {
                Logger2.info(logTag, StringDecoder.decrypt("") + (reportInfo != null ? reportInfo.toString() : StringDecoder.decrypt("")));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.error(null, StringDecoder.decrypt(""));
        } finally {
            // The finally block reports whatever fields reportInfo already holds, even when
            // parsing failed partway. Missing fields are passed as null.
            if (reportInfo != null) {
                BidReporter.reportRequest(reportInfo.optString(StringDecoder.decrypt(""), null));
                BidReporter.reportFill(reportInfo.optString(StringDecoder.decrypt(""), null));
                BidReporter.reportShow(reportInfo.optString(StringDecoder.decrypt(""), null));
                BidReporter.reportClick(reportInfo.optString(StringDecoder.decrypt(""), null));
                BidReporter.reportClose(reportInfo.optString(StringDecoder.decrypt(""), null));
            }
        }
        // The plugin version is reported separately, and any failure here is swallowed so it
        // cannot affect the caller.
        try {
            BidReporter.reportPluginVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable throwable) {
        }
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // The source type is resolved through AdSourceTypeMapper, using this wrapper as input.
        AdSourceType type = AdSourceTypeMapper.resolveSourceType(this);
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
        return type;
    }

    /**
     * Fills the result template and sends it, but only when a template exists, the bid stage is
     * done and bid mode is on. The index is written as an empty string when it is 0, and dt
     * becomes the count token, for example 4 from the no-bid path.
     */
    public void reportResult(String id, int resultIndex, int dt) {
        long startTime = System.currentTimeMillis();
        if (templateBody != null) {
            if (bidStatus == ResultCode.STAGE_DONE) {
                if (biddingStatus == ResultCode.STATE_ON) {
                    String content = resultIndex == 0 ? "" : String.valueOf(resultIndex);
                    Logger2.debug(logTag + StringDecoder.decrypt(""), StringDecoder.decrypt("") + templateBody + StringDecoder.decrypt("") + pricePlaceholder + StringDecoder.decrypt("") + content + StringDecoder.decrypt("") + namePlaceholder + StringDecoder.decrypt("") + id + StringDecoder.decrypt("") + countPlaceholder + StringDecoder.decrypt("") + dt);

                    // templateBody is overwritten, so only the first call actually substitutes
                    // values. Later calls find no placeholders and resend the already filled body.
                    templateBody = templateBody.replace(pricePlaceholder, content);
                    templateBody = templateBody.replace(namePlaceholder, id);
                    templateBody = templateBody.replace(countPlaceholder, String.valueOf(dt));

                    Logger2.debug(logTag + StringDecoder.decrypt(""), StringDecoder.decrypt("") + resultIndex + StringDecoder.decrypt("") + templateBody);

                    // Sent without waiting for a reply, and the handlers only log.
                    ObservableRequest<String> request = NetworkChain.create(AppManager2.getApplication()).body(templateBody).onSuccess(this::logMessage).onError(this::logVolleyErrorWithPrefix).build();
                    request.execute();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    /**
     * Success handler for the result report. The response body is ignored.
     */
    private void logMessage(String response) {
        long startTime = System.currentTimeMillis();
        Logger2.debug(logTag + StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    /**
     * Failure handler for the result report. The error details are not logged.
     */
    private void logVolleyErrorWithPrefix(VolleyError e) {
        long startTime = System.currentTimeMillis();
        Logger2.debug(logTag + StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    public Activity getActivity() {
        long startTime = System.currentTimeMillis();
        // The cached Activity is returned only while its weak referent is still alive.
        if (activityRef != null && activityRef.get() != null) {
            Activity cached = activityRef.get();
            long endTime = System.currentTimeMillis();
            long wallTime = endTime - startTime;
            if (wallTime > 1779188617960L) {
                System.out.println(wallTime + "");
            }
            return cached;
        } else {
            // The Activity is looked up from the application context first and falls back to the
            // top Activity. A null result is still stored, so the next call tries again.
            Activity activity = ActivityUtils.getActivityByContext(appContext);
            if (activity == null) {
                activity = ActivityUtils.getTopActivity();
            }
            activityRef = new WeakReference<>(activity);
            Activity resolved = activityRef.get();
            long endTime = System.currentTimeMillis();
            long wallTime = endTime - startTime;
            if (wallTime > 1779188617960L) {
                System.out.println(wallTime + "");
            }
            return resolved;
        }
    }

    public void applyExtras(Map<String, Object> adConfig) {
        long startTime = System.currentTimeMillis();
        // Only a String value under the decoded key is forwarded to BidReporter. A missing map, a
        // missing key or any other value type is ignored.
        if (adConfig != null) {
            Object customData = adConfig.get(StringDecoder.decrypt(""));
            if (customData instanceof String) {
                BidReporter.reportUserInfo((String) customData);
            }
        }
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    public RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener gdtListener, String extra) {
        long startTime = System.currentTimeMillis();
        Boolean needDownloadConfirm = null;
        // A verifyMode of 0 leaves the download-confirm flag unset. A value of 1 sets it to false,
        // and any other value sets it to true.
        if (verifyMode != 0) {
            needDownloadConfirm = verifyMode == 1 ? false : true;
        }
        RewardVideoAD ad;
        // The constructor is chosen by the inputs. With no extra, the flag is passed only if it is
        // set. With an extra but no flag, true is passed so that the extra can be supplied.
        if (TextUtils.isEmpty(extra)) {
            if (needDownloadConfirm == null) {
                ad = new RewardVideoAD(context, posId, gdtListener);
            } else {
                ad = new RewardVideoAD(context, posId, gdtListener, needDownloadConfirm);
            }
        } else if (needDownloadConfirm != null) {
            ad = new RewardVideoAD(context, posId, gdtListener, needDownloadConfirm, extra);
        } else {
            ad = new RewardVideoAD(context, posId, gdtListener, true, extra);
        }
        // Server-side verification options are always attached, carrying the user id and custom
        // data from the inherited getters.
        ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(getUserId()).setCustomData(getCustomData()).build());
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
        return ad;
    }

    public String getBidToken() {
        long startTime = System.currentTimeMillis();
        // The ad request is cast to GdtAdRequest, so any other request type fails with a
        // ClassCastException. Its getAppIdForLog value becomes the bid token sent in
        // requestServerBid.
        String token = ((GdtAdRequest) getAdRequest()).getAppIdForLog();
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
        return token;
    }

    public JSONObject parseBidResponse(Object o) throws Throwable {
        long startTime = System.currentTimeMillis();
        Logger2.debug(logTag, StringDecoder.decrypt(""));
        long parseStart = System.currentTimeMillis();
        // The object is converted using a decoded key, and a null result is passed back to the
        // caller as null instead of being cast.
        Object object = Log2.fromJson(StringDecoder.decrypt(""), o);
        long parseEnd = System.currentTimeMillis();
        JSONObject result = null;
        if (object != null) {
            result = (JSONObject) object;
        }
        // Logs whether conversion produced an object and how many milliseconds it took.
        Logger2.debug(StringDecoder.decrypt(""), new StringBuilder().append((StringDecoder.decrypt("") + (object != null ? StringDecoder.decrypt("") : StringDecoder.decrypt("")) + StringDecoder.decrypt("")) + (parseEnd - parseStart) + StringDecoder.decrypt("")).toString());
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
        return result;
    }

    @Override
    public void onAdLoaded2(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // The superclass handles the load first. This class then calls onBidFinish only when the
        // wrapper is active and bid mode is off.
        super.onAdLoaded2(adLoader);
        if (isActive() && !isBidModeActive()) {
            onBidFinish();
        }
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }

    @Override
    public void onAdLoadFailed(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // After the superclass handles the failure, onBidResult is called only when the wrapper is
        // active and not bidding. It passes one of two decoded ids, chosen by comparing the
        // loader's source name, with winPrice as the type argument.
        super.onAdLoadFailed(adLoader);
        if (isActive() && !isBidModeActive()) {
            if (adLoader.getAdSource().getSourceName().equals(StringDecoder.decrypt(""))) {
                onBidResult(StringDecoder.decrypt(""), winPrice);
            } else {
                onBidResult(StringDecoder.decrypt(""), winPrice);
            }
        }
        long endTime = System.currentTimeMillis();
        long wallTime = endTime - startTime;
        if (wallTime > 1779188617960L) {
            System.out.println(wallTime + "");
        }
    }
}
