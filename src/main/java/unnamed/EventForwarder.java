package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Passes chosen SDK events on to the report policy the host registered (none: they are dropped). */
public final class EventForwarder {
    private static final EventForwarder INSTANCE = new EventForwarder();

    private EventForwarder() {
    }

    public static EventForwarder getInstance() {
        return INSTANCE;
    }

    public void forward(Context context, String key, JSONObject body) {
        ReportPolicy policy = ServiceLocator.get(ReportPolicy.class);
        if (policy != null) {
            policy.send(key, body);
        }
    }
}
