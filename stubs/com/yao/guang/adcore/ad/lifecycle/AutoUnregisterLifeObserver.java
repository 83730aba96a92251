// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) lifecycle observer that removes itself from
// the lifecycle it was given once that lifecycle is destroyed.
package com.yao.guang.adcore.ad.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class AutoUnregisterLifeObserver implements LifecycleEventObserver {
    private Lifecycle lifecycle;

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            Lifecycle l = lifecycle != null ? lifecycle : source.getLifecycle();
            l.removeObserver(this);
            lifecycle = null;
        }
    }
}
