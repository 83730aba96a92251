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

    // App ids and keys of the further ad networks, in the order the platform manager registers them (null: not set).
    private String settingA;
    private String secondSourceAppId;
    private String thirdSourceAppId;
    private String fourthSourceAppId;
    private String fourthSourceAppKey;
    private String fifthSourceAppId;
    private String sixthSourceAppId;
    private String sixthSourceAppKey;
    private String seventhSourceAppId;
    private String eighthSourceAppId;
    private String ninthSourceAppId;
    private String tenthSourceAppId;
    private String tenthSourceAppKey;
    private String eleventhSourceAppId;
    private String twelfthSourceAppId;
    private String fourteenthSourceAppId;
    private String fifteenthSourceAppId;
    private String sixteenthSourceAppId;
    private String sixteenthSourceAppKey;
    private String seventeenthSourceAppId;
    private String eighteenthSourceAppId;
    private String nineteenthSourceAppId;
    private String nineteenthSourceAppKey;

    public String getSettingA() {
        return settingA;
    }

    public String getSecondSourceAppId() {
        return secondSourceAppId;
    }

    public String getThirdSourceAppId() {
        return thirdSourceAppId;
    }

    public String getFourthSourceAppId() {
        return fourthSourceAppId;
    }

    public String getFourthSourceAppKey() {
        return fourthSourceAppKey;
    }

    public String getFifthSourceAppId() {
        return fifthSourceAppId;
    }

    public String getSixthSourceAppId() {
        return sixthSourceAppId;
    }

    public String getSixthSourceAppKey() {
        return sixthSourceAppKey;
    }

    public String getSeventhSourceAppId() {
        return seventhSourceAppId;
    }

    public String getEighthSourceAppId() {
        return eighthSourceAppId;
    }

    public String getNinthSourceAppId() {
        return ninthSourceAppId;
    }

    public String getTenthSourceAppId() {
        return tenthSourceAppId;
    }

    public String getTenthSourceAppKey() {
        return tenthSourceAppKey;
    }

    public String getEleventhSourceAppId() {
        return eleventhSourceAppId;
    }

    public String getTwelfthSourceAppId() {
        return twelfthSourceAppId;
    }

    public String getFourteenthSourceAppId() {
        return fourteenthSourceAppId;
    }

    public String getFifteenthSourceAppId() {
        return fifteenthSourceAppId;
    }

    public String getSixteenthSourceAppId() {
        return sixteenthSourceAppId;
    }

    public String getSixteenthSourceAppKey() {
        return sixteenthSourceAppKey;
    }

    public String getSeventeenthSourceAppId() {
        return seventeenthSourceAppId;
    }

    public String getEighteenthSourceAppId() {
        return eighteenthSourceAppId;
    }

    public String getNineteenthSourceAppId() {
        return nineteenthSourceAppId;
    }

    public String getNineteenthSourceAppKey() {
        return nineteenthSourceAppKey;
    }

    private boolean debugMode;
    private boolean debugToastEnabled;
    private int refreshInterval;

    /** Whether the SDK runs in debug mode (off unless set). */
    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** Whether debug toasts are shown (off unless set). */
    public boolean isDebugToastEnabled() {
        return debugToastEnabled;
    }

    public void setDebugToastEnabled(boolean debugToastEnabled) {
        this.debugToastEnabled = debugToastEnabled;
    }

    /** Seconds between banner refreshes (0: none). */
    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }
}
