/*
 * Starts a device-id library, fetches a query id and then a device label from it, and releases the
 * work and callbacks that were waiting on each. init checks the key, restores a stored user id,
 * configures Main and calls requestQueryId. handleQueryResult retries once on an unusable id, then
 * marks the helper initialized, runs queued tasks and requests the device label. The label's
 * arrival sets deviceId and answers queued callbacks. A query id that differs from the session's
 * user id is bound through UserService2, or is held in pendingUserId until flushPendingUserId is
 * called.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DeviceIdHelper {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile DeviceIdHelper instance;
    /**
     * Set by init only when a key is present; requestQueryId and the KeyValueStore calls depend on
     * it.
     */
    private Context context;
    /**
     * Counts unusable query ids over the instance's life and is never reset, so only the first one
     * triggers a retry.
     */
    private int retryCount = 0;
    /**
     * Becomes true once handleQueryResult finishes, whatever the outcome; until then runWhenReady
     * queues tasks instead of posting them.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set only by onDeviceLabelReceived; a null label leaves it null, so callbacks keep queuing.
     */
    private volatile String deviceId = null;
    /**
     * Copy-on-write lists allow tasks and callbacks to be added from any thread while the lists
     * are being iterated.
     */
    private List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    private List<BiddingCallback<String>> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * A query id that could not be bound yet because UserService2 had no user info.
     */
    private String pendingUserId;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static DeviceIdHelper getInstance() {
        long startMs = System.currentTimeMillis();
        if (instance == null) {
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper();
                }
            }
        }
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
        return instance;
    }

    /**
     * Without a device SDK key, this reports failure through the config's init callback with a
     * null user id, logs a warning and returns before context is set, so no query is started.
     */
    public void init(Application application, AdConfig adConfig) {
        long startMs = System.currentTimeMillis();
        String appKey = adConfig.getDeviceSdkKey();
        if (TextUtils.isEmpty(appKey)) {
            AdCallback3 initCallback = adConfig.getInitCallback();
            if (initCallback != null) {
                initCallback.onInitResult(false, null);
            }
            AdLogger.warn(null,
                    StringCipher.decrypt(""));
            {
                long spentMs = System.currentTimeMillis() - startMs;
                if( spentMs > 1779188616574L ) {
                    System.out.println(spentMs + "");
                }
            }
            return;
        }

        this.context = application;


        // A locally stored user id is put on AppManager2 before the query starts, so it is in
        // place before any query result arrives.
        String userId = new KeyValueStore(application, StringCipher.decrypt("")).getString(StringCipher.decrypt(""));
        if (!TextUtils.isEmpty(userId)) {
            AppManager2.setUserId(userId);
        }

        Main.init(application, appKey);
        Main.setConfig(StringCipher.decrypt(""), StringCipher.decrypt(""));
        Main.setConfig(StringCipher.decrypt(""), StringCipher.decrypt(""));
        Main.setConfig(StringCipher.decrypt(""), StringCipher.decrypt(""));
        // The query starts only after Main.init and its settings.
        requestQueryId();
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
    }

    /**
     * Before initialization, tasks are queued and later run together by runPendingTasks;
     * afterwards each one is posted at once through ThreadHelper.
     */
    public void runWhenReady(Runnable runnable) {
        long startMs = System.currentTimeMillis();
        if (initialized.get()) {
            if (runnable != null) {
                ThreadHelper.post(runnable);
            }
        } else {
            pendingTasks.add(runnable);
        }
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
    }

    /**
     * A callback added after the device label is known gets the current deviceId; an earlier one
     * waits in pendingCallbacks for notifyCallbacks.
     */
    public void addDeviceIdCallback(BiddingCallback<String> callback) {
        long startMs = System.currentTimeMillis();
        if (deviceId != null) {
            if (callback != null) {
                ThreadHelper.post(() -> {
                    notifyDeviceId(callback);
                });
            }
        } else {
            pendingCallbacks.add(callback);
        }
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
    }

    /**
     * Binds a query id that saveUserId set aside because no user info existed yet; this does
     * nothing when no id is pending.
     */
    public void flushPendingUserId() {
        long startMs = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pendingUserId)) {
            registerUser(pendingUserId);
            pendingUserId = null;
        }
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
    }


    private void requestQueryId() {
        long startMs = System.currentTimeMillis();
        long startTime = SystemClock.elapsedRealtime();
        // startTime is taken before the call so handleQueryResult can log and track how long the
        // query took; a retry takes a new one.
        Main.getQueryID(context, AppManager2.getChannelId(), buildChecksumToken(), 1,
                qid -> handleQueryResult(startTime, qid));
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
    }

    /**
     * Builds the token from a CRC32 of the app key plus client id, formatted and lower-cased,
     * followed by that same text and a fixed suffix; any exception yields null, which is passed to
     * getQueryID as it is.
     */
    private String buildChecksumToken() {
        long startMs = System.currentTimeMillis();
        String result;
        try {
            String raw = AppManager2.getAppKey() + AppManager2.getClientId(context);
            CRC32 crc = new CRC32();
            crc.update(raw.getBytes());
            long crcVal = crc.getValue();
            String crcHex = String.format(StringCipher.decrypt(""), crcVal).toLowerCase();
            result = crcHex + raw + StringCipher.decrypt("");
        } catch (Exception e) {
            result = null;
            {
                long spentMs = System.currentTimeMillis() - startMs;
                if( spentMs > 1779188616574L ) {
                    System.out.println(spentMs + "");
                }
            }
            return result;
        }
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
        return result;
    }

    private void handleQueryResult(long startTime, String qid) {
        long startMs = System.currentTimeMillis();
        // An id made only of zeros is not a real one.
        boolean isLegitimateId = false;
        // For example, "0000" and a blank string are both rejected because trimming leaves no
        // non-zero character, while " 00a0 " is accepted.
        if (!TextUtils.isEmpty(qid)) {
            char[] chars = qid.trim().toCharArray();
            for (char c : chars) {
                if (c != '0') {
                    isLegitimateId = true;
                    break;
                }
            }
        }
        AdLogger.debug(StringCipher.decrypt(""),
                StringCipher.decrypt("") + qid);
        if (!isLegitimateId) {
            String ifaKey = StringCipher.decrypt("");
            AdLogger.error(StringCipher.decrypt(""), ifaKey);

            if (AppManager2.isDebug() && DeviceInfo.isDebuggable(context)) {
                DeviceStore.save(context, ifaKey, true);
            }

            // The first bad id triggers a retry (count 1); from the second on, processing
            // continues with isLegitimateId false.
            retryCount++;
            if (retryCount <= 1) {
                requestQueryId();
                {
                    long spentMs = System.currentTimeMillis() - startMs;
                    if( spentMs > 1779188616574L ) {
                        System.out.println(spentMs + "");
                    }
                }
                // Returning here leaves initialization to the result of the retried query.
                return;
            }
        } else {
            AdLogger.debug(StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
            // Only a usable id is saved as the user id.
            saveUserId(qid);
        }

        long cost = SystemClock.elapsedRealtime() - startTime;
        AdLogger.info(StringCipher.decrypt(""),
                StringCipher.decrypt("") + cost +
                        StringCipher.decrypt(""), 2);
        EventTracker3.track(StringCipher.decrypt(""),
                AppManager2.getSession().getUserId(), cost);

        // Initialization is marked done even when the id was unusable, so waiting tasks still run.
        initialized.set(true);
        AdCallback3 callback = AppManager2.getAppConfig().getInitCallback();
        if (callback != null) {
            // Passes whatever user id the session holds, which may be the one restored in init.
            callback.onInitResult(isLegitimateId, AppManager2.getSession().getUserId());
        }
        // Posted, so queued tasks run through ThreadHelper rather than inside this result
        // callback.
        ThreadHelper.post(() -> {
            runPendingTasks();
        });

        ReportUtil.reportDataStore(isLegitimateId);
        // The device label is requested only after the query-id step has finished.
        requestDeviceLabel();
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
    }

    private void saveUserId(String userId) {
        long startMs = System.currentTimeMillis();
        // An id that already matches the session's user id is only logged.
        if (!userId.equals(AppManager2.getSession().getUserId())) {
            AppManager2.setUserId(userId);
            UserService2 timableService = ServiceLocator.get(UserService2.class);
            // Without user info the bind is postponed, but the user id on AppManager2 has already
            // been updated.
            if (timableService.getUserInfo() == null) {
                pendingUserId = userId;
                AdLogger.warn(StringCipher.decrypt(""),
                        StringCipher.decrypt(""));
                {
                    long spentMs = System.currentTimeMillis() - startMs;
                    if( spentMs > 1779188616574L ) {
                        System.out.println(spentMs + "");
                    }
                }
                return;
            }
            registerUser(userId);
        } else {
            AdLogger.logVerbose(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""), 2);
        }
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
    }

    /**
     * Runs every queued task in insertion order, then empties the queue.
     */
    private void runPendingTasks() {
        long startMs = System.currentTimeMillis();
        List<Runnable> pending = pendingTasks;
        if (pending.size() > 0) {
            for (Runnable runnable: pending) {
                runnable.run();
            }
            pending.clear();
        }
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
    }

    private void requestDeviceLabel() {
        long startMs = System.currentTimeMillis();
        long startTime = SystemClock.elapsedRealtime();
        Main.getDeviceLabel(1, label -> onDeviceLabelReceived(startTime, label));
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
    }

    private void onDeviceLabelReceived(long startTime, String label) {
        long startMs = System.currentTimeMillis();
        // Set before callbacks are notified, so any later addDeviceIdCallback call is answered
        // directly.
        deviceId = label;
        long finishTime = SystemClock.elapsedRealtime();
        long time = finishTime - startTime;
        // Affects only the log text; the label is stored and delivered even when it counts as
        // invalid.
        boolean isIllegal = isInvalidId(label);
        AdLogger.log(StringCipher.decrypt(""),
                StringCipher.decrypt("") + (isIllegal ? StringCipher.decrypt("") : StringCipher.decrypt("")) +
                        StringCipher.decrypt("") + label +
                        StringCipher.decrypt("") + time + StringCipher.decrypt(""));
        EventTracker3.track(StringCipher.decrypt(""), label, time);
        // Queued callbacks receive this label, not a later read of the field.
        ThreadHelper.post(() -> {
            notifyCallbacks(label);
        });
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
    }

    private void notifyCallbacks(String deviceId) {
        long startMs = System.currentTimeMillis();
        List<BiddingCallback<String>> pending = pendingCallbacks;
        if (pending.size() > 0) {
            for (BiddingCallback<String> callback: pending) {
                callback.onSuccess(deviceId);
            }
            pending.clear();
        }
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
    }

    /**
     * An id is invalid when it is null, empty, or equal to a fixed value from StringCipher.
     */
    private boolean isInvalidId(String deviceId) {
        long startMs = System.currentTimeMillis();
        boolean result = TextUtils.isEmpty(deviceId) || StringCipher.decrypt("").equals(deviceId);
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
        return result;
    }

    /**
     * Reads the field when the posted task runs, so it delivers the label stored at that moment.
     */
    private void notifyDeviceId(BiddingCallback callback) {
        long startMs = System.currentTimeMillis();
        callback.onSuccess(deviceId);
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
    }

    /**
     * The success handler persists the user id; a failure is only logged with its network
     * response, and nothing is retried or held.
     */
    private void registerUser(String userId) {
        long startMs = System.currentTimeMillis();
        UserService2 timableService = ServiceLocator.get(UserService2.class);
        timableService.bindUserId(userId, jsonRet -> onRegisterSuccess(userId, jsonRet), error -> {
            long errorStartMs = System.currentTimeMillis();
            AdLogger.debug(
                    StringCipher.decrypt(""), StringCipher.decrypt("") +
                            error.networkResponse);
            {
                long spentMs = System.currentTimeMillis() - errorStartMs;
                if( spentMs > 1779188616574L ) {
                    System.out.println(spentMs + "");
                }
            }
        });
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
    }

    /**
     * Persists the bound user id locally through KeyValueStore.
     */
    private void onRegisterSuccess(String userId, JSONObject jsonRet) {
        long startMs = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, StringCipher.decrypt(""));
        store.putString(StringCipher.decrypt(""), userId);
        AdLogger.debug(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        {
            long spentMs = System.currentTimeMillis() - startMs;
            if( spentMs > 1779188616574L ) {
                System.out.println(spentMs + "");
            }
        }
    }

    /** The device id found by the device-id SDK, else the SDK's own device id. */
    public static String getDeviceId(Context context) {
        // Falls back to IdProvider until a label arrives, or when the label is empty.
        String id = getInstance().deviceId;
        return !TextUtils.isEmpty(id) ? id : IdProvider.getDeviceId(context);
    }
}
