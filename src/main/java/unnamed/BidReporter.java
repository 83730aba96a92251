package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields of the bidding report, set by the loaders from the network's bid response before a report is sent:
 * kept by name and read back as one map.
 */
public final class BidReporter {
    private static final Map<String, String> FIELDS = new HashMap<>();

    private BidReporter() {
    }

    private static synchronized void put(String name, String value) {
        FIELDS.put(name, value);
    }

    /** The fields set so far. */
    public static synchronized Map<String, String> getFields() {
        return new HashMap<>(FIELDS);
    }

    /** The custom extension parameters of the last bid request (as text). */
    public static void setCustExtInfo(String info) {
        put("custExtInfo", info);
    }

    public static void setSession(String session) {
        put("session", session);
    }

    public static void setSessionId(String sessionId) {
        put("sessionId", sessionId);
    }

    public static void setCurrency(String currency) {
        put("currency", currency);
    }

    public static void setPlacement(String placement) {
        put("placement", placement);
    }

    public static void setRequestId(String requestId) {
        put("requestId", requestId);
    }

    /** Whether the bid report is marked with flag 8 (the ad was already shown elsewhere). */
    public static boolean isFlag8Set() {
        return "true".equals(getFields().get("flag8"));
    }

    public static void setFlag8(boolean set) {
        put("flag8", String.valueOf(set));
    }
}
