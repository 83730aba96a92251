package unnamed;

/**
 * The ad request of one network platform (extended per platform); the callers read its ad id.
 */
public class AdRequest {
    protected String adId;

    public String getAdId() {
        return adId;
    }
}
