// Stand-in for SDKStatus of the Tencent GDT ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    /** Version of the SDK's plugin; the stand-in has no plugin. */
    public static int getPluginVersion() {
        return 0;
    }
}
