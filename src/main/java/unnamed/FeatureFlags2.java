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
}
