/*
 * Wraps unnamed.AdRequestBuilder.Builder under setter names. Each setter forwards its value to one
 * builder method and returns this for chaining. build returns the wrapped builder's result. The
 * outer class has only a private constructor and holds just the nested builder.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Builds the request a loader cache picks loaders by, in the terms of a scene cache (ad unit and placement). */
public final class LoaderRequest {
    private LoaderRequest() {
    }

    /**
     * The nested class shares its simple name with unnamed.AdRequestBuilder, so that class is
     * written in full here.
     */
    public static final class AdRequestBuilder {
        /**
         * Created for the key at construction; every setter writes into it.
         */
        private final unnamed.AdRequestBuilder.Builder builder;

        private AdRequestBuilder(String key) {
            this.builder = unnamed.AdRequestBuilder.Builder.forKey(key);
        }

        public static AdRequestBuilder forKey(String key) {
            return new AdRequestBuilder(key);
        }

        public AdRequestBuilder setCacheFirst(boolean cacheFirst) {
            // cacheFirst goes to validOnly.
            builder.validOnly(cacheFirst);
            return this;
        }

        public AdRequestBuilder setAdUnitId(String adUnitId) {
            // The ad unit id goes to filter.
            builder.filter(adUnitId);
            return this;
        }

        public AdRequestBuilder setPlacementId(String placementId) {
            // The placement id goes to condition.
            builder.condition(placementId);
            return this;
        }

        public AdRequestBuilder setLoader(AdLoader loader) {
            builder.loader(loader);
            return this;
        }

        public AdRequestBuilder setIdleOnly(boolean idleOnly) {
            // idleOnly goes to keepCached.
            builder.keepCached(idleOnly);
            return this;
        }

        public AdRequestBuilder setFlag(boolean flag) {
            // flag goes to allowFallback.
            builder.allowFallback(flag);
            return this;
        }

        public unnamed.AdRequestBuilder build() {
            return builder.build();
        }
    }
}
