package unnamed;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Switches and tunings of the ad SDK fragments. */
public final class FeatureFlags2 {
    private static final FeatureFlags2 INSTANCE = new FeatureFlags2();

    private volatile BigDecimal priceOffset = BigDecimal.ZERO;

    private FeatureFlags2() {
    }

    public static FeatureFlags2 getInstance() {
        return INSTANCE;
    }

    /** Added to a recorded bid price before it is reported (none unless set). */
    public BigDecimal getPriceOffset() {
        return priceOffset;
    }

    public void setPriceOffset(BigDecimal priceOffset) {
        this.priceOffset = priceOffset == null ? BigDecimal.ZERO : priceOffset;
    }

    private volatile boolean traceEnabled;

    private final java.util.Set<String> invalidAdUnits = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    /** Whether the ad chains keep a trace of their steps (off unless set). */
    public boolean isTraceEnabled() {
        return traceEnabled;
    }

    public void setTraceEnabled(boolean traceEnabled) {
        this.traceEnabled = traceEnabled;
    }

    /** Notes an ad unit whose channel weights could not be made. */
    public void markInvalid(String adUnitId) {
        if (adUnitId != null) {
            invalidAdUnits.add(adUnitId);
        }
    }

    public boolean isInvalid(String adUnitId) {
        return adUnitId != null && invalidAdUnits.contains(adUnitId);
    }

    /** Loaders one cache slot keeps before the idle ones with the lowest score are let go (unless set). */
    public static final int DEFAULT_MAX_LOADERS = 5;

    private volatile int maxLoaders = DEFAULT_MAX_LOADERS;
    private volatile boolean loggingEnabled;
    private volatile boolean dynamicCacheTimeEnabled;
    private volatile boolean secondarySourceEnabled;
    private volatile boolean poolEnabled;
    private volatile Double threshold;
    private final java.util.Set<String> whitelist = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final PositionSwitches positionSwitches = new PositionSwitches();

    /** Positions whose scene cache is matched by position (set one by one). */
    public static final class PositionSwitches {
        private final java.util.Set<String> active = java.util.concurrent.ConcurrentHashMap.newKeySet();

        public boolean isActive(String positionId) {
            return positionId != null && active.contains(positionId);
        }

        public void setActive(String positionId, boolean on) {
            if (on) {
                active.add(positionId);
            } else {
                active.remove(positionId);
            }
        }
    }

    public int getMaxLoaders() {
        return maxLoaders;
    }

    public void setMaxLoaders(int maxLoaders) {
        this.maxLoaders = maxLoaders;
    }

    /** Whether cached loaders with nothing ready are passed over (and let go with a report). */
    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    /** Whether an idle cached loader lives as long as the strategy config says rather than its own cache time. */
    public boolean isDynamicCacheTimeEnabled() {
        return dynamicCacheTimeEnabled;
    }

    public void setDynamicCacheTimeEnabled(boolean dynamicCacheTimeEnabled) {
        this.dynamicCacheTimeEnabled = dynamicCacheTimeEnabled;
    }

    /** Whether a cache key is matched by the requesting ad unit or placement only. */
    public boolean isWhitelisted(String id) {
        return id != null && whitelist.contains(id);
    }

    public void addWhitelisted(String id) {
        whitelist.add(id);
    }

    /** Whether the scene cache is searched as well. */
    public static boolean isSecondarySourceEnabled() {
        return INSTANCE.secondarySourceEnabled;
    }

    public static void setSecondarySourceEnabled(boolean enabled) {
        INSTANCE.secondarySourceEnabled = enabled;
    }

    public static PositionSwitches getPositionManager() {
        return INSTANCE.positionSwitches;
    }

    /** Whether bidding loaders at or above the threshold move into the shared pool. */
    public static boolean isEnabled() {
        return INSTANCE.poolEnabled;
    }

    public static void setEnabled(boolean enabled) {
        INSTANCE.poolEnabled = enabled;
    }

    /** The eCPM from which a bidding loader moves into the shared pool (null: none set). */
    public static Double getThreshold() {
        return INSTANCE.threshold;
    }

    public static void setThreshold(Double threshold) {
        INSTANCE.threshold = threshold;
    }

    /** The client's IP as the ad server last reported it; filled into position configs that lack one. */
    private volatile String clientIp;

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    private volatile boolean primeRitEnabled;

    /** Whether Pangle slots are requested with the prime slot id and load sequence (off unless set). */
    public boolean isPrimeRitEnabled() {
        return primeRitEnabled;
    }

    public void setPrimeRitEnabled(boolean primeRitEnabled) {
        this.primeRitEnabled = primeRitEnabled;
    }

    private final Map<String, Boolean> switches = new ConcurrentHashMap<>();
    private volatile boolean legacyEnabled;
    private volatile String appSecret;

    /** Whether the switch of the given key is on (off unless set). */
    public boolean isEnabled(String key) {
        Boolean on = key != null ? switches.get(key) : null;
        return on != null && on;
    }

    /** Same as {@link #isEnabled}. */
    public boolean isFeatureEnabled(String key) {
        return isEnabled(key);
    }

    public void setEnabled(String key, boolean enabled) {
        if (key != null) {
            switches.put(key, enabled);
        }
    }

    /** The switch older SDK versions read in place of a keyed one (off unless set). */
    public boolean isEnabledLegacy() {
        return legacyEnabled;
    }

    public void setEnabledLegacy(boolean enabled) {
        legacyEnabled = enabled;
    }

    /** Whether switches are on by default ({@link RuntimeFlags}). */
    public boolean isDefaultEnabled() {
        return RuntimeFlags.isDefaultEnabled();
    }

    /** The app secret sent with server bid requests (none unless set). */
    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    private volatile AdConfig2.ThresholdConfig thresholdConfig;

    /** The eCPM below which a loaded ad does not trigger the risk reload (null: none set). */
    public AdConfig2.ThresholdConfig getThresholdConfig() {
        return thresholdConfig;
    }

    public void setThresholdConfig(AdConfig2.ThresholdConfig thresholdConfig) {
        this.thresholdConfig = thresholdConfig;
    }
}
