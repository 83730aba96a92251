// Stand-in for SplashAD of the Tencent GDT ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.qq.e.ads.splash;

import android.content.Context;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }
}
