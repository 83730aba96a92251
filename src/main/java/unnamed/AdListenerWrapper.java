package unnamed;

/**
 * Hands an ad's events on to another listener (BaseAdWrapper wraps its listener so a GDT ad's events go through
 * the loader first): each of AdEventListener's event entries is passed to the wrapped listener's same entry.
 */
public class AdListenerWrapper extends AdEventListener {
    private final AdEventListener delegate;

    public AdListenerWrapper(AdEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onLoaded(AdController ad) {
        if (delegate != null) {
            delegate.onLoaded(ad);
        }
    }

    @Override
    public void onFailed(AdController ad) {
        if (delegate != null) {
            delegate.onFailed(ad);
        }
    }

    @Override
    public void onShowed(AdController ad) {
        if (delegate != null) {
            delegate.onShowed(ad);
        }
    }

    @Override
    public void onShowFailed(AdController ad) {
        if (delegate != null) {
            delegate.onShowFailed(ad);
        }
    }

    @Override
    public void onClosed(AdController ad) {
        if (delegate != null) {
            delegate.onClosed(ad);
        }
    }

    @Override
    public void onFinished(AdController ad) {
        if (delegate != null) {
            delegate.onFinished(ad);
        }
    }

    @Override
    public void onAdClicked(AdController ad) {
        if (delegate != null) {
            delegate.onAdClicked(ad);
        }
    }

    @Override
    public void onAdTimeout(AdController ad) {
        if (delegate != null) {
            delegate.onAdTimeout(ad);
        }
    }

    @Override
    public void onAdSkipped(AdController ad) {
        if (delegate != null) {
            delegate.onAdSkipped(ad);
        }
    }

    @Override
    public void onDestroyed(AdController ad) {
        if (delegate != null) {
            delegate.onDestroyed(ad);
        }
    }
}
