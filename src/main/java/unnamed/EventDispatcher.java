/*
 * Keeps one shared dispatcher, created lazily, and writes each report as one info log line made of
 * its kind and its JSON.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Hands an ad report to the statistics pipeline of its kind (logged through android.util.Log). */
public final class EventDispatcher {
    private static final String TAG = "EventDispatcher";
    private static volatile EventDispatcher instance;

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        // The volatile field and the second null check inside the lock mean that two threads
        // racing on first use still end up with a single instance.
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    public void dispatch(Context context, String kind, JSONObject data) {
        Log.i(TAG, kind + " " + data);
    }
}
