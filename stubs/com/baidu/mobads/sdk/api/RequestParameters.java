// Stand-in for RequestParameters of the Baidu Mobads SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    private final Map<String, String> extras;

    private RequestParameters(Builder builder) {
        this.extras = new HashMap<>(builder.extras);
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public static class Builder {
        private final Map<String, String> extras = new HashMap<>();

        public Builder addCustExt(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }

        public Builder setHeight(int height) {
            return this;
        }

        /** An extra request parameter (as {@link #addCustExt}). */
        public Builder addExtra(String key, String value) {
            return addCustExt(key, value);
        }
    }
}
