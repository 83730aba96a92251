// Stand-in for KsScene of the Kuaishou ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.kwad.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class KsScene {
    private final long posId;

    private KsScene(Builder builder) {
        this.posId = builder.posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(this);
        }

        private final Map<String, String> rewardCallbackExtraData = new HashMap<>();
        private String bidResponse;

        /** Extra data sent back with the reward callback. */
        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            rewardCallbackExtraData.clear();
            if (extraData != null) {
                rewardCallbackExtraData.putAll(extraData);
            }
            return this;
        }

        /** The server bid's answer the ad is loaded for. */
        public Builder setBidResponse(String bidResponse) {
            this.bidResponse = bidResponse;
            return this;
        }
    }
}
