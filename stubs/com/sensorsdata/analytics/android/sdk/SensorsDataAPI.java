// Stand-in for Sensors Analytics' SensorsDataAPI (com.sensorsdata.analytics.android.sdk; the SDK is not served
// by any registry). It keeps the ids and properties it is given and hands each tracked event to the app's callback
// and listeners and logs it (android.util.Log, when the log is enabled), but has no server to send to: flush()
// sends nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SAConfigOptions options;
    private boolean log;
    private String distinctId;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<SAEventListener> listeners = new ArrayList<>();
    private SensorsDataTrackEventCallBack trackEventCallBack;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
        INSTANCE.log = options != null && options.log;
    }

    public void enableLog(boolean enable) {
        log = enable;
    }

    public void identify(String id) {
        distinctId = id;
        if (log) {
            Log.i(TAG, "identify " + id);
        }
        for (SAEventListener listener : listeners) {
            listener.identify();
        }
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void profileSetOnce(JSONObject properties) {
        merge(profile, properties, false);
    }

    public void registerSuperProperties(JSONObject properties) {
        merge(superProperties, properties, true);
    }

    public void addEventListener(SAEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        trackEventCallBack = callBack;
    }

    /** Records [eventName]: the app's callback sees it first, then the listeners. */
    public void track(String eventName, JSONObject properties) {
        JSONObject props = properties == null ? new JSONObject() : properties;
        if (trackEventCallBack != null && !trackEventCallBack.onTrackEvent(eventName, props)) {
            return;
        }
        if (log) {
            Log.i(TAG, "track " + eventName + " " + props);
        }
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("properties", props);
        } catch (JSONException ignored) {
        }
        for (SAEventListener listener : listeners) {
            listener.trackEvent(event);
        }
    }

    public void trackFragmentAppViewScreen() {
    }

    public void trackInstallation(String eventName) {
        track(eventName, null);
    }

    /** Sends the recorded events: there is no server here. */
    public void flush() {
    }

    private static void merge(JSONObject target, JSONObject source, boolean overwrite) {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (overwrite || !target.has(key)) {
                try {
                    target.put(key, source.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }
}
