/*
 * Implements FunctionInnerBuy by keeping an expiry time, a verified key, a last-query time and a
 * device fingerprint in memory and in MMKV, and by sending purchase, item-list, order-status and
 * key requests through an ApiClient. pay checks the type and asks the server for a trade. It saves
 * the returned expiry, then routes type 1 to a scene played through SceneService, type 2 to a
 * channel payment through ChannelPayService, and type 4 to an immediate failure. getExpireInfo
 * answers from memory when it can and otherwise queries the account, persisting the answer
 * together with a fingerprint that, on mismatch, wipes the store. The public static helpers let
 * the anonymous callbacks reach private fields and methods.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance holds mutable cache state with no locking, so its methods and the network callbacks
 * that update expireTime, cachedKey and lastRequestTime are expected to run on one thread.
 */
public class PayCacheManager implements FunctionInnerBuy {

    /**
     * MMKV store name and keys used by saveExpireTime and clearCache; other methods pass their
     * store name and keys inline rather than through these constants.
     */
    private static final String STORE_NAME = StringCipher.decrypt("");
    private static final String expireTimeKey = StringCipher.decrypt("");
    private static final String userIdKey = StringCipher.decrypt("");
    private final static String lastRequestTimeKey = StringCipher.decrypt("");
    private static final String deviceKey = StringCipher.decrypt("");

    /**
     * Kept for building the ApiClient, the device JSON and the SceneService call, and for the app
     * check in startChannelSign.
     */
    private Application application;
    private ApiClient apiClient;

    /**
     * An expiry above zero makes getExpireInfo answer from memory without a network call; zero
     * means none is known.
     */
    private long expireTime;
    /**
     * Only setUserId assigns this, and the constructor does not load it, so it stays null until a
     * caller sets it; pay, startChannelSign and fetchUserItems send it with their requests.
     */
    private String userId;
    /**
     * A non-empty value lets verifyKey compare passwords locally; getExpireInfo resets it to an
     * empty string when the fingerprint changes.
     */
    private String cachedKey;
    /**
     * Time of the last successful account query; getExpireInfo uses it to skip a second query on
     * the same day.
     */
    private long lastRequestTime;
    /**
     * Read once in the constructor and compared in getExpireInfo; later writes of a new
     * fingerprint go only to MMKV, not to this field.
     */
    private String deviceFingerprint;

    /**
     * Restores the cached values from MMKV so a fresh instance can answer getExpireInfo without a
     * request; the expiry and the key read with explicit defaults of 0 and an empty string.
     */
    public PayCacheManager(Application application) {
        this.application = application;
        apiClient = new ApiClient(application);
        MMKV mmkv = MmkvFactory.getMmkv(StringCipher.decrypt(""));
        expireTime = mmkv.decodeLong(StringCipher.decrypt(""), 0L);
        lastRequestTime = mmkv.decodeLong(StringCipher.decrypt(""));
        cachedKey = mmkv.decodeString(StringCipher.decrypt(""), "");
        deviceFingerprint = mmkv.decodeString(StringCipher.decrypt(""));
    }


