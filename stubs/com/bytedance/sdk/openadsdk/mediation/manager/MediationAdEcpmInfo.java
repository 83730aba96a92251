// Stand-in for MediationAdEcpmInfo of the Pangle (CSJ) ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {

    private String sdkName;
    private String slotId;
    private String ecpm;
    private String requestId;

    /** The network that won the mediation. */
    public String getSdkName() {
        return sdkName;
    }

    /** The winning network's slot id. */
    public String getSlotId() {
        return slotId;
    }

    /** The eCPM in cents, as text. */
    public String getEcpm() {
        return ecpm;
    }

    public String getRequestId() {
        return requestId;
    }
}
