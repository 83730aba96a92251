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

    /** The bid response's request record (as text). */
    public static void reportRequest(String value) {
        put("request", value);
    }

    public static void reportFill(String value) {
        put("fill", value);
    }

    public static void reportShow(String value) {
        put("show", value);
    }

    public static void reportClick(String value) {
        put("click", value);
    }

    public static void reportClose(String value) {
        put("close", value);
    }

    /** The custom data of the ad (its user info). */
    public static void reportUserInfo(String value) {
        put("userInfo", value);
    }

    /** Version of the network SDK's plugin. */
    public static void reportPluginVersion(String value) {
        put("pluginVersion", value);
    }

    /** The price the ad won at. */
    public static void setWinPrice(String value) {
        put("winPrice", value);
    }

    /** The advertised app's name. */
    public static void setAppName(String value) {
        put("appName", value);
    }

    public static void setCompanyName(String value) {
        put("companyName", value);
    }

    public static void setPackageName(String value) {
        put("packageName", value);
    }

    public static void setAdDescription(String value) {
        put("adDescription", value);
    }
}
