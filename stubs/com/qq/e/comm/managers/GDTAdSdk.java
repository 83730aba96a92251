// Stand-in for GDTAdSdk of the Tencent GDT ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private GDTAdSdk() {
    }

    public interface OnStartListener {
        default void onStartSuccess() {
        }

        default void onStartFailed(Exception e) {
        }
    }
}
