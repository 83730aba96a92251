// Stand-in for TTAdSdk of the Pangle (CSJ) ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private TTAdSdk() {
    }

    public interface Callback {
        default void success() {
        }

        default void fail(int code, String msg) {
        }
    }
}
