package unnamed;

/**
 * Server-side bidding for Pangle (CSJ) sources: sends a loader's bid request to the bidding service and tells the
 * callback the service's answer. No bidding service is reachable here (its address is a hidden string), so every
 * request fails through the callback.
 */
public final class AdManager3 {
    private static final AdManager3 INSTANCE = new AdManager3();

    private AdManager3() {
    }

    public static AdManager3 getInstance() {
        return INSTANCE;
    }

    /** Requests a server-side bid for the position and source; the callback hears the answer. */
    public void requestS2SBidding(String requestData, String positionId, String adCodeId, String sessionId,
            int biddingType, long floorCents, BiddingCallback<?> callback) {
        if (callback != null) {
            callback.onFail("no bidding service");
        }
    }
}
