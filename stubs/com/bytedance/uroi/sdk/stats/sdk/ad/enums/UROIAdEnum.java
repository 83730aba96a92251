// Stand-in for UROIAdEnum of the ByteDance UROI stats SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {
    private UROIAdEnum() {
    }

    public enum ADN {
        baidu, bytedance_pangle, gdt, other
    }
}
