package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * One ad request. For a position config request ({@link AdConfigManager#requestConfig}) it names the position, the
 * scene, the product, the bidding list and the callback; for picking a cached loader ({@link AdLoaderCache2}) it names
 * the cache slot and how to pick, and is made with {@link Builder}.
 */
public class AdRequestBuilder {
    private String adPosId;
    private int sceneId;
    private String productId;
    private List<?> bidList;
    private boolean networkAvailable = true;
    private PositionCallback callback;

    private String slotKey;
    private String slotId;
    private String sourceTag;
    private AdLoader fallbackLoader;
    private boolean peek;
    private boolean checkFailure;
    private boolean forced;

    public String getAdPosId() {
        return adPosId;
    }

    public AdRequestBuilder setAdPosId(String adPosId) {
        this.adPosId = adPosId;
        return this;
    }

    public int getSceneId() {
        return sceneId;
    }

    public AdRequestBuilder setSceneId(int sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public AdRequestBuilder setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public List<?> getBidList() {
        return bidList;
    }

    public AdRequestBuilder setBidList(List<?> bidList) {
        this.bidList = bidList;
        return this;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public AdRequestBuilder setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
        return this;
    }

    public PositionCallback getCallback() {
        return callback;
    }

    public AdRequestBuilder setCallback(PositionCallback callback) {
        this.callback = callback;
        return this;
    }

    /** The cache slot to pick from. */
    public String getSlotKey() {
        return slotKey;
    }

    /** Only loaders of this ad slot, when set. */
    public String getSlotId() {
        return slotId;
    }

    /** Only loaders of this source, when set. */
    public String getSourceTag() {
        return sourceTag;
    }

    /** The loader to fall back to. */
    public AdLoader getFallbackLoader() {
        return fallbackLoader;
    }

    /** Leave the picked loader in the cache. */
    public boolean isPeek() {
        return peek;
    }

    /** Skip loaders that failed. */
    public boolean checkFailure() {
        return checkFailure;
    }

    /** Take idle loaders too. */
    public boolean isForced() {
        return forced;
    }

    /** Builds a cached-loader pick. */
    public static final class Builder {
        private final AdRequestBuilder request = new AdRequestBuilder();

        private Builder(String slotKey) {
            request.slotKey = slotKey;
        }

        public static Builder forKey(String slotKey) {
            return new Builder(slotKey);
        }

        public Builder validOnly(boolean validOnly) {
            request.checkFailure = validOnly;
            return this;
        }

        public Builder filter(String slotId) {
            request.slotId = slotId;
            return this;
        }

        public Builder condition(String sourceTag) {
            request.sourceTag = sourceTag;
            return this;
        }

        public Builder loader(AdLoader loader) {
            request.fallbackLoader = loader;
            return this;
        }

        public Builder keepCached(boolean keepCached) {
            request.peek = keepCached;
            return this;
        }

        public Builder allowFallback(boolean allowFallback) {
            request.forced = allowFallback;
            return this;
        }

        public AdRequestBuilder build() {
            return request;
        }
    }
}
