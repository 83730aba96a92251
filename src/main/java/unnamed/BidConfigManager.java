package unnamed;

/** Settings of the ad SDK's server bidding. */
public final class BidConfigManager {
    private static final BidConfigManager INSTANCE = new BidConfigManager();

    private volatile int biddingMode;

    private BidConfigManager() {
    }

    public static BidConfigManager getInstance() {
        return INSTANCE;
    }

    /** The bidding mode: 1 server bidding on; off (0): nothing here sets it (the SDK's bidding settings are not served). */
    public int getBiddingMode() {
        return biddingMode;
    }
}
