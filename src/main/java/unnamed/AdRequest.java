package unnamed;

/**
 * The ad request of one network platform (extended per platform); the callers read its ad id and
 * the key of its network.
 */
public class AdRequest extends AdSourceConfig {
    public interface InitCallback {
    }

    protected String adId;
    protected String sourceKey;

    public String getAdId() {
        return adId;
    }

    /** Key of the network platform this request belongs to. */
    public String getSourceKey() {
        return sourceKey;
    }
}
