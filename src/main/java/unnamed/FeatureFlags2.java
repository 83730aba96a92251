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

    private volatile boolean primeRitEnabled;

    /** Whether Pangle slots are requested with the prime slot id and load sequence (off unless set). */
    public boolean isPrimeRitEnabled() {
        return primeRitEnabled;
    }

    public void setPrimeRitEnabled(boolean primeRitEnabled) {
        this.primeRitEnabled = primeRitEnabled;
    }
}