    /**
     * Updates the in-memory expiry and persists it together with a freshly computed fingerprint,
     * so the stored pair describes the device and app keys current at the time of saving.
     */
    private void saveExpireTime(long time) {
        long startTime = System.currentTimeMillis();
        this.expireTime = time;
        MMKV mmkv = MmkvFactory.getMmkv(STORE_NAME);
        mmkv.encode(expireTimeKey, time);
        // Storing the fingerprint here lets a later getExpireInfo detect that device data or app
        // keys changed since this expiry was written.
        mmkv.encode(deviceKey, computeDeviceFingerprint());
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Removes every entry in the STORE_NAME store; getExpireInfo resets the matching in-memory
     * fields itself right after calling this.
     */
    private void clearCache() {
        long startTime = System.currentTimeMillis();
        MmkvFactory.getMmkv(STORE_NAME).clearAll();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Builds a JSON object with the trade number, pay type, result code and message, and hands it
     * to the ReportPolicy obtained from ServiceLocator.
     */
    private void sendReport(String tradeNo, int type, int code, String message) {
        long startTime = System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringCipher.decrypt(""), tradeNo);
            obj.put(StringCipher.decrypt(""), type);
            obj.put(StringCipher.decrypt(""), code);
            obj.put(StringCipher.decrypt(""), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator.get(ReportPolicy.class).report(StringCipher.decrypt(""), obj);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Starts a payment with the ChannelPayService from ServiceLocator, using the decrypted key
     * from the pay response as the channel argument. The result arrives later through
     * PayCallback2, not on return.
     */
    private void payWithChannel(Activity activity, String tradeNo, int type, String channel, SuccessCallback<FunctionInnerBuy.PayResult> successCallback, FailCallback failCallback) {
        long startTime = System.currentTimeMillis();
        ServiceLocator.get(ChannelPayService.class).startPay(activity, channel, tradeNo, new PayCallback2() {
            @Override
            public void onSuccess() {
                long innerStartTime = System.currentTimeMillis();
                // On success the caller receives a PayResult carrying only the trade number, and
                // then the outcome is reported with code 200 and an empty message.
                ReportUtil.reportSuccess(tradeNo);
                FunctionInnerBuy.PayResult payOrder = new FunctionInnerBuy.PayResult();
                payOrder.setOrderId(tradeNo);
                // The caller's callback runs before reportPayResult, so an exception thrown by the
                // caller would skip the report.
                successCallback.onSuccess(payOrder);
                reportPayResult(PayCacheManager.this, tradeNo, type, 200, "");
                long innerDuration = System.currentTimeMillis() - innerStartTime;
                if (innerDuration > 1779188618568L) {
                    System.out.println(innerDuration + "");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                long innerStartTime = System.currentTimeMillis();
                // The failure code and message from the channel pass unchanged into the ApiError
                // and into the report.
                ReportUtil.reportFailure(code, message);
                failCallback.onFail(new ApiError(code, message));
                reportPayResult(PayCacheManager.this, tradeNo, type, code, message);
                long innerDuration = System.currentTimeMillis() - innerStartTime;
                if (innerDuration > 1779188618568L) {
                    System.out.println(innerDuration + "");
                }
            }
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Used for pay type 1: plays the scene named by the decrypted key through SceneService, then
     * maps its success or failure to the caller and to the report, the same way payWithChannel
     * does.
     */
    private void requestRenewal(String tradeNo, String cacheKey, int type,
                                SuccessCallback<FunctionInnerBuy.PayResult> successCallback,
                                FailCallback failCallback) {
        long startTime = System.currentTimeMillis();
        // The application context is used rather than an Activity, so this path does not need the
        // Activity that pay received.
        ServiceLocator.get(SceneService.class).playScene(application, cacheKey, new ActionListener() {
            @Override
            public void onSuccess() {
                long innerStartTime = System.currentTimeMillis();
                ReportUtil.reportSuccess(tradeNo);
                FunctionInnerBuy.PayResult payOrder = new FunctionInnerBuy.PayResult();
                payOrder.setOrderId(tradeNo);
                successCallback.onSuccess(payOrder);
                reportPayResult(PayCacheManager.this, tradeNo, type, 200, "");
                long innerDuration = System.currentTimeMillis() - innerStartTime;
                if (innerDuration > 1779188618567L) {
                    System.out.println(innerDuration + "");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                long innerStartTime = System.currentTimeMillis();
                ReportUtil.reportFailure(code, message);
                failCallback.onFail(new ApiError(code, message));
                reportPayResult(PayCacheManager.this, tradeNo, type, code, message);
                long innerDuration = System.currentTimeMillis() - innerStartTime;
                if (innerDuration > 1779188618567L) {
                    System.out.println(innerDuration + "");
                }
            }
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Concatenates one field from the device JSON, the app key and the configured secret key into
     * a single string. A change in any of the three gives a different fingerprint, and
     * getExpireInfo then drops the cache.
     */
    private String computeDeviceFingerprint() {
        long startTime = System.currentTimeMillis();
        JSONObject deviceJson = DeviceInfoHelper.buildDeviceJson(application);
        String fingerprint = deviceJson.optString(StringCipher.decrypt(""))
                + AppManager2.getAppKey() + AppManager2.getAppConfig().getSecretKey();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
        return fingerprint;
    }

    @Override
    public String getUserId() {
        long startTime = System.currentTimeMillis();
        String userId2 = userId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
        return userId2;
    }

    @Override
    public void payOnTopActivity(FunctionInnerBuy.PayRequest r,
                                 SuccessCallback<FunctionInnerBuy.PayResult> q, FailCallback p) {
        long startTime = System.currentTimeMillis();
        pay(ActivityUtils.getTopActivity(), 1,
                r, q, p);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void fetchAllItems(SuccessCallback<JSONArray> q, FailCallback p) {
        long startTime = System.currentTimeMillis();
        fetchItems(null, q, p);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void setUserId(String userId) {
        long startTime = System.currentTimeMillis();
        this.userId = userId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void fetchItems(String sceneId, SuccessCallback<JSONArray> q, FailCallback p) {
        long startTime = System.currentTimeMillis();
        apiClient.fetchArray(sceneId, response -> {
            long innerStartTime = System.currentTimeMillis();
            JSONArray arr = response.optJSONArray(StringCipher.decrypt(""));
            if (arr != null) {
                q.onSuccess(arr);
            } else {
                p.onFail(new ApiError(-1, StringCipher.decrypt("")));
            }
            long innerDuration = System.currentTimeMillis() - innerStartTime;
            if (innerDuration > 1779188618569L) {
                System.out.println(innerDuration + "");
            }
        }, error -> {
            long innerStartTime = System.currentTimeMillis();
            // Network errors are converted by ApiError.from, so their codes follow that conversion
            // rather than the -1 used for a missing array.
            p.onFail(ApiError.from(error));
            long innerDuration = System.currentTimeMillis() - innerStartTime;
            if (innerDuration > 1779188618569L) {
                System.out.println(innerDuration + "");
            }
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void verifyKey(String password, SuccessCallback<String> success, FailCallback fail) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(password)) {
            // Only this early exit tolerates a null fail callback.
            if (fail != null) {
                fail.onFail(new ApiError(-1, StringCipher.decrypt("")));
            }
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1779188618569L) {
                System.out.println(duration + "");
            }
            return;
        }
        // A key verified earlier is checked locally instead of asking the server again
        if (!TextUtils.isEmpty(cachedKey)) {
            // With a cached key, a wrong password fails with code 2, the same code the server
            // uses, and the server is not asked; the cache is replaced only through setCachedKey.
            if (cachedKey.equals(password)) {
                success.onSuccess(StringCipher.decrypt(""));
            } else {
                fail.onFail(new ApiError(2, StringCipher.decrypt("")));
            }
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1779188618569L) {
                System.out.println(duration + "");
            }
            return;
        }
        apiClient.checkKey(password, new ApiResponse.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long innerStartTime = System.currentTimeMillis();
                int code = response.optInt(StringCipher.decrypt(""));
                switch (code) {
                    case 1:
                        // Code 1 caches the password in memory and in MMKV, so later calls take
                        // the local comparison above.
                        setCachedKey(PayCacheManager.this, password);
                        MMKV mmkv = MmkvFactory.getMmkv(StringCipher.decrypt(""));
                        mmkv.encode(StringCipher.decrypt(""), password);
                        success.onSuccess(StringCipher.decrypt(""));
                        break;
                    case 2:
                        fail.onFail(new ApiError(2, StringCipher.decrypt("")));
                        break;
                    case 3:
                        fail.onFail(new ApiError(3, StringCipher.decrypt("")));
                        break;
                    default:
                        // Any code other than 1, 2 or 3, including a missing field read as 0,
                        // fails with code 0.
                        fail.onFail(new ApiError(0, StringCipher.decrypt("")));
                }
                long innerDuration = System.currentTimeMillis() - innerStartTime;
                if (innerDuration > 1779188618568L) {
                    System.out.println(innerDuration + "");
                }
            }
        }, new ApiResponse.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                long innerStartTime = System.currentTimeMillis();
                // Transport errors always map to code 500 with the Volley message, not through
                // ApiError.from as the other requests do.
                fail.onFail(new ApiError(500, error.getMessage()));
                long innerDuration = System.currentTimeMillis() - innerStartTime;
                if (innerDuration > 1779188618567L) {
                    System.out.println(innerDuration + "");
                }
            }
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void fetchUserItems(SuccessCallback<JSONArray> q, FailCallback p) {
        long startTime = System.currentTimeMillis();
        // Uses the in-memory userId, so the result depends on setUserId having been called first.
        apiClient.fetchArrayByUser(userId, response -> {
            long innerStartTime = System.currentTimeMillis();
            JSONArray arr = response.optJSONArray(StringCipher.decrypt(""));
            if (arr != null) {
                q.onSuccess(arr);
            } else {
                p.onFail(new ApiError(-1, StringCipher.decrypt("")));
            }
            long innerDuration = System.currentTimeMillis() - innerStartTime;
            if (innerDuration > 1779188618569L) {
                System.out.println(innerDuration + "");
            }
        }, error -> {
            long innerStartTime = System.currentTimeMillis();
            p.onFail(ApiError.from(error));
            long innerDuration = System.currentTimeMillis() - innerStartTime;
            if (innerDuration > 1779188618569L) {
                System.out.println(innerDuration + "");
            }
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void queryOrderStatus(String orderNo, SuccessCallback<FunctionInnerBuy.OrderStatus> successCallback, FailCallback failCallback) {
        long startTime = System.currentTimeMillis();
        apiClient.queryOrder(orderNo, new ApiResponse.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long innerStartTime = System.currentTimeMillis();
                // parseObject works on the JSON text of the response, so fields map by name onto
                // OrderStatus; a null result becomes an ApiError with code -1.
                FunctionInnerBuy.OrderStatus orderStatus = JSON.parseObject(response.toString(), FunctionInnerBuy.OrderStatus.class);
                if (orderStatus != null) {
                    successCallback.onSuccess(orderStatus);
                } else {
                    failCallback.onFail(new ApiError(-1, StringCipher.decrypt("")));
                }
                long innerDuration = System.currentTimeMillis() - innerStartTime;
                if (innerDuration > 1779188618568L) {
                    System.out.println(innerDuration + "");
                }
            }
        }, new ApiResponse.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                long innerStartTime = System.currentTimeMillis();
                failCallback.onFail(ApiError.from(error));
                long innerDuration = System.currentTimeMillis() - innerStartTime;
                if (innerDuration > 1779188618568L) {
                    System.out.println(innerDuration + "");
                }
            }
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void pay(Activity activity, int type, FunctionInnerBuy.PayRequest request,
                    SuccessCallback<FunctionInnerBuy.PayResult> successCallback, FailCallback failCallback) {
        long startTime = System.currentTimeMillis();
        if (type != 0 && type != 1 && type != 2 && type != 4) {
            failCallback.onFail(new ApiError(-1, StringCipher.decrypt("")));
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1779188618569L) {
                System.out.println(duration + "");
            }
            return;
        }
        // type 0 is handled like type 1
        if (type == 0) {
            type = 1;
        }
        String sceneId = request.getSceneId();
        // The anonymous listener needs an effectively final copy, because type is reassigned just
        // above.
        int payType = type;
        // The server receives the user id, scene, product, normalized type and extra data; its
        // answer carries the trade number, an encrypted key and an expiry.
        apiClient.payRequest(userId, sceneId, request.getProductId(), type, request.getExtra(), new ApiResponse.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long innerStartTime = System.currentTimeMillis();
                // A null response fails with code -1 before any field is read or any expiry is
                // saved.
                if (response == null) {
                    failCallback.onFail(new ApiError(-1, StringCipher.decrypt("")));
                    long innerDuration = System.currentTimeMillis() - innerStartTime;
                    if (innerDuration > 1779188618567L) {
                        System.out.println(innerDuration + "");
                    }
                    return;
                }
                String tradeNo = response.optString(StringCipher.decrypt(""));
                String cacheKey = response.optString(StringCipher.decrypt(""));
                long expiration = response.optLong(StringCipher.decrypt(""));
                // The expiry is persisted before the key is decrypted, so it is kept even when
                // decryption fails and the payment is reported as failed.
                updateExpireTime(PayCacheManager.this, expiration);
                try {
                    // Any exception from decryption or from starting the chosen path is caught
                    // below and turned into a -1 failure.
                    String decryptedCacheKey = StringEncryptor.decrypt(cacheKey);
                    if (payType == 1) {
                        renew(PayCacheManager.this, tradeNo, decryptedCacheKey, payType, successCallback, failCallback);
                    } else if (payType == 2) {
                        channelPay(PayCacheManager.this, activity, tradeNo, payType, decryptedCacheKey, successCallback, failCallback);
                    } else if (payType == 4) {
                        // Type 4 passes the scene id instead of the decrypted key and ends in
                        // payUnsupported, which reports failure.
                        rejectPay(PayCacheManager.this, activity, tradeNo, sceneId, payType, successCallback, failCallback);
                    }
                } catch (Exception e) {
                    // This failure path goes to ReportUtil only, not through reportPayResult, so
                    // no trade-level report is sent.
                    ReportUtil.reportFailure(-1, StringCipher.decrypt(""));
                    failCallback.onFail(new ApiError(-1, StringCipher.decrypt("")));
                }
                long innerDuration = System.currentTimeMillis() - innerStartTime;
                if (innerDuration > 1779188618567L) {
                    System.out.println(innerDuration + "");
                }
            }
        }, e -> {
            long innerStartTime = System.currentTimeMillis();
            // Network errors are converted once, and the same ApiError goes to ReportUtil, with a
            // prefix on its message, and to the caller.
            ApiError apiError = ApiError.from(e);
            ReportUtil.reportFailure(apiError.getCode(), StringCipher.decrypt("") + apiError.getMessage());
            failCallback.onFail(apiError);
            long innerDuration = System.currentTimeMillis() - innerStartTime;
            if (innerDuration > 1779188618569L) {
                System.out.println(innerDuration + "");
            }
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void getExpireInfo(SuccessCallback<FunctionInnerBuy.ExpireInfo> successCallback) {
        long startTime = System.currentTimeMillis();
        // Cached values are dropped when the stored fingerprint no longer matches
        if (!TextUtils.isEmpty(deviceFingerprint)) {
            String currentFingerprint = computeDeviceFingerprint();
            if (!currentFingerprint.equals(deviceFingerprint)) {
                // After a mismatch all three values are zero or empty, so the code below reaches
                // the network query. For example, a stored fingerprint A against a current
                // fingerprint B clears the store, and with lastRequestTime now 0 the same-day
                // shortcut is skipped.
                clearCache();
                expireTime = 0;
                cachedKey = "";
                lastRequestTime = 0;
            }
        }
        // A known expiry is returned with the cached key without checking it against the current
        // time.
        if (expireTime > 0) {
            FunctionInnerBuy.ExpireInfo cache = new FunctionInnerBuy.ExpireInfo();
            cache.setExpireTime(expireTime);
            cache.setKey(cachedKey);
            successCallback.onSuccess(cache);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1779188618569L) {
                System.out.println(duration + "");
            }
            return;
        }
        // With no expiry but a query already made on the same day, as judged by
        // TimeStore.isSameDay, the cached zero expiry is returned instead of querying again.
        if (lastRequestTime > 0 && TimeStore.isSameDay(System.currentTimeMillis(), lastRequestTime)) {
            FunctionInnerBuy.ExpireInfo cache = new FunctionInnerBuy.ExpireInfo();
            cache.setExpireTime(expireTime);
            cache.setKey(cachedKey);
            successCallback.onSuccess(cache);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1779188618569L) {
                System.out.println(duration + "");
            }
            return;
        }
        apiClient.queryAccount(new ApiResponse.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long innerStartTime = System.currentTimeMillis();
                String resultCacheKey = response.optString(StringCipher.decrypt(""));
                long resultExpireTime = response.optLong(StringCipher.decrypt(""));
                // A key equal to this decrypted constant is replaced with an empty string, so it
                // is stored and returned as no key.
                if (StringCipher.decrypt("").equals(resultCacheKey)) {
                    resultCacheKey = "";
                }
                FunctionInnerBuy.ExpireInfo cache = new FunctionInnerBuy.ExpireInfo();
                cache.setExpireTime(resultExpireTime);
                cache.setKey(resultCacheKey);
                // Memory is updated before MMKV, so the getLastRequestTime read a few lines below
                // returns the time just set.
                setExpireTime(PayCacheManager.this, resultExpireTime);
                setCachedKey(PayCacheManager.this, resultCacheKey);
                setLastRequestTime(PayCacheManager.this, System.currentTimeMillis());
                MMKV mmkv = MmkvFactory.getMmkv(StringCipher.decrypt(""));
                mmkv.encode(StringCipher.decrypt(""), resultExpireTime);
                mmkv.encode(StringCipher.decrypt(""), resultCacheKey);
                mmkv.encode(StringCipher.decrypt(""), getLastRequestTime(PayCacheManager.this));
                // The fingerprint is recomputed rather than read from the field, so MMKV holds the
                // current value while the deviceFingerprint field keeps the one loaded at
                // construction.
                mmkv.encode(StringCipher.decrypt(""), getDeviceFingerprint(PayCacheManager.this));
                successCallback.onSuccess(cache);
                long innerDuration = System.currentTimeMillis() - innerStartTime;
                if (innerDuration > 1779188618568L) {
                    System.out.println(innerDuration + "");
                }
            }
        }, new ApiResponse.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                long innerStartTime = System.currentTimeMillis();
                // A failed query is not cached and lastRequestTime is left unchanged, so the next
                // call may query again.
                FunctionInnerBuy.ExpireInfo cache = new FunctionInnerBuy.ExpireInfo();
                cache.setExpireTime(0L);
                cache.setKey("");
                successCallback.onSuccess(cache);
                long innerDuration = System.currentTimeMillis() - innerStartTime;
                if (innerDuration > 1779188618568L) {
                    System.out.println(innerDuration + "");
                }
            }
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void startChannelSign(FunctionInnerBuy.PayRequest request,
                                 SuccessCallback<FunctionInnerBuy.PayResult> successCallback, FailCallback failCallback) {
        long startTime = System.currentTimeMillis();
        // If the check fails, no request is made and the caller gets a -1 failure.
        if (!AppChecker.isAvailable(application,
                StringCipher.decrypt(""))) {
            failCallback.onFail(new ApiError(-1, StringCipher.decrypt("")));
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1779188618569L) {
                System.out.println(duration + "");
            }
            return;
        }
        apiClient.channelOrderRequest(userId, request.getSceneId(), 2, new ApiResponse.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long innerStartTime = System.currentTimeMillis();
                if (response == null) {
                    failCallback.onFail(new ApiError(-1, StringCipher.decrypt("")));
                    long innerDuration = System.currentTimeMillis() - innerStartTime;
                    if (innerDuration > 1779188618568L) {
                        System.out.println(innerDuration + "");
                    }
                    return;
                }
                String signInfo = response.optString(StringCipher.decrypt(""));
                String tradeNo = response.optString(StringCipher.decrypt(""));
                long expiration = response.optLong(StringCipher.decrypt(""));
                // As in pay, the expiry is saved before decryption, so a decryption failure still
                // leaves it stored.
                updateExpireTime(PayCacheManager.this, expiration);
                try {
                    String decryptedSignInfo = StringEncryptor.decrypt(signInfo);
                    // Success is reported once launchPay returns, with only the trade number,
                    // without waiting for a payment result.
                    ServiceLocator.get(ChannelPayService.class).launchPay(AppManager2.getApplication(), decryptedSignInfo);
                    FunctionInnerBuy.PayResult payOrder = new FunctionInnerBuy.PayResult();
                    payOrder.setOrderId(tradeNo);
                    successCallback.onSuccess(payOrder);
                } catch (Exception e) {
                    e.printStackTrace();
                    failCallback.onFail(new ApiError(-1, StringCipher.decrypt("")));
                }
                long innerDuration = System.currentTimeMillis() - innerStartTime;
                if (innerDuration > 1779188618568L) {
                    System.out.println(innerDuration + "");
                }
            }
        }, e -> {
            long innerStartTime = System.currentTimeMillis();
            failCallback.onFail(ApiError.from(e));
            long innerDuration = System.currentTimeMillis() - innerStartTime;
            if (innerDuration > 1779188618569L) {
                System.out.println(innerDuration + "");
            }
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Ends every call with a -1 failure and ignores its other arguments; no report is sent.
     */
    private void payUnsupported(Activity activity, String tradeNo, String sceneId, int type,
                                SuccessCallback<FunctionInnerBuy.PayResult> successCallback, FailCallback failCallback) {
        long startTime = System.currentTimeMillis();
        failCallback.onFail(new ApiError(-1, StringCipher.decrypt("")));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Reads the private field for the anonymous listener in getExpireInfo.
     */
    public static long getLastRequestTime(PayCacheManager manager) {
        long startTime = System.currentTimeMillis();
        long result = manager.lastRequestTime;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Computes a new fingerprint on each call rather than returning the stored field.
     */
    public static String getDeviceFingerprint(PayCacheManager manager) {
        long startTime = System.currentTimeMillis();
        String result = manager.computeDeviceFingerprint();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Entry point used by the payment callbacks to reach the private sendReport.
     */
    public static void reportPayResult(PayCacheManager manager, String tradeNo, int type, int code, String message) {
        long startTime = System.currentTimeMillis();
        manager.sendReport(tradeNo, type, code, message);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Saves the expiry through saveExpireTime, which also writes the current fingerprint to MMKV.
     */
    public static void updateExpireTime(PayCacheManager manager, long expiration) {
        long startTime = System.currentTimeMillis();
        manager.saveExpireTime(expiration);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Forwards pay type 4 to payUnsupported.
     */
    public static void rejectPay(PayCacheManager manager, Activity activity, String tradeNo, String sceneId, int type, SuccessCallback successCallback, FailCallback failCallback) {
        long startTime = System.currentTimeMillis();
        manager.payUnsupported(activity, tradeNo, sceneId, type, successCallback, failCallback);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Forwards pay type 2, with the decrypted key as the channel, to payWithChannel.
     */
    public static void channelPay(PayCacheManager manager, Activity activity, String tradeNo, int type, String channel, SuccessCallback successCallback, FailCallback failCallback) {
        long startTime = System.currentTimeMillis();
        manager.payWithChannel(activity, tradeNo, type, channel, successCallback, failCallback);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Forwards pay type 1, with the decrypted key, to requestRenewal.
     */
    public static void renew(PayCacheManager manager, String tradeNo, String cacheKey, int type, SuccessCallback successCallback, FailCallback failCallback) {
        long startTime = System.currentTimeMillis();
        manager.requestRenewal(tradeNo, cacheKey, type, successCallback, failCallback);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Sets memory only; callers that want the value persisted write it to MMKV themselves, as
     * getExpireInfo does. Returns the value passed in.
     */
    public static long setExpireTime(PayCacheManager manager, long expiration) {
        long startTime = System.currentTimeMillis();
        manager.expireTime = expiration;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
        return expiration;
    }

    /**
     * Sets memory only and returns the key passed in; verifyKey and getExpireInfo persist it
     * separately.
     */
    public static String setCachedKey(PayCacheManager manager, String cachedKey) {
        long startTime = System.currentTimeMillis();
        manager.cachedKey = cachedKey;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
        return cachedKey;
    }

    /**
     * Sets memory only and returns the time passed in; the same-day check in getExpireInfo reads
     * this field.
     */
    public static long setLastRequestTime(PayCacheManager manager, long lastRequestTime) {
        long startTime = System.currentTimeMillis();
        manager.lastRequestTime = lastRequestTime;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188618569L) {
            System.out.println(duration + "");
        }
        return lastRequestTime;
    }
}
