// Stand-in for MediationAdSlot of the Pangle (CSJ) ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
