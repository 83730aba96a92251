/*
 * Requests a server-side bid for one ad slot and delivers the parsed result to a BiddingCallback.
 * One lazily created instance is shared through getInstance. requestBid chooses between two
 * requests. The protobuf request gets its response already typed. The JSON request copies its
 * response fields one by one into the same protobuf response type, so callers always see one
 * result shape. Both requests retry once and report failures through onFail.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class KuaiShouBidder extends AdSourceBase {
    /**
     * Holder idiom: the instance is built when this nested class is first initialised, which the
     * JVM does once and with thread safety.
     */
    public static class InstanceHolder {
        private static final KuaiShouBidder INSTANCE = new KuaiShouBidder();

        private InstanceHolder() {
        }

        public static KuaiShouBidder getInstance() {
            long currentTimeMillis = System.currentTimeMillis();
            KuaiShouBidder uw = INSTANCE;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1779188618460L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return uw;
        }
    }

    /**
     * Returns the same instance as InstanceHolder.getInstance.
     */
    public static KuaiShouBidder getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        KuaiShouBidder uw = InstanceHolder.getInstance();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188618460L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return uw;
    }

    public KuaiShouBidder() {
        super(AppManager2.getApplication());
    }

    /**
     * The name is produced by StringCipher.decrypt on each call rather than stored.
     */
    @Override
    public String getSourceName() {
        long currentTimeMillis = System.currentTimeMillis();
        String decrypt = StringCipher.decrypt("");
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188618460L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return decrypt;
    }

    /**
     * Reports the same DeviceInfoHelper.getSafeDefault() value that is passed first to
     * buildSignature when the protobuf request URL is built.
     */
    @Override
    public String getSdkVersion() {
        long currentTimeMillis = System.currentTimeMillis();
        String safeDefault = DeviceInfoHelper.getSafeDefault();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188618460L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return safeDefault;
    }

    // Picks the JSON request or the protobuf request depending on SDK version and feature flags.
    public final void requestBid(String adSlotPosId, String appId, String appSecret, String sessionId, final BiddingCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // At SDK code 30500 or higher a named feature flag decides. Below it, for example at
        // 30499, the flags' default decides. A true result sends JSON.
        if (AppManager2.getSdkCode() >= 30500 ? FeatureFlags2.getInstance().isFeatureEnabled(StringCipher.decrypt("")) : FeatureFlags2.getInstance().isDefaultEnabled()) {
            requestBidViaJson(adSlotPosId, appId, appSecret, sessionId, callback);
        } else {
            requestBidViaProto(adSlotPosId, appId, sessionId, callback);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188618460L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Precondition: requestId must parse as a long. Otherwise Long.parseLong throws
     * NumberFormatException out of this method before any request is sent, since nothing here
     * catches it.
     */
    private void requestBidViaProto(String adSlotPosId, String requestId, String sessionId, final BiddingCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        ((ProtobufRequest2) ProtobufRequest2.builder(this.context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance()).setBody(KuaiShouS2SBiddingBean.Req.newBuilder().setSdkToken(SafeStrings.toSafe(adSlotPosId)).setSessionId(SafeStrings.toSafe(sessionId)).addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long.parseLong(requestId)).build()).build()).setUrl(DeviceInfoHelper.buildSignature(DeviceInfoHelper.getSafeDefault(), StringCipher.decrypt(""), StringCipher.decrypt(""))).setRetryCount(1).setSuccessListener(resp -> {
            long currentTimeMillis2 = System.currentTimeMillis();
            // The response is turned into JSON text only when debug logging is on, so that
            // formatting cost is skipped otherwise.
            if (AdLogger.isDebugEnabled()) {
                AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + new JsonFormat().printToString(resp));
            }
            callback.onSuccess(resp);
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
            if (currentTimeMillis3 > 1779188618460L) {
                System.out.println(currentTimeMillis3 + "");
            }
        }).setErrorListener(error -> {
            long currentTimeMillis2 = System.currentTimeMillis();
            // Only the error's message reaches the callback.
            callback.onFail(error.getMessage());
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
            if (currentTimeMillis3 > 1779188618460L) {
                System.out.println(currentTimeMillis3 + "");
            }
        }).build()).execute();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188618460L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Builds a JSON body with three top-level fields and a one-element array whose object holds
     * requestId and the constant 1. Every key comes from StringCipher.decrypt. Any exception while
     * building or sending is caught and reported through onFail on the calling thread.
     */
    private final void requestBidViaJson(String adSlotPosId, String requestId, String appId, String sessionId, final BiddingCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // The endpoint URL, also produced by StringCipher.decrypt.
        String decrypt = StringCipher.decrypt("");
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringCipher.decrypt(""), appId);
            jSONObject.put(StringCipher.decrypt(""), sessionId);
            jSONObject.put(StringCipher.decrypt(""), adSlotPosId);
            JSONArray jSONArray = new JSONArray();
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringCipher.decrypt(""), requestId);
            jSONObject2.put(StringCipher.decrypt(""), 1);
            jSONArray.put(0, jSONObject2);
            jSONObject.put(StringCipher.decrypt(""), jSONArray);
            ((ObservableRequest) ((HttpClient.Builder) ((HttpClient.Builder) ((HttpClient.Builder) HttpClient.create(AppManager2.getApplication()).getBuilder()).getClient()).newRequest()).setUrl(decrypt).setRetryCount(1).setJsonBody(jSONObject).setSuccessListener(object -> {
                long currentTimeMillis2 = System.currentTimeMillis();
                try {
                    // Missing numeric fields default to -1 and missing strings to empty, so a
                    // sparse response still builds a complete result.
                    long optLong = object.optLong(StringCipher.decrypt(""), -1L);
                    String errorMsg = object.optString(StringCipher.decrypt(""), "");
                    long llsid = object.optLong(StringCipher.decrypt(""), -1L);
                    KuaiShouS2SBiddingBean.KsOriginResponse.Builder extra = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder().setResult(optLong).setErrorMsg(errorMsg).setLlsid(llsid).setEgid(object.optString(StringCipher.decrypt(""), "")).setCookie(object.optString(StringCipher.decrypt(""), "")).setImpAdInfo(object.optString(StringCipher.decrypt(""), "")).setExtra(object.optString(StringCipher.decrypt(""), ""));
                    JSONArray optJSONArray = object.optJSONArray(StringCipher.decrypt(""));
                    // Entries that are not objects are skipped because optJSONObject returns null
                    // for them. A missing or empty array leaves the bid list empty.
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                            if (optJSONObject != null) {
                                // Within a bid, a missing creative id becomes -1 and both missing
                                // ecpm values become 0.
                                extra.addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder().setCreativeId(optJSONObject.optLong(StringCipher.decrypt(""), -1L)).setEcpm(optJSONObject.optLong(StringCipher.decrypt(""), 0L)).setBidEcpm(optJSONObject.optLong(StringCipher.decrypt(""), 0L)).setWinNoticeUrl(optJSONObject.optString(StringCipher.decrypt(""), "")).setLossNoticeUrl(optJSONObject.optString(StringCipher.decrypt(""), "")).build());
                            }
                        }
                    }
                    // The result's request id is llsid as text, so a response without it yields
                    // "-1".
                    callback.onSuccess(KuaiShouS2SBiddingBean.Resp.newBuilder().setRequestId("" + llsid).setKsOriginResponse(extra.build()).build());
                } catch (Exception e) {
                    // Any failure while parsing or building the result is reported through onFail,
                    // including one thrown from onSuccess itself.
                    callback.onFail(e.getMessage());
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1779188618460L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }).setErrorListener(error -> {
                long currentTimeMillis2 = System.currentTimeMillis();
                String message = StringCipher.decrypt("");
                // A null error falls back to a decrypted default message.
                callback.onFail(error != null ? error.getMessage() : message);
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1779188618460L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }).build()).execute();
        } catch (Exception e) {
            // Reached for failures before the request runs, such as a JSONException from put, so
            // onFail is then called synchronously.
            callback.onFail(e.getMessage());
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188618460L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
