// Stand-in for KsExtraRewardType of the Kuaishou ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.kwad.sdk.api.model;

public final class KsExtraRewardType {
    private KsExtraRewardType() {
    }
}
