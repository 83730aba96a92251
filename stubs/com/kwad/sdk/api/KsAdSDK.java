// Stand-in for KsAdSDK of the Kuaishou ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.kwad.sdk.api;

public final class KsAdSDK {
    private KsAdSDK() {
    }

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
    };

    /** The SDK's ad loader; the stand-in's answers every load with "no ad". */
    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
