/*
 * Forwards the loader's ad events to one delegate listener and does nothing when the delegate is
 * null. Subclasses override an event to add their own work and can call super to keep forwarding
 * it.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A listener that hands every event on to another listener; adapters extend it to add their own work to an event.
 */
public class AdCallbackBase implements AdListener3 {
    /**
     * May be null: every forwarding method then drops its event instead of throwing.
     */
    private final AdCallback delegate;
    /**
     * Not read here; kept so subclasses can reach the loader whose events they handle.
     */
    protected final AdLoader loader;

    public AdCallbackBase(AdCallback delegate, AdLoader loader) {
        this.delegate = delegate;
        this.loader = loader;
    }

    @Override
    public void onAdFailed() {
        // Unlike the other events, a failure reaches only a delegate that is an AdListener3, so a
        // plain AdCallback delegate never hears of it. A null delegate fails the instanceof test,
        // so no separate null check is needed.
        if (delegate instanceof AdListener3) {
            ((AdListener3) delegate).onAdFailed();
        }
    }

    @Override
    public void onAdLoaded() {
        if (delegate != null) {
            delegate.onAdLoaded();
        }
    }

    @Override
    public void onAdShowed() {
        if (delegate != null) {
            delegate.onAdShowed();
        }
    }

    @Override
    public void onAdShow() {
        if (delegate != null) {
            delegate.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        if (delegate != null) {
            delegate.onAdClicked();
        }
    }

    @Override
    public void onAdClosing() {
        if (delegate != null) {
            delegate.onAdClosing();
        }
    }

    @Override
    public void onAdClosed() {
        if (delegate != null) {
            delegate.onAdClosed();
        }
    }

    @Override
    public void onSkippedVideo() {
        if (delegate != null) {
            delegate.onSkippedVideo();
        }
    }

    @Override
    public void onVideoFinish() {
        if (delegate != null) {
            delegate.onVideoFinish();
        }
    }

    @Override
    public void onRewarded() {
        if (delegate != null) {
            delegate.onRewarded();
        }
    }

    @Override
    public void onRewardFinish() {
        if (delegate != null) {
            delegate.onRewardFinish();
        }
    }

    @Override
    public void onVideoComplete() {
        if (delegate != null) {
            delegate.onVideoComplete();
        }
    }

    @Override
    public void onAdComplete() {
        if (delegate != null) {
            delegate.onAdComplete();
        }
    }

    @Override
    public void onComplete() {
        if (delegate != null) {
            delegate.onComplete();
        }
    }
}
