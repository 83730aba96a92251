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

    /** The client's IP as the ad server last reported it; filled into position configs that lack one. */
    private volatile String clientIp;

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }
}
