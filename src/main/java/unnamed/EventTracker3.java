package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Timed events of the ad SDK's device-id steps, handed to the app's event tracker. */
public final class EventTracker3 {

    private EventTracker3() {
    }

    /** The event with the value it produced and the time it took (ms). */
    public static void track(String event, String value, long costMillis) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("value", value);
        properties.put("cost", costMillis);
        EventTracker.reportEvent(event, properties);
    }
}
