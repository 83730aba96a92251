package unnamed;

import java.math.BigDecimal;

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
}
