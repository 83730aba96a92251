/*
 * Keeps the signed-in user's profile in memory, loads it through UserApi, and falls back to a copy
 * persisted with MMKV when the network load fails or, with the feature switch off, when a recent
 * copy exists. loadUserInfo lets only one load run at a time: the first caller starts the request,
 * and later callers add their Volley callbacks to shared lists. setUserInfo or handleLoadError
 * then runs those callbacks and empties the lists. Listeners given to whenUserInfoReady are told
 * of later results the same way. The Weixin and Ali binding flags, ctime and currentTimestamp are
 * copied out of the profile and read through simple getters.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserInfoRepository {
    /**
     * Null means no profile is loaded yet; most public methods branch on this.
     */
    private UserInfo userInfo;
    /**
     * Once true, bindWeixinAccount returns without a request; only profile updates change it.
     */
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    /**
     * Both this and currentTimestamp start from MMKV in the constructor and are written back only
     * for nonzero values.
     */
    private long ctime;
    private long currentTimestamp;
    private final UserApi userApi;
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a callback can add to the list while it is
     * being walked without a ConcurrentModificationException; a non-empty list means a load is in
     * flight.
     */
    private final List<com.android.volley.Response.Listener<UserInfo>> successCallbacks;
    private final List<com.android.volley.Response.ErrorListener> errorCallbacks;
    private static final String MMKV_ID = StringCipher.decrypt("");
    private static final String CTIME_KEY = StringCipher.decrypt("");
    private static final String CURRENT_TIMESTAMP_KEY = StringCipher.decrypt("");
    private static final String USER_INFO_KEY = StringCipher.decrypt("");
    private static final String LAST_FETCH_KEY = StringCipher.decrypt("");
    private List<UserListener> pendingListeners;
    /**
     * Set when the network load failed and no usable cache existed; whenUserInfoReady then fails
     * at once until the next network attempt resets it.
     */
    private boolean loadFailed = false;
    /**
     * Set when loadUserInfo served a cached profile; refreshPendingUserInfo consumes it once.
     */
    private boolean refreshPending = false;

    public UserInfoRepository(Context context) {
        userApi = new UserApi(context);
        successCallbacks = new CopyOnWriteArrayList<>();
        errorCallbacks = new CopyOnWriteArrayList<>();
        MMKV mmkv = MmkvFactory.getMmkv(StringCipher.decrypt(""));
        // MMKV decodeLong yields 0 for an absent key, which getCurrentTimestamp treats as unset.
        ctime = mmkv.decodeLong(StringCipher.decrypt(""));
        currentTimestamp = mmkv.decodeLong(StringCipher.decrypt(""));
        pendingListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Handles a successful network load: fastjson parses the reply and it is installed as fresh
     * data, so it is persisted and all waiters are notified.
     */
    private void handleRefreshResult(JSONObject o) {
        setUserInfo(JSON.parseObject(o.toString(), UserInfo.class), false);
    }

    /**
     * Replaces the profile from a bind reply, persists it and stores its ctime. bindWeixinFlag can
     * only turn on here, bindAliFlag is left alone, and no queued callbacks run.
     */
    private void handleLoginResponse(JSONObject response) {
        AdLogger.d(StringCipher.decrypt(""), StringCipher.decrypt("") + response);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        setCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            bindWeixinFlag = true;
        }
    }

    /**
     * Swaps in the refreshed profile quietly: flags and TimeStore are updated, but nothing is
     * persisted and no callback runs.
     */
    private void applyCachedUserInfo(JSONObject o) {
        UserInfo user = JSON.parseObject(o.toString(), UserInfo.class);
        if (user != null) {
            userInfo = user;
            bindWeixinFlag = user.isBindWeixinFlag();
            bindAliFlag = userInfo.isBindAliFlag();
            TimeStore.setCurrentTimeStamp(userInfo.getCurrentTimeStamp());
        }
    }

    /**
     * Returns null when nothing is stored, parsing throws, or the stored device id belongs to
     * another device; a record with an empty device id is accepted.
     */
    private UserInfo loadCachedUserInfo() {
        try {
            String raw = MmkvFactory.getMmkv(MMKV_ID).decodeString(USER_INFO_KEY);
            if (TextUtils.isEmpty(raw)) return null;
            UserInfo info = JSON.parseObject(raw, UserInfo.class);
            // For example, a record saved when the device name was "A" and read when it is "B"
            // gives null.
            if (!TextUtils.isEmpty(info.getDeviceId()) && !info.getDeviceId().equals(AppManager2.getDeviceName(AppManager2.getApplication()))) {
                return null;
            }
            // The stored timestamp is stale, so the local clock stands in for it.
            info.setCurrentTimeStamp(System.currentTimeMillis());
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * On network failure a valid cached profile counts as success through setUserInfo with
     * fromCache true. Only without one is the load marked failed and every waiter given the error.
     */
    private void handleLoadError(VolleyError e) {
        UserInfo cachedUser = loadCachedUserInfo();
        if (cachedUser != null) {
            setUserInfo(cachedUser, true);
        } else {
            loadFailed = true;
            DataSyncManager.getInstance().setAppForeground(false);
            for (com.android.volley.Response.ErrorListener item : errorCallbacks) {
                if (item != null) {
                    item.onErrorResponse(e);
                }
            }
            if (pendingListeners != null) {
                for (UserListener l : pendingListeners) {
                    l.onFail(e.getMessage());
                }
            }
        }
        // Emptying both lists ends the in-flight state so the next loadUserInfo starts a new
        // request.
        successCallbacks.clear();
        errorCallbacks.clear();
    }

    private void setCtime(long ctime) {
        // A zero from the server is ignored so it cannot overwrite a known value.
        if (ctime == 0) return;
        this.ctime = ctime;
        MmkvFactory.getMmkv(MMKV_ID).encode(CTIME_KEY, this.ctime);
    }

    private void saveUserInfo(UserInfo user) {
        // Stamping the device id here is what lets loadCachedUserInfo reject copies from other
        // devices.
        user.setDeviceId(AppManager2.getDeviceName(AppManager2.getApplication()));
        // The write runs on a ThreadHelper thread and serializes the user object as it is when the
        // task runs, then stores a second entry holding the write time in milliseconds.
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                MMKV mmkv = MmkvFactory.getMmkv(StringCipher.decrypt(""));
                mmkv.encode(StringCipher.decrypt(""), JSON.toJSONString(user));
                mmkv.encode(StringCipher.decrypt(""), System.currentTimeMillis());
            }
        });
    }

    /**
     * Does the same work as handleLoginResponse, then passes the parsed profile to
     * loginWithAccount's callback.
     */
    private void notifyCallbackWithResponse(com.android.volley.Response.Listener callback, JSONObject response) {
        AdLogger.d(StringCipher.decrypt(""), StringCipher.decrypt("") + response);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        setCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            bindWeixinFlag = true;
        }
        if (callback != null) {
            callback.onResponse(userInfo);
        }
    }

    /**
     * All loads end here. A fresh profile also updates TimeStore, starts ad preloading, stores
     * ctime and is persisted. The callback lists are cleared even when user is null, and pending
     * listeners then receive onSuccess with that null.
     */
    private void setUserInfo(UserInfo user, boolean fromCache) {
        userInfo = user;
        if (userInfo != null) {
            DataSyncManager.getInstance().setAppForeground(true);
            bindWeixinFlag = userInfo.isBindWeixinFlag();
            bindAliFlag = userInfo.isBindAliFlag();
            // A cached copy is already stored and carries a local timestamp, so those steps are
            // skipped.
            if (!fromCache) {
                TimeStore.setCurrentTimeStamp(userInfo.getCurrentTimeStamp());
                AdPreloader.startPreload();
                setCtime(userInfo.getCtime());
                saveUserInfo(userInfo);
            }
            DeviceIdHelper.getInstance().flushPendingUserId();
            for (com.android.volley.Response.Listener<UserInfo> item : successCallbacks) {
                if (item != null) {
                    item.onResponse(userInfo);
                }
            }
        }
        successCallbacks.clear();
        errorCallbacks.clear();
        if (pendingListeners != null) {
            for (UserListener l : pendingListeners) {
                l.onSuccess(userInfo);
            }
        }
    }

    /**
     * Needs a loaded profile, otherwise it fails synchronously, so errorCallback must not be null
     * in that case. It sends the one string as a request parameter and hands the raw JSON to the
     * caller without touching stored state.
     */
    public void requestUserInfo(String bindWeixinFlag, com.android.volley.Response.Listener<JSONObject> successCallback, com.android.volley.Response.ErrorListener errorCallback) {
        if (userInfo == null) {
            errorCallback.onErrorResponse(new VolleyError(StringCipher.decrypt("")));
            return;
        }
        Map<String, String> params = new HashMap();
        params.put(StringCipher.decrypt(""), bindWeixinFlag);
        userApi.request(params, successCallback, errorCallback);
    }

    /**
     * Answers at once if the load succeeded or failed; otherwise it queues the listener until
     * setUserInfo or handleLoadError runs.
     */
    public void whenUserInfoReady(UserListener callback) {
        if (userInfo != null) {
            callback.onSuccess(userInfo);
        } else if (loadFailed) {
            callback.onFail(StringCipher.decrypt(""));
        } else if (pendingListeners != null) {
            pendingListeners.add(callback);
        }
    }

    public void loadUserInfo(com.android.volley.Response.Listener<UserInfo> successCallback, com.android.volley.Response.ErrorListener errorCallback) {
        if (userInfo != null) {
            if (successCallback != null) {
                successCallback.onResponse(userInfo);
            }
            return;
        }
        // Example: two calls before the reply share one request, and both success callbacks run.
        // If the first call passed only nulls, the lists stay empty and a second call starts
        // another request.
        if (!successCallbacks.isEmpty() || !errorCallbacks.isEmpty()) {
            if (successCallback != null) {
                successCallbacks.add(successCallback);
            }
            if (errorCallback != null) {
                errorCallbacks.add(errorCallback);
            }
            AdLogger.d(null, StringCipher.decrypt(""));
            return;
        }
        if (successCallback != null) {
            successCallbacks.add(successCallback);
        }
        if (errorCallback != null) {
            errorCallbacks.add(errorCallback);
        }

        // 功能未开启时,优先使用 30 分钟内的缓存,稍后再刷新
        if (!AppManager2.isFeatureEnabled()) {
            UserInfo cachedUser = loadCachedUserInfo();
            long lastFetchTime = MmkvFactory.getMmkv(MMKV_ID).decodeLong(LAST_FETCH_KEY);
            // 30 * 60 * 1000 = 1,800,000 ms. When no fetch time is stored, it reads as 0, so the
            // copy counts as expired.
            boolean expired = System.currentTimeMillis() - lastFetchTime >= 30 * 60 * 1000;
            if (cachedUser != null && !expired) {
                AdLogger.d(null, StringCipher.decrypt(""));
                // The cached copy may be stale, so a later refreshPendingUserInfo call fetches
                // fresh data.
                refreshPending = true;
                setUserInfo(cachedUser, true);
                return;
            }
        }

        // Reset before the request so whenUserInfoReady queues listeners again during this
        // attempt.
        loadFailed = false;
        userApi.getUserInfo(
                o -> handleRefreshResult(o),
                e -> handleLoadError(e)
        );
    }

    /**
     * Only updates memory; nothing is sent or persisted, and an empty id or missing profile is
     * ignored.
     */
    public void bindAliAccount(String aliUserId) {
        if (!TextUtils.isEmpty(aliUserId) && userInfo != null) {
            userInfo.setAliUserId(aliUserId);
            userInfo.setBindAliFlag(true);
            bindAliFlag = true;
        }
    }

    public long getCurrentTimestamp() {
        // Falls back to ctime while no timestamp has been set, e.g. currentTimestamp 0 and ctime
        // 1700 gives 1700.
        return currentTimestamp > 0 ? currentTimestamp : ctime;
    }

    /**
     * Fires at most once per cached load; errors are dropped and the flag stays cleared.
     */
    public void refreshPendingUserInfo() {
        if (refreshPending) {
            refreshPending = false;
            userApi.getUserInfo(o -> applyCachedUserInfo(o), new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                }
            });
        }
    }

    public long getCtime() {
        return ctime;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    /**
     * Same steps and preconditions as requestUserInfo.
     */
    public void queryUserInfo(String bindWeixinFlag, com.android.volley.Response.Listener<JSONObject> successCallback, com.android.volley.Response.ErrorListener errorCallback) {
        if (userInfo == null) {
            errorCallback.onErrorResponse(new VolleyError(StringCipher.decrypt("")));
            return;
        }
        Map<String, String> params = new HashMap();
        params.put(StringCipher.decrypt(""), bindWeixinFlag);
        userApi.request(params, successCallback, errorCallback);
    }

    /**
     * A null detail fails at once. A missing inner detail sends empty code and key strings; on
     * success the reply replaces the stored profile before the caller's callback runs.
     */
    public void loginWithAccount(PageInfo detail, com.android.volley.Response.Listener<UserInfo> successCallback, com.android.volley.Response.ErrorListener errorCallback) {
        if (detail == null) {
            if (errorCallback != null) {
                errorCallback.onErrorResponse(new VolleyError(StringCipher.decrypt("")));
            }
            return;
        }
        PageInfo.PageDetail info = detail.getDetail();
        String page = info != null ? info.getCode() : "";
        String bindWeixinFlag = info != null ? info.getKey() : "";
        userApi.bindWeixin(
                bindWeixinFlag,
                page,
                detail.getTitle(),
                detail.getAuthor(),
                o -> notifyCallbackWithResponse(successCallback, o),
                e -> {
                    AdLogger.e(StringCipher.decrypt(""), StringCipher.decrypt("") + e.getMessage());
                    if (errorCallback != null) {
                        errorCallback.onErrorResponse(e);
                    }
                }
        );
    }

    /**
     * Zero is ignored; otherwise memory and MMKV are both updated.
     */
    public void setCurrentTimestamp(long currentTimestamp) {
        if (currentTimestamp == 0) return;
        this.currentTimestamp = currentTimestamp;
        MmkvFactory.getMmkv(MMKV_ID).encode(CURRENT_TIMESTAMP_KEY, currentTimestamp);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Fetches the profile independently of repository state and returns a new parsed copy. Errors
     * reach errorCallback only when a successCallback was also given.
     */
    public void refreshUserInfo(com.android.volley.Response.Listener<UserInfo> successCallback, com.android.volley.Response.ErrorListener errorCallback) {
        userApi.fetchUserInfo(
                o -> {
                    if (successCallback != null) {
                        successCallback.onResponse(JSON.parseObject(o.toString(), UserInfo.class));
                    }
                },
                e -> {
                    if (successCallback != null) {
                        AdLogger.w(StringCipher.decrypt(""), StringCipher.decrypt("") + e.getMessage());
                        if (errorCallback != null) {
                            errorCallback.onErrorResponse(e);
                        }
                    }
                }
        );
    }

    /**
     * Skipped once the Weixin flag is set. Success goes through handleLoginResponse, and failures
     * are only logged.
     */
    public void bindWeixinAccount(String wechatUnionId, String nickname, String avatarUrl, String channel) {
        if (bindWeixinFlag) {
            AdLogger.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
            return;
        }
        userApi.bindWeixin(wechatUnionId, nickname, avatarUrl, channel,
                o -> handleLoginResponse(o),
                e -> AdLogger.e(StringCipher.decrypt(""), StringCipher.decrypt("") + e.getMessage())
        );
    }

    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }
}
