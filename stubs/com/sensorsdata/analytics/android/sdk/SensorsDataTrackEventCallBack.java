// Stand-in for Sensors Analytics' SensorsDataTrackEventCallBack (the SDK is not served by any registry).
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataTrackEventCallBack {
    /** Called before an event is recorded; false drops it. */
    boolean onTrackEvent(String eventName, JSONObject eventProperties);
}
