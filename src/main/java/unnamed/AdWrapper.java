package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A loaded native ad of one network: its texts, images and video, the views it counts clicks on, and its listener. */
public abstract class AdWrapper<T> {
    /** The network's ad object. */
    protected T response;
    /** The ad's image addresses, filled on first request. */
    protected List<String> imageUrls;
    protected AdListener3 listener;

    protected AdWrapper(T ad, AdListener3 listener) {
        this.response = ad;
        this.listener = listener;
    }

    public abstract int getAdLogoResId();

    public abstract String getIconUrl();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getButtonText();

    public abstract void registerClickViews(ViewGroup exposureView, List<View> clickViews);

    public abstract String getAdSourceName();

    public abstract String getBrandName();

    public abstract boolean isDownloadAd();

    public abstract View getVideoView();

    public abstract List<String> getImageUrls();

    public abstract void registerSingleView(ViewGroup attachView, View clickableView);

    public abstract String getLogoImageUrl();

    public abstract void release();

    /** Sets the listener of the ad's show, click and close events. */
    public void setAdListener(AdListener3 listener) {
        this.listener = listener;
    }

    /** As {@link #setAdListener}. */
    public void setCallback(AdListener3 listener) {
        setAdListener(listener);
    }

    /** As {@link #setAdListener}. */
    public void registerCallback(AdListener3 listener) {
        setAdListener(listener);
    }

    /** As {@link #setAdListener}. */
    public void addListener(AdListener3 listener) {
        setAdListener(listener);
    }

    /** The ad was shown: tells the listener. */
    protected void notifyAdExposed() {
        if (listener != null) {
            listener.onAdShowed();
        }
    }

    /** The ad was clicked: tells the listener. */
    protected void notifyAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
