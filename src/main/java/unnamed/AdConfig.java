package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The ad SDK's start configuration: the app id of the main network and the app ids per network key. */
public class AdConfig {
    private String appId;
    private final Map<String, List<String>> appIds = new HashMap<>();

    /** App id of the network being initialised (empty when only the per-network list holds it). */
    public String adInterstitialType() {
        return appId;
    }

    /** The same app id, read under another name by the Pangle adapter. */
    public String adTag() {
        return appId;
    }

    /** The app id (Baidu's app sid) of the network being initialised. */
    public String getAppSid() {
        return appId;
    }

    /** The same app id, read under another name by the Baidu full-screen video adapter. */
    public String getDefaultString() {
        return appId;
    }

    /** App ids configured for the network of the given key, or null. */
    public List<String> cacheCount(String networkKey) {
        List<String> ids = appIds.get(networkKey);
        return ids == null ? null : new ArrayList<>(ids);
    }
}
