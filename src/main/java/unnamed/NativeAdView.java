/*
 * Binds the theme-list native ad layout for AdViewBase. Each getter looks its view up in rootView
 * by id on every call, and getAdContainer returns the same container as getBannerContainer.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;

/** The native ad card of the theme list (style 51): a picture with its title, in a container. */
public class NativeAdView extends AdViewBase implements AdView {

    public NativeAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_native_ad_theme_list;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.flNativeAdContainer);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tvNativeAdTitle);
    }

    @Override
    public void setNativeDate(AdWrapper<?> nativeAd) {
    }

    @Override
    public void setAdVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden card takes no space in the list.
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCloseVisible(boolean visible) {
    }

    /**
     * The cast is unchecked. If the caller's T is not the container's actual class, the
     * ClassCastException appears at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        return (T) getBannerContainer();
    }

    @Override
    public ImageView getImageView() {
        return rootView.findViewById(R.id.imgNativeAdImage);
    }

    @Override
    public View getAdView() {
        return rootView;
    }

    @Override
    public void setButtonVisible(boolean visible) {
    }

    @Override
    public ImageView getBadgeView() {
        // Callers get null here and must check for it; getProgressView likewise returns null.
        return null;
    }

    @Override
    public View getProgressView() {
        return null;
    }
}
