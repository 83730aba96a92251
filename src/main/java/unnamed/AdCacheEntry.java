package unnamed;

/** A slot's cached position config: expired after its time, and marked once it was used. */
public class AdCacheEntry {
    private final PositionConfigAddItem positionConfig;
    private final long expireAtMillis;
    private boolean consumed;

    public AdCacheEntry(PositionConfigAddItem positionConfig, long expireAtMillis) {
        this.positionConfig = positionConfig;
        this.expireAtMillis = expireAtMillis;
    }

    public PositionConfigAddItem getPositionConfig() {
        return positionConfig;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expireAtMillis;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }
}
