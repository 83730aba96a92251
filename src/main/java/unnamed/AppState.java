/*
 * Keeps one shared, process-wide record of a remotely fetched configuration, mirrors it into a
 * key-value store, and hands results to callbacks that are waiting for them. There are three
 * request paths. requestSync fetches a Detail and ends in onConfigLoaded, which notifies
 * configCallbacks. loadRemoteConfig fetches an Item and ends in finishResult. requestDetail
 * fetches a Detail and ends in applyDetail. The last two both answer pendingCallbacks. The flags
 * requesting, loading and pendingStart each stop their own path from overlapping, and each path
 * must clear its flag when it finishes before it can run again. Foreground changes, login and
 * permission events decide when a sync may start.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppState {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile AppState instance;
    private boolean userLoggedIn = false;
    /**
     * Set in the constructor from the platform version or a runtime permission check, and later by
     * handleStateChange for codes 1 and 2.
     */
    private boolean permissionGranted = false;
    /**
     * Only setAppForeground(true) sets this, and requestSync and requestPendingConfig both require
     * it.
     */
    private boolean hasConfig = false;
    /**
     * True while in the background, so loadConfig answers -2 at once instead of queueing a
     * listener.
     */
    private boolean isStopped;
    /**
     * Listeners waiting for a requestSync result; notifyCallbacks calls each one once and then
     * empties the list.
     */
    private List<RegisterListener> configCallbacks;
    /**
     * Together with lastCheckTime, this suppresses further syncs for the rest of the calendar day
     * after a successful one.
     */
    private boolean cacheFresh;
    private long lastCheckTime;
    /**
     * Set before the requestSync network call and cleared on error or in onConfigLoaded, so
     * re-entrant calls return early.
     */
    private boolean requesting;
    /**
     * Callbacks waiting for a loadRemoteConfig or requestDetail result.
     */
    private List<ItemCallback> pendingCallbacks;
    /**
     * Marks a requestDetail that could not start yet; setAppForeground and handleStateChange
     * replay it, and any dispatch clears it.
     */
    private boolean pendingRetry;
    /**
     * Holds the success flag, not a numeric code; restoreState defaults it to true when nothing is
     * stored.
     */
    private boolean resultCode;
    /**
     * A non-empty tag lets fetchConfig answer from memory without a network call.
     */
    private String currentTag;
    public int configVersion;
    public boolean isEnabled;
    private RemoteConfigLoader remoteConfigLoader;
    /**
     * Records a requestSync that arrived while requestDetail was in flight; applyDetail and the
     * requestDetail error path replay it.
     */
    private boolean pendingSync = false;
    private boolean loading = false;
    /**
     * Guards requestDetail and also blocks requestSync while a detail request is running.
     */
    private boolean pendingStart = false;
    /**
     * Prevents more than one delayed sync being posted during the midnight window.
     */
    private boolean syncScheduled = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Per-device offset in minutes, 0 to 9, computed lazily in syncIfNeeded.
     */
    private int delayMinute = 0;
    /**
     * Counts requestSync failures; a retry happens only while it is still 0, and this class never
     * resets it.
     */
    private int retryAttempts = 0;
    private KeyValueStore localStorage;
    /**
     * Last Detail parsed by requestSync; it stays null until the first successful response.
     */
    private Detail cachedConfig;
    private int loadRetryAttempts = 0;
    /**
     * Payment-check result; null when no pay service ran and nothing is stored, and when set it
     * overrides resultCode in isCacheEnabled.
     */
    public Boolean cachedEnabled;
    /**
     * Lets restoreState read from storage only on its first call.
     */
    private boolean initialized = false;
    /**
     * Set when a module start was wanted while app initialisation was still pending, so the next
     * saveConfig with updates on tries again.
     */
    private boolean enableDeferred = false;


    /**
     * Runs once, through getInstance.
     */
    private AppState() {
        // 检查权限状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionGranted = true;
        } else {
            Context ctx = AppManager2.getApplication();
            String perm = StringCipher.decrypt("");
            if (ContextCompat.checkSelfPermission(ctx, perm) == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            }
        }

        // The store must exist before restoreState, which reads from it.
        localStorage = new KeyValueStore(AppManager2.getApplication(), StringCipher.decrypt(""));
        // 初始化回调列表
        pendingCallbacks = new CopyOnWriteArrayList<>();
        configCallbacks = new CopyOnWriteArrayList<>();

        // 恢复状态
        restoreState();

    }


    public static AppState getInstance() {
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }


    /**
     * Coming to the foreground opens the hasConfig gate, replays a deferred detail request when
     * the user is logged in, then tries a sync. Going to the background fails every waiting
     * callback in both lists with code -2, so none of them waits indefinitely.
     */
    public void setAppForeground(boolean isForeground) {
        if (isForeground) {
            hasConfig = true;
            isStopped = false;

            // 如果有待处理的请求
            if (pendingRetry && userLoggedIn) {
                requestPendingConfig();
            }

            requestSync();

        } else {
            isStopped = true;

            // 回调待处理
            Item stopCallback = new Item();
            stopCallback.code = -2;
            dispatchPendingCallbacks(stopCallback);

            Detail stopConfig = new Detail();
            ((Item) stopConfig).code = -2;
            notifyCallbacks(stopConfig);
        }
    }

    /**
     * 请求同步数据
     */
    public void requestSync() {
        // 如果正在请求中，直接返回
        if (requesting) {
            return;
        }

        // After a success, calls on the same day return here. On a later day the flag is reset and
        // the sync proceeds. For example, a success at 23:50 followed by a call at 00:05 gives two
        // different formatted dates, so a sync runs.
        if (cacheFresh) {
            if (isSameDay(System.currentTimeMillis(), lastCheckTime)) {
                return;
            } else {
                cacheFresh = false;
            }
        }

        // 条件检查
        boolean userReady = hasConfig && permissionGranted && userLoggedIn;
        if (!userReady) {
            return;
        }

        // A detail request is running, so remember to sync after it finishes instead of
        // overlapping with it.
        if (pendingStart) {
            pendingSync = true;
            return;
        }

        AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt(""));
        requesting = true;

        AppStatsReporter reporter = new AppStatsReporter(AppManager2.getApplication().getApplicationContext());
        reporter.reportWithCallback(true, new NetCallbacks.ResponseListener<JSONObject>() {

            // A non-empty token forces success to true. With a pay service, onConfigLoaded runs
            // through ThreadHelper once the payment check reports. Without one, it runs on this
            // thread with enabled set to null.
            private void onAccountLoaded(String authToken) {
                if (!TextUtils.isEmpty(authToken)) {
                    cachedConfig.success = true;
                }

                if (AppManager2.getAppConfig().getPayService() != null) {
                    AppManager2.getAppConfig().getPayService().checkPayment(cachedConfig, new PayService.LoadCallback() {
                        @Override
                        public void onLoaded(boolean loaded) {
                            cachedConfig.loaded = loaded;
                            ThreadHelper.executeTask(new Runnable() {
                                @Override
                                public void run() {
                                    onConfigLoaded(cachedConfig, loaded);
                                }
                            });

                        }
                    });
                } else {
                    onConfigLoaded(cachedConfig, null);
                }

                ReportUtil.report(cachedConfig, authToken);
            }

            @Override
            public void onResponse(JSONObject response) {
                // 记录配置响应
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + response);
                // The shared field is replaced here, so getConfig can return this Detail before
                // the account and payment steps have finished.
                cachedConfig = ResponseParser.parseDetail(response);
                ((Item) cachedConfig).code = 200;
                reportConfigEvent(StringCipher.decrypt(""), cachedConfig.tag, cachedConfig.success, cachedConfig.category, cachedConfig.updateEnabled);
                AccountManager.getInstance().loadAccount(AppManager2.getApplication().getApplicationContext(), authToken -> {
                    onAccountLoaded(authToken);
                });
            }
        }, new NetCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AdLogger.warn(StringCipher.decrypt(""), StringCipher.decrypt("") + error.getMessage());
                reportLog(StringCipher.decrypt(""), error.getMessage());
                // 重置请求状态
                requesting = false;
                // 首次失败时重试一次，否则返回失败结果
                if (retryAttempts == 0) {
                    retryAttempts++;
                    AdLogger.warn(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    requestSync();
                } else {
                    // A failure is delivered only to configCallbacks; pendingCallbacks are left
                    // untouched.
                    Detail defaultConfig = new Detail();
                    ((Item) defaultConfig).code = 500;

                    notifyCallbacks(defaultConfig);
                }

            }
        });
    }


    /**
     * Answers from memory with code 200 when a tag is known, whether restored or saved. When
     * offline it answers with code -1. Otherwise it queues the callback and starts
     * loadRemoteConfig. While that request is running, later calls join the same queue because of
     * the loading guard, and all of them get the one result.
     */
    public void fetchConfig(final ItemCallback callback) {
        // 检查是否已有配置标识
        if (!TextUtils.isEmpty(currentTag)) {
            Item result = new Item();
            result.code = 200;
            result.tag = currentTag;
            result.success = resultCode;
            result.category = configVersion;
            result.updateEnabled = isEnabled;

            callback.onResult(result);
            return;
        }

        // 检查网络状态
        if (!DeviceInfo.isNetworkConnected(AppManager2.getApplication().getApplicationContext())) {
            Item errorResult = new Item();
            errorResult.code = -1;
            callback.onResult(errorResult);
            return;
        }

        // 添加到待处理队列
        addPendingCallback(callback);

        // 加载远程配置
        loadRemoteConfig();
    }


    /**
     * Returns null until requestSync has received its first response.
     */
    public Detail getConfig() {
        return cachedConfig;
    }

    public String getCurrentTag() {
        return currentTag;
    }

    /**
     * Spreads syncs during 00:00 to 00:10 over a per-device minute. For example, at 00:03 with
     * delayMinute 7 the delay is (7-3)*60000 = 240000 ms, so the sync runs at about 00:07. With
     * delayMinute 2 the delay is negative and is clamped to 0. Outside the window, requestSync is
     * called directly.
     */
    public void syncIfNeeded() {
        if (cacheFresh && isSameDay(System.currentTimeMillis(), lastCheckTime)) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Covers minute 10 as well, because the test is <= 10.
        boolean isNightTime = (hour == 0) && (minute <= 10);

        if (isNightTime) {
            if (syncScheduled) {
                AdLogger.warn(StringCipher.decrypt(""), StringCipher.decrypt(""));
                return;
            }

            // 计算延迟（基于设备ID的哈希值）
            if (delayMinute == 0) {
                // hashCode % 10 lies between -9 and 9, and abs maps it to 0 to 9. A result of 0 is
                // recomputed on each call but always comes out the same.
                delayMinute = Math.abs(DeviceInfo.getUniqueId(AppManager2.getApplication()).hashCode() % 10);
            }

            // The seconds are only logged; the delay uses whole minutes, so it may run up to 59
            // seconds past the target minute.
            int currentSecond = calendar.get(Calendar.SECOND);
            long delayMillis = ((delayMinute - minute) * 60 * 1000L);
            if (delayMillis < 0) {
                delayMillis = 0;
            }

            AdLogger.warn(StringCipher.decrypt(""), StringCipher.decrypt("") + minute + StringCipher.decrypt("") + currentSecond);
            AdLogger.warn(StringCipher.decrypt(""), StringCipher.decrypt("") + delayMillis);

            mainHandler.postDelayed(() -> scheduleDailySyncInternal(), delayMillis);
            // Cleared by scheduleDailySyncInternal before it syncs, so a later window can post
            // again.
            syncScheduled = true;
        } else {
            requestSync();
        }
    }


    private void scheduleDailySyncInternal() {
        // 清除调度标志
        syncScheduled = false;
        // 执行同步
        requestSync();
    }

    /**
     * Builds a JSON event holding the tag and the message, with a null message replaced by a fixed
     * decrypted text, and sends it through EventReporter. A JSONException is only printed, and the
     * partly filled object is still sent.
     */
    private void reportLog(String tag, String message) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringCipher.decrypt(""), tag);
            String value = message == null ? StringCipher.decrypt("") : message;
            object.put(StringCipher.decrypt(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AdLogger.isDebug()) {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + object.toString(), 2);
        }
        EventReporter.getInstance(AppManager2.getApplication()).report(StringCipher.decrypt(""), object);
    }

    public boolean isStoppedFlag() {
        // Reads a stored boolean that defaults to false; it does not read the in-memory isStopped
        // field.
        return localStorage.getBoolean(StringCipher.decrypt(""), false);
    }

    /**
     * A known payment result wins; otherwise the stored success flag decides.
     */
    public boolean isCacheEnabled() {
        if (cachedEnabled != null) {
            return cachedEnabled;
        }
        return resultCode;
    }

    /**
     * Reads the tag, success flag, version and enabled flag once. cachedEnabled is set only when
     * its key exists, so otherwise it stays null. The tag is pushed to the app config on every
     * call, when non-empty and when the config exists.
     */
    public void restoreState() {
        if (!initialized) {
            String savedTag = localStorage.getString(StringCipher.decrypt(""));
            boolean savedFlag = localStorage.getBoolean(StringCipher.decrypt(""), true);

            this.currentTag = savedTag;
            this.resultCode = savedFlag;

            this.configVersion = localStorage.getInt(StringCipher.decrypt(""));
            this.isEnabled = localStorage.getBoolean(StringCipher.decrypt(""));

            // 加载缓存的启用状态
            if (localStorage.contains(StringCipher.decrypt(""))) {
                this.cachedEnabled = localStorage.getBoolean(StringCipher.decrypt(""));
            }


            initialized = true;
        }

        // 同步标识到应用配置
        if (!TextUtils.isEmpty(currentTag) && AppManager2.getAppConfig() != null) {
            AppManager2.getAppConfig().saveTag(currentTag);
        }
    }

    /**
     * Stores a true flag after onConfigLoaded or applyDetail has applied a detail.
     */
    private void markInitialized() {
        localStorage.putBoolean(StringCipher.decrypt(""), true);
    }

    /**
     * When the cached config lists allowed codes, any other status is reported as an event but not
     * sent. A missing or empty list allows every code. For example, with allowed ["1","3"], status
     * 2 becomes "2", is not found, and the method returns after reportEvent. Codes are compared as
     * strings.
     */
    public void loadWithCache(int statusCode, String callbackUrl) {
        Application ctx = AppManager2.getApplication();
        if (ctx == null) return;

        // 检查远程配置允许的状态码
        if (cachedConfig != null && cachedConfig.allowedCodes != null && !cachedConfig.allowedCodes.isEmpty()) {

            if (!cachedConfig.allowedCodes.contains(String.valueOf(statusCode))) {
                AdLogger.warn(StringCipher.decrypt(""), StringCipher.decrypt("") + statusCode + StringCipher.decrypt(""));
                ReportUtil.reportEvent(statusCode, callbackUrl, true, false);
                return;
            }
        }

        // 创建报告实例并发送
        ReportApi reportInstance = new ReportApi(ctx);
        reportInstance.reportResult(statusCode, callbackUrl);
    }

    /**
     * Unlike loadWithCache, this does not check the status against allowedCodes.
     */
    public void reportStatus(int statusCode) {
        Application ctx = AppManager2.getApplication();
        if (ctx == null) return;

        ReportApi reportInstance = new ReportApi(ctx);
        reportInstance.reportStatus(statusCode);
    }

    /**
     * Creates the loader lazily and reuses it. On success it records the endpoint as ok and calls
     * back with true and an empty message; on error it records a failure and calls back with false
     * and the error message. A null callback is allowed.
     */
    public void loadRemoteData(String endpoint, StatisticCallback callback) {
        Application ctx = AppManager2.getApplication();
        if (ctx == null) return;

        // 创建配置加载器实例
        if (remoteConfigLoader == null) {
            remoteConfigLoader = new RemoteConfigLoader(ctx);
        }

        remoteConfigLoader.load(endpoint, new NetCallbacks.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ReportUtil.setStatus(endpoint, true);
                if (callback != null) {
                    callback.onResult(true, "");
                }
            }
        }, new NetCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ReportUtil.setStatus(endpoint, false);
                if (callback != null) {
                    callback.onResult(false, error.getMessage());
                }
            }
        });
    }

    /**
     * Starts the same-day suppression used by requestSync, syncIfNeeded and loadConfig.
     */
    public void markCacheValid() {
        cacheFresh = true;
        lastCheckTime = System.currentTimeMillis();
    }

    public void scheduleSync(int validation) {
        // handleStateChange runs through ThreadHelper, not on the caller's thread.
        ThreadHelper.executeTask(() -> handleStateChange(validation));
    }

    /**
     * When the cache is fresh, the listener gets cachedConfig at once. When offline, it gets the
     * last JSON-cached Detail, or code -1 if there is none. In the background it gets -2.
     * Otherwise the listener is queued and the validation code is applied. The listener is called
     * only when a requestSync completes, which may be a later one if this state change does not
     * start one.
     */
    public void loadConfig(int validation, RegisterListener listener) {
        if (cacheFresh) {
            listener.onDone(cachedConfig);
        } else {
            // 无网络时使用本地缓存的配置
            if (!DeviceInfo.isNetworkConnected(AppManager2.getApplication().getApplicationContext())) {
                Detail detail = loadCachedConfig();
                if (detail == null) {
                    detail = new Detail();
                    ((Item) detail).code = -1;
                }
                listener.onDone(detail);
                return;
            }
            if (isStopped) {
                Detail detail = new Detail();
                ((Item) detail).code = -2;
                listener.onDone(detail);
                return;
            }
            addConfigCallback(listener);
            scheduleSync(validation);
        }
    }

    /**
     * Acts only while the permission is not granted and no sync is running. When the foreground
     * has been seen and the user is logged in, it starts requestDetail. Otherwise it marks
     * pendingRetry for replay, and if the foreground has not been seen yet it also triggers a
     * user-info fetch whose result is ignored.
     */
    public void requestPendingConfig() {
        if (!permissionGranted && !requesting) {
            boolean configReady = hasConfig;
            if (configReady && userLoggedIn) {
                requestDetail();
            } else {
                pendingRetry = true;
                if (!configReady) {
                    // 仅触发用户信息拉取，结果不处理
                    ServiceLocator.get(AccountService.class).fetchUserInfo(new NetCallbacks.ResponseListener<UserInfo>() {
                        @Override
                        public void onResponse(UserInfo info) {
                        }
                    }, new NetCallbacks.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Calls each queued listener once with the same Detail and then empties the list.
     */
    private void notifyCallbacks(Detail config) {
        List<RegisterListener> callbacks = configCallbacks;
        if (callbacks != null) {
            for (RegisterListener callback : callbacks) {
                callback.onDone(config);
            }
            configCallbacks.clear();
        }
    }

    private void dispatchPendingCallbacks(Item result) {
        // Any result ends the deferred detail request, so its replay flag is dropped.
        pendingRetry = false;
        List<ItemCallback> callbacks = pendingCallbacks;
        if (callbacks != null) {
            for (ItemCallback callback : callbacks) {
                callback.onResult(result);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Null listeners are ignored; the ArrayList fallback applies only if the list is null, since
     * the constructor already creates it.
     */
    private void addConfigCallback(RegisterListener listener) {
        if (listener == null) {
            return;
        }
        if (configCallbacks == null) {
            configCallbacks = new ArrayList<>();
        }
        configCallbacks.add(listener);
    }

    private void addPendingCallback(ItemCallback callback) {
        if (callback == null) {
            return;
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        pendingCallbacks.add(callback);
    }

    /**
     * Starts all ad platforms only when isCacheEnabled is false. For example, cachedEnabled false
     * starts them, while cachedEnabled null with resultCode true returns here.
     */
    private void checkAndReport() {
        if (isCacheEnabled()) {
            return;
        }

        if (AppManager2.getAppConfig() != null) {
            AdPlatformManager.create(AppManager2.getAppConfig()).startAll();
        }

    }


    /**
     * Formats both times with the decrypted pattern in the default time zone and compares the
     * strings. A new formatter per call avoids sharing a SimpleDateFormat, which is not
     * thread-safe.
     */
    private boolean isSameDay(long time1, long time2) {
        SimpleDateFormat formatter = new SimpleDateFormat(StringCipher.decrypt(""));
        return formatter.format(new java.util.Date(time1)).equals(formatter.format(new java.util.Date(time2)));
    }

    /**
     * Codes 1 and 2 grant the permission and codes 3 and 4 mark the user as logged in; only the
     * first change starts a sync, and other codes are ignored. For example, code 3 while logged
     * out sets the login flag, replays a pending detail request if the foreground has been seen,
     * then calls requestSync.
     */
    private void handleStateChange(int validation) {
        if (validation != 1 && validation != 2) {
            if ((validation == 3 || validation == 4) && !userLoggedIn) {
                userLoggedIn = true;
                if (pendingRetry && hasConfig) {
                    requestPendingConfig();
                }
                requestSync();
            }
        } else if (!permissionGranted) {
            permissionGranted = true;
            requestSync();
        }
    }

    /**
     * The response becomes an Item with code 200 and is reported. When the account policy skips
     * the account step, it goes straight to the payment check; otherwise it waits for the auth
     * token first.
     */
    private void loadRemoteConfig() {
        if (loading) {
            return;
        }
        loading = true;
        new ReportApi(AppManager2.getApplication().getApplicationContext())
                .requestItem(new NetCallbacks.ResponseListener<JSONObject>() {

            private void onAccountLoaded(Item item, String authToken) {
                if (!TextUtils.isEmpty(authToken)) {
                    item.success = true;
                }
                checkItemPayment(item);
            }

            @Override
            public void onResponse(JSONObject response) {
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + response);
                Item item = ResponseParser.parseItem(response);
                item.code = 200;
                String tag = item.tag;
                boolean success = item.success;
                reportConfigEvent(StringCipher.decrypt(""), tag, success, item.category, item.updateEnabled);
                if (AccountPolicy.Mode.skipAccount()) {
                    checkItemPayment(item);
                } else {
                    AccountManager.getInstance().loadAccount(AppManager2.getApplication().getApplicationContext(),
                            authToken -> onAccountLoaded(item, authToken));
                }
            }
        }, new NetCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AdLogger.warn(StringCipher.decrypt(""), StringCipher.decrypt("") + error.getMessage());
                reportLog(StringCipher.decrypt(""), error.getMessage());
                // 首次失败时重试一次，否则返回失败结果
                if (loadRetryAttempts == 0) {
                    loadRetryAttempts++;
                    AdLogger.warn(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    // Cleared before the retry so that the recursive call gets past the loading
                    // guard.
                    loading = false;
                    loadRemoteConfig();
                } else {
                    // Once the retry has been used, every queued ItemCallback receives code 500.
                    Item item = new Item();
                    item.code = 500;
                    dispatchPendingCallbacks(item);
                    loading = false;
                }
            }
        });
    }

    /**
     * Follows the same chain as requestSync, but with false as the reporter argument, and its
     * result goes to pendingCallbacks through applyDetail. On error it sends 500 to those
     * callbacks, frees the guard and replays a deferred sync.
     */
    private void requestDetail() {
        if (pendingStart) {
            return;
        }
        pendingStart = true;
        new AppStatsReporter(AppManager2.getApplication().getApplicationContext())
                .reportWithCallback(false, new NetCallbacks.ResponseListener<JSONObject>() {

            private void onAccountLoaded(Detail detail, String authToken) {
                if (!TextUtils.isEmpty(authToken)) {
                    detail.success = true;
                }
                if (AppManager2.getAppConfig().getPayService() != null) {
                    AppManager2.getAppConfig().getPayService().checkPayment(detail, new PayService.LoadCallback() {
                        @Override
                        public void onLoaded(boolean loaded) {
                            detail.loaded = loaded;
                            ThreadHelper.executeTask(() -> applyDetail(detail, loaded));
                        }
                    });
                } else {
                    applyDetail(detail, null);
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + response);
                Detail detail = ResponseParser.parseDetail(response);
                ((Item) detail).code = 200;
                String tag = detail.tag;
                boolean success = detail.success;
                reportConfigEvent(StringCipher.decrypt(""), tag, success, detail.category, detail.updateEnabled);
                AccountManager.getInstance().loadAccount(AppManager2.getApplication().getApplicationContext(),
                        authToken -> onAccountLoaded(detail, authToken));
            }
        }, new NetCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AdLogger.warn(StringCipher.decrypt(""), StringCipher.decrypt("") + error.getMessage());
                reportLog(StringCipher.decrypt(""), error.getMessage());
                Item item = new Item();
                item.code = 500;
                dispatchPendingCallbacks(item);
                pendingStart = false;
                if (pendingSync) {
                    requestSync();
                }
            }
        });
    }

    /**
     * With a pay service, the result is finished through ThreadHelper together with the loaded
     * flag. Without one, it finishes inline with enabled set to null.
     */
    private void checkItemPayment(Item item) {
        if (AppManager2.getAppConfig().getPayService() != null) {
            AppManager2.getAppConfig().getPayService().checkPayment(item, new PayService.LoadCallback() {
                @Override
                public void onLoaded(boolean loaded) {
                    item.loaded = loaded;
                    ThreadHelper.executeTask(() -> finishResult(item, loaded));
                }
            });
        } else {
            finishResult(item, null);
        }
    }

    /**
     * Keeps the values in memory only, because persist is false. Once a non-empty tag is saved,
     * later fetchConfig calls are answered without a request. loading is cleared last, after the
     * callbacks.
     */
    private void finishResult(Item result, Boolean enabled) {
        saveConfig(result.tag, result.success, result.category, result.updateEnabled, false, enabled);
        ItemExtras.apply(result.extras);
        dispatchPendingCallbacks(result);
        loading = false;
    }

    /**
     * Marks the day as fresh and stores every value. saveConfig must run before checkAndReport,
     * because it sets the cachedEnabled that isCacheEnabled reads. The JSON copy written last is
     * what loadConfig falls back to when offline.
     */
    private void onConfigLoaded(Detail config, Boolean enabled) {
        getInstance().markCacheValid();
        SplashFlag.getInstance().save(config);
        // 保存到本地存储
        saveConfig(config.tag, config.success, config.category, config.updateEnabled, true, enabled);
        markInitialized();

        // 设置用户ID
        AccountService userService = ServiceLocator.get(AccountService.class);
        if (userService != null && config.userProfile != null) {
            userService.setUserId(config.userProfile.userId);
        }

        notifyCallbacks(config);
        requesting = false;
        checkAndReport();
        saveConfigCache(config);
    }

    /**
     * Stores values only when success is false; for example, a successful detail updates memory
     * only. Unlike onConfigLoaded, it neither marks the cache fresh nor writes the JSON copy.
     */
    private void applyDetail(Detail detail, Boolean enabled) {
        SplashFlag.getInstance().save(detail);
        markInitialized();
        String tag = detail.tag;
        boolean success = detail.success;
        // 失败结果才写入本地存储
        saveConfig(tag, success, detail.category, detail.updateEnabled, !success, enabled);

        // 设置用户ID
        AccountService userService = ServiceLocator.get(AccountService.class);
        if (userService != null && detail.userProfile != null) {
            userService.setUserId(detail.userProfile.userId);
        }

        dispatchPendingCallbacks(detail);
        pendingStart = false;
        // Replays a requestSync that arrived while this detail request was running.
        if (pendingSync) {
            AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt(""));
            requestSync();
        }
    }

    /**
     * Updates the in-memory values and starts the module when updates switch on or an earlier
     * start was deferred. For example, with isEnabled false, updateEnabled true and initialisation
     * pending, enableDeferred becomes true; a later call with updates on and initialisation done
     * starts the module and clears the flag. An empty tag leaves the stored tag unchanged, and a
     * null enabled is not written.
     */
    private void saveConfig(String tag, boolean success, int category, boolean updateEnabled, boolean persist, Boolean enabled) {
        currentTag = tag;
        resultCode = success;
        configVersion = category;
        // 开启时启动模块，初始化未完成则推迟
        if (updateEnabled && (!isEnabled || enableDeferred)) {
            if (!AppManager2.isInitPending()) {
                ModuleStarter.getInstance().start();
                enableDeferred = false;
            } else {
                enableDeferred = true;
            }
        }
        isEnabled = updateEnabled;
        cachedEnabled = enabled;
        if (!TextUtils.isEmpty(tag) && AppManager2.getAppConfig() != null) {
            AppManager2.getAppConfig().saveTag(tag);
        }
        if (persist) {
            if (!TextUtils.isEmpty(tag)) {
                localStorage.putString(StringCipher.decrypt(""), tag);
            }
            localStorage.putBoolean(StringCipher.decrypt(""), success);
            localStorage.putInt(StringCipher.decrypt(""), category);
            localStorage.putBoolean(StringCipher.decrypt(""), updateEnabled);
            if (enabled != null) {
                localStorage.putBoolean(StringCipher.decrypt(""), enabled);
            }
        }
    }

    /**
     * Builds a config event and sends it like reportLog; a JSONException is printed and the
     * partial object is still sent.
     */
    private void reportConfigEvent(String type, String tag, boolean success, int category, boolean updateEnabled) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringCipher.decrypt(""), type);
            object.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
            object.put(StringCipher.decrypt(""), tag);
            object.put(StringCipher.decrypt(""), success);
            object.put(StringCipher.decrypt(""), category);
            object.put(StringCipher.decrypt(""), updateEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AdLogger.isDebug()) {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + object.toString(), 2);
        }
        EventReporter.getInstance(AppManager2.getApplication()).report(StringCipher.decrypt(""), object);
    }

    /**
     * Serialises the Detail with fastjson on a background thread, so the write may finish after
     * onConfigLoaded has returned.
     */
    private void saveConfigCache(final Detail config) {
        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                localStorage.putString(StringCipher.decrypt(""), JSON.toJSONString(config));
            }
        });
    }

    /**
     * A missing entry or any parse failure returns null, which loadConfig turns into code -1.
     */
    private Detail loadCachedConfig() {
        try {
            String json = localStorage.getString(StringCipher.decrypt(""));
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return JSON.parseObject(json, Detail.class);
        } catch (Exception e) {
            return null;
        }
    }

}
