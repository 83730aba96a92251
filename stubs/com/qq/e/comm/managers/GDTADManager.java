// Stand-in for GDTADManager of the Tencent GDT ad SDK (not served by any registry): only the members the code calls.
// The SDK is not present: it gives no buyer id and no SDK information, so no server bid is made.
package com.qq.e.comm.managers;

import java.util.Map;

public class GDTADManager {

    /** Buyer id for server-side bidding; empty: the stand-in SDK has none. */
    public String getBuyerId(Map<String, Object> extraParams) {
        return "";
    }

    /** The SDK's information for server-side bidding of the placement; empty: the stand-in SDK has none. */
    public String getSDKInfo(String posId) {
        return "";
    }
}
