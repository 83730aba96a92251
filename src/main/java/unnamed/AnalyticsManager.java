/*
 * Collects analytics events and user profile properties, then forwards them to a stat tracker or
 * to an API client's post or get. Public track methods go through recordEvent into dispatchEvent.
 * While the config reports local-only mode, dispatchEvent queues each call in pendingEvents
 * instead of sending it, and setEnabled(false) later rebuilds the device data and replays that
 * queue through the same path. Profile properties live in a ProfileStore, and each read or
 * read-modify-write of it holds the store's monitor, so the merge in dispatchEvent sees a
 * consistent snapshot.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {

    private final static String TAG = StringCipher.decrypt("");
    /**
     * Filled from the Android id by the constructor or by setEnabled(false), and added to the
     * device map only when non-empty.
     */
    private String deviceId = null;
    /**
     * Read-only map from buildDeviceInfo that is copied into each tracked event. It stays null
     * until the constructor runs outside local-only mode or setEnabled(false) runs.
     */
    private Map<String, Object> commonProperties;
    /**
     * Created lazily by enqueueEvent and guarded by its own monitor for both adding and replaying.
     * It holds calls made in local-only mode until setEnabled(false) replays and clears them.
     */
    private List<EventRecord> pendingEvents;
    private final ProfileStore profileStore;
    private final EventHelper helper;

    /**
     * The record stores the action in eventName and the event name in eventId. setEnabled passes
     * them back in that order, so recordEvent receives the original action again.
     */
    private void enqueueEvent(String eventName, String eventId, JSONObject properties) {
        long start = System.currentTimeMillis();
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        synchronized (pendingEvents) {
            try {
                pendingEvents.add(new EventRecord(eventName, eventId, properties));
            } finally {
                long end = System.currentTimeMillis();
                // Prints the elapsed milliseconds only when they exceed the fixed threshold; most
                // methods here end with the same check.
                if (end - start > 1779188616576L) {
                    System.out.println((end - start) + "");
                }
            }
        }
    }

    /**
     * Compares the stored last-day string with the timestamp formatted by the cached pattern. A
     * null or empty stored day counts as the same day, so the result is true before any day has
     * been stored.
     */
    private boolean isSameDay(long timestamp) {
        long start = System.currentTimeMillis();
        String lastDate = helper.getLastDay();
        if (TextUtils.isEmpty(lastDate)) {
            long end = System.currentTimeMillis();
            if (end - start > 1779188616576L) {
                System.out.println((end - start) + "");
            }
            return true;
        }
        // Reuses the formatter kept in the dateFormat field and builds it only on first use.
        SimpleDateFormat dateFormat = this.dateFormat;
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringCipher.decrypt(""), Locale.getDefault());
            this.dateFormat = dateFormat;
        }

        boolean result = lastDate.equals(dateFormat.format(timestamp));
        long end = System.currentTimeMillis();
        if (end - start > 1779188616576L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * The instance is created when this holder class is first initialised, which the JVM does once
     * and thread-safely. The constructor's device probing therefore runs on the first getInstance
     * call.
     */
    public static class SingletonHolder {
        private static final AnalyticsManager INSTANCE = new AnalyticsManager();

        private SingletonHolder() {
        }

        public static AnalyticsManager getInstance() {
            long start = System.currentTimeMillis();
            AnalyticsManager manager = INSTANCE;
            long end = System.currentTimeMillis();
            if (end - start > 1779188616576L) {
                System.out.println((end - start) + "");
            }
            return manager;
        }
    }

    /**
     * Delegates to the holder, so both getInstance methods return the same object.
     */
    public static AnalyticsManager getInstance() {
        long start = System.currentTimeMillis();
        AnalyticsManager instance = SingletonHolder.getInstance();
        long end = System.currentTimeMillis();
        if (end - start > 1779188616576L) {
            System.out.println((end - start) + "");
        }
        return instance;
    }

    /**
     * Dispatches with no listener or cache store, so the API-client branches of dispatchEvent
     * receive nulls for both.
     */
    private void recordEvent(String action, String eventName, JSONObject properties) {
        long start = System.currentTimeMillis();
        dispatchEvent(action, eventName, properties, null, null);
        long end = System.currentTimeMillis();
        if (end - start > 1779188616576L) {
            System.out.println((end - start) + "");
        }
    }

    public class EventRecord {
        public String eventName;
        public String eventId;
        public JSONObject properties;

        public EventRecord(String eventName, String eventId, JSONObject properties) {
            this.eventName = eventName;
            this.eventId = eventId;
            this.properties = properties;
        }
    }

    /**
     * Gathers OS, model, app version, screen and id entries into a map and returns it read-only.
     * Each probe that can throw is wrapped, so a failure drops only its own entries.
     */
    private Map<String, Object> buildDeviceInfo() {
        long start = System.currentTimeMillis();

        final Map<String, Object> deviceInfo = new HashMap<>();

        deviceInfo.put(StringCipher.decrypt(""), StringCipher.decrypt(""));

        // Entries put before a failing getter stay in the map; only the ones after it are skipped.
        try {
            ReportPolicy policy = ServiceLocator.get(ReportPolicy.class);
            deviceInfo.put(StringCipher.decrypt(""), policy.getAppId());
            deviceInfo.put(StringCipher.decrypt(""), policy.getSDKVersionCode());
            deviceInfo.put(StringCipher.decrypt(""), policy.getSDKVersionCode());
        } catch (Exception e) {
            // policy unavailable: these entries are left out
        }

        final String osVersion = Build.VERSION.RELEASE;
        // A null release string is replaced by a fallback value, so this key is always present.
        deviceInfo.put(StringCipher.decrypt(""), osVersion == null ? StringCipher.decrypt("") : osVersion);
        deviceInfo.put(StringCipher.decrypt(""), AdDebugHelper.getSdkInfo());

        final String model = Build.MODEL;
        // A null or empty model gets a fallback value; otherwise surrounding whitespace is trimmed
        // off.
        if (TextUtils.isEmpty(model)) {
            deviceInfo.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        } else {
            deviceInfo.put(StringCipher.decrypt(""), model.trim());
        }

        // If the package lookup fails, the version entry is omitted and the exception is logged.
        try {
            PackageManager pm = AppManager2.getApplication().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(AppManager2.getApplication().getPackageName(), 0);
            deviceInfo.put(StringCipher.decrypt(""), pi.versionName);
        } catch (Exception e) {
            AdLogger.logWarn(TAG, StringCipher.decrypt(""));
            AdLogger.logError(TAG, e);
        }

        // Starts from the display-metrics size, which can leave out system decorations. On API 17
        // and later the display's real size replaces it.
        DisplayMetrics metrics = AppManager2.getApplication().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        try {
            WindowManager wm = (WindowManager) AppManager2.getApplication()
                    .getSystemService(StringCipher.decrypt(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }

            deviceInfo.put(StringCipher.decrypt(""), AdDebugHelper.getOrientation(rotation, width, height));
            deviceInfo.put(StringCipher.decrypt(""), AdDebugHelper.getScreenMode(rotation, width, height));
        } catch (Exception e) {
            // If the window service or display calls throw, raw width and height are stored
            // instead of orientation and screen mode, so the map holds one of these two shapes.
            deviceInfo.put(StringCipher.decrypt(""), width);
            deviceInfo.put(StringCipher.decrypt(""), height);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            deviceInfo.put(StringCipher.decrypt(""), deviceId);
        }

        try {
            // The read-only wrapper keeps callers from changing the shared commonProperties.
            return Collections.unmodifiableMap(deviceInfo);
        } finally {
            long end = System.currentTimeMillis();
            if (end - start > 1779188616576L) {
                System.out.println((end - start) + "");
            }
        }
    }

    /**
     * Routes one call by its action. In local-only mode it only queues the call. Otherwise one
     * action value builds a full tracked event, two others send the caller's properties through
     * the API client, and any other value sends nothing.
     */
    private void dispatchEvent(String action, String eventName, JSONObject properties,
                               JsonResponseCallback.ResponseListener<JSONObject> listener,
                               JsonResponseCallback.CacheStore cacheStore) {
        long start = System.currentTimeMillis();
        if (ConfigHolder.getConfig().isLocalOnly()) {
            enqueueEvent(action, eventName, properties);
            long end = System.currentTimeMillis();
            if (end - start > 1779188616576L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        try {
            if (StringCipher.decrypt("").equals(action)) {
                // Builds the payload in layers with AdDebugHelper.mergeJson: common device
                // properties first, then the stored profile under the store lock, then the
                // caller's properties.
                JSONObject sendProperties = new JSONObject(commonProperties);

                synchronized (profileStore) {
                    JSONObject profileProperties = profileStore.load();
                    AdDebugHelper.mergeJson(profileProperties, sendProperties);
                }

                AdDebugHelper.mergeJson(properties, sendProperties);

                // Adds a flag for whether the id equals a fixed value, the id itself, and whether
                // the current time falls on the stored last day.
                String androidId = IdProvider.getId(AppManager2.getApplication());
                sendProperties.put(StringCipher.decrypt(""), androidId.equals(StringCipher.decrypt("")));
                sendProperties.put(StringCipher.decrypt(""), androidId);
                long now = System.currentTimeMillis();
                sendProperties.put(StringCipher.decrypt(""), isSameDay(now));
                // When the payload already holds this key and the common map has it too, the
                // common value replaces the payload's value.
                if (sendProperties.has(StringCipher.decrypt("")) &&
                        commonProperties.containsKey(StringCipher.decrypt(""))) {
                    sendProperties.put(StringCipher.decrypt(""),
                            commonProperties.get(StringCipher.decrypt("")));
                }

                // When the feature flag is on, the payload is logged pretty-printed under the
                // event name.
                if (AppManager2.isFeatureEnabled()) {
                    JSONObject temp = new JSONObject();
                    temp.put(eventName, sendProperties);
                    AdLogger.logDebug(StringCipher.decrypt(""), JsonUtils.formatJson(temp.toString()));
                }

                StatTracker.getInstance(AppManager2.getApplication()).dispatch(eventName, sendProperties);
            } else {
                // API requests carry only the caller's properties, without the common or profile
                // data.
                JSONObject sendProperties = new JSONObject();
                AdDebugHelper.mergeJson(properties, sendProperties);

                if (StringCipher.decrypt("").equals(action)) {
                    ApiClient.getInstance().post(sendProperties, listener, cacheStore);
                } else if (StringCipher.decrypt("").equals(action)) {
                    ApiClient.getInstance().get(sendProperties, listener, cacheStore);
                }
            }
        } catch (JSONException e) {
            // A JSONException from any put ends the dispatch with a printed stack trace; the event
            // is neither queued nor retried.
            e.printStackTrace();
        } finally {
            long end = System.currentTimeMillis();
            if (end - start > 1779188616576L) {
                System.out.println((end - start) + "");
            }
        }
    }

    /**
     * Passes a null event name together with the caller's listener and cache store, which reach
     * the API client unchanged.
     */
    public void upload(JSONObject properties, JsonResponseCallback.ResponseListener<JSONObject> listener,
                       JsonResponseCallback.CacheStore cacheStore) {
        long start = System.currentTimeMillis();
        dispatchEvent(StringCipher.decrypt(""), null, properties, listener, cacheStore);
        long end = System.currentTimeMillis();
        if (end - start > 1779188616576L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Goes through recordEvent, so no listener is attached.
     */
    public void trackEvent(String eventName, JSONObject properties) {
        long start = System.currentTimeMillis();
        recordEvent(StringCipher.decrypt(""), eventName, properties);
        long end = System.currentTimeMillis();
        if (end - start > 1779188616576L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Only false has an effect: it refreshes the device id and common properties, then replays
     * each queued record through recordEvent and empties the queue. True leaves all state
     * unchanged.
     */
    public void setEnabled(boolean enabled) {
        long start = System.currentTimeMillis();
        if (!enabled) {
            deviceId = DeviceInfo.getAndroidId(AppManager2.getApplication());
            commonProperties = buildDeviceInfo();

            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    for (EventRecord record : pendingEvents) {
                        recordEvent(record.eventName, record.eventId, record.properties);
                    }
                    pendingEvents.clear();
                }
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1779188616576L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Loads the stored profile, copies the given keys into it with AdDebugHelper.copyJson and
     * saves it. All three steps run under the store lock, so a concurrent dispatch or removal
     * cannot interleave with them.
     */
    public void updateProfile(JSONObject properties) {
        long start = System.currentTimeMillis();
        if (properties == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1779188616576L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        synchronized (profileStore) {
            try {
                JSONObject profileProperties = profileStore.load();
                AdDebugHelper.copyJson(properties, profileProperties);
                profileStore.save(profileProperties);
            } finally {
                long end = System.currentTimeMillis();
                if (end - start > 1779188616576L) {
                    System.out.println((end - start) + "");
                }
            }
        }
    }

    /**
     * Dispatches with a null event name.
     */
    public void trackProfile(JSONObject properties) {
        long start = System.currentTimeMillis();
        recordEvent(StringCipher.decrypt(""), null, properties);
        long end = System.currentTimeMillis();
        if (end - start > 1779188616576L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Replaces the stored profile with an empty object under the store lock.
     */
    public void resetProfile() {
        long start = System.currentTimeMillis();
        synchronized (profileStore) {
            try {
                profileStore.save(new JSONObject());
            } finally {
                long end = System.currentTimeMillis();
                if (end - start > 1779188616576L) {
                    System.out.println((end - start) + "");
                }
            }
        }
    }

    /**
     * Load, remove and save run as one step under the store lock.
     */
    public void removeProperty(String key) {
        long start = System.currentTimeMillis();
        synchronized (profileStore) {
            try {
                JSONObject profileProperties = profileStore.load();
                profileProperties.remove(key);
                profileStore.save(profileProperties);
            } finally {
                long end = System.currentTimeMillis();
                if (end - start > 1779188616576L) {
                    System.out.println((end - start) + "");
                }
            }
        }
    }

    /**
     * Returns whatever load yields, read under the store lock.
     */
    public JSONObject getProfile() {
        long start = System.currentTimeMillis();
        synchronized (profileStore) {
            try {
                return profileStore.load();
            } finally {
                long end = System.currentTimeMillis();
                if (end - start > 1779188616576L) {
                    System.out.println((end - start) + "");
                }
            }
        }
    }

    /**
     * Behaves like trackEvent with an empty property object.
     */
    public void trackSimpleEvent(String eventName) {
        long start = System.currentTimeMillis();
        recordEvent(StringCipher.decrypt(""), eventName, new JSONObject());
        long end = System.currentTimeMillis();
        if (end - start > 1779188616576L) {
            System.out.println((end - start) + "");
        }
    }

    private SimpleDateFormat dateFormat;

    /**
     * In local-only mode the device id and common properties stay null until setEnabled(false).
     * profileStore and helper are created after buildDeviceInfo, which uses neither of them.
     */
    private AnalyticsManager() {
        if (!ConfigHolder.getConfig().isLocalOnly()) {
            deviceId = DeviceInfo.getAndroidId(AppManager2.getApplication());
            commonProperties = buildDeviceInfo();
        }
        profileStore = new ProfileStore();
        helper = new EventHelper();
    }

    /**
     * Each key name is decoded once, when the interface is initialised.
     */
    public interface ProfileKeys {
        String KEY_PRIMARY = StringCipher.decrypt("");
        String KEY_SECONDARY = StringCipher.decrypt("");
        String KEY_EXTRA = StringCipher.decrypt("");
    }
}
