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

    private boolean enabled;

    /** Whether the SDK's load statistics are collected (off unless set). */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Load settings of one ad position type: the request's param type and the load timeout in milliseconds. */
    public static class PositionSettings {
        public int paramType;
        public int timeout;

        public PositionSettings(int paramType, int timeout) {
            this.paramType = paramType;
            this.timeout = timeout;
        }
    }

    // The host's account as the SDK is started with it (SdkInfoImpl hands these on); none until the host sets them.
    private String channelId;
    private String accountId;
    private boolean login;
    private String secretKey;
    private String unionId;
    private int level;
    private Class<? extends ResponseHandler> serviceClass;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /** Not logged in unless the host says so. */
    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The host's handler of the SDK's answers. */
    public Class<? extends ResponseHandler> getServiceClass() {
        return serviceClass;
    }

    public void setServiceClass(Class<? extends ResponseHandler> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /** The app's id at the SDK's server (the main network's app id). */
    public String getAppId() {
        return appId;
    }

    private boolean reportDisabled;

    /** Whether the SDK's event reports are switched off. */
    public boolean isReportDisabled() {
        return reportDisabled;
    }

    public void setReportDisabled(boolean reportDisabled) {
        this.reportDisabled = reportDisabled;
    }

    private String deviceSdkKey;
    private AdCallback3 initCallback;

    /** The app key of the device-id SDK (empty: that SDK is not started). */
    public String getDeviceSdkKey() {
        return deviceSdkKey;
    }

    public void setDeviceSdkKey(String deviceSdkKey) {
        this.deviceSdkKey = deviceSdkKey;
    }

    /** Told when the SDK's start finished. */
    public AdCallback3 getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(AdCallback3 initCallback) {
        this.initCallback = initCallback;
    }

    private int adSourceType;
    private boolean preloadEnabled;
    private String adTypeName;
    private boolean bidding;
    private String[] modules;

    /** Kind of ad source the SDK runs with (1: the SDK's own). */
    public int getAdSourceType() {
        return adSourceType;
    }

    public void setAdSourceType(int adSourceType) {
        this.adSourceType = adSourceType;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public void setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    public String getAdTypeName() {
        return adTypeName;
    }

    public void setAdTypeName(String adTypeName) {
        this.adTypeName = adTypeName;
    }

    /** Whether the positions are filled by bidding. */
    public boolean isBidding() {
        return bidding;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    /** The SDK modules the app carries (null: none named). */
    public String[] getModules() {
        return modules;
    }

    public void setModules(String[] modules) {
        this.modules = modules;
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

    private String savedTag;
    private PayService payService;

    /** Keeps the tag the config server gave this install (AppState). */
    public void saveTag(String tag) {
        this.savedTag = tag;
    }

    public String getSavedTag() {
        return savedTag;
    }

    /** The app's pay service, asked whether an item is paid; null when the app has none. */
    public PayService getPayService() {
        return payService;
    }

    public void setPayService(PayService payService) {
        this.payService = payService;
    }
}
