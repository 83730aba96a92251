package unnamed;

/** The ad position (pool, slot or request id) an ad event is reported for. */
public class AdUnit {
    private final String adId;

    public AdUnit(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }
}
