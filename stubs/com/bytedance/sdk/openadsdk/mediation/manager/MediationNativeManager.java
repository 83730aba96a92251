// Stand-in for MediationNativeManager of the Pangle (CSJ) ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager extends MediationBaseManager {

    /** Whether the loaded ad is rendered by the network (express) rather than by the app. */
    boolean isExpress();
}
