/*
 * Adapts one splash container to the AdView interface. The container serves as the banner
 * container, the ad container and the ad view. The title, description, icon, image, badge, button
 * and progress views are all null, and the close, button and native-data hooks do nothing. After
 * release the container is gone, so its getters return null and visibility changes are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The view of a splash ad: the container the network renders its splash into (a splash has no title, picture or
 * button views of its own).
 */
public class SplashAdView implements AdView {
    private final Context context;
    /**
     * This field is not final because release() sets it to null.
     */
    private ViewGroup container;

    public SplashAdView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    /** Empties the container and lets it go. */
    public void release() {
        // Guards against a second release and against a container that was null from the start.
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        return container;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setNativeDate(AdWrapper<?> nativeAd) {
    }

    @Override
    public void setAdVisible(boolean visible) {
        if (container != null) {
            // GONE rather than INVISIBLE, so a hidden splash takes up no layout space.
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public void setCloseVisible(boolean visible) {
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // The type T that the caller picks is not checked here. A mismatched T fails with
        // ClassCastException where the result is assigned.
        return (T) container;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // 0 stands for no layout resource to inflate.
        return 0;
    }

    @Override
    public View getAdView() {
        return container;
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public void setButtonVisible(boolean visible) {
    }

    @Override
    public TextView getButtonView() {
        return null;
    }

    @Override
    public ImageView getBadgeView() {
        return null;
    }

    @Override
    public View getProgressView() {
        return null;
    }
}
