// Stand-in for MediationBaseManager of the Pangle (CSJ) ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.bytedance.sdk.openadsdk.mediation.manager;

/** The mediation side of a loaded ad: the eCPM of the best loaded source and of the shown one. */
public interface MediationBaseManager {
    MediationAdEcpmInfo getBestEcpm();

    MediationAdEcpmInfo getShowEcpm();


    /** Whether the loaded ad can be shown now. */
    boolean isReady();


    /** Releases the mediation side of the ad. */
    void destroy();
}
