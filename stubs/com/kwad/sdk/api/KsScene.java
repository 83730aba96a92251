// Stand-in for KsScene of the Kuaishou ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.kwad.sdk.api;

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
    }
}
