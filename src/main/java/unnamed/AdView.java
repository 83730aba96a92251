package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** The view a native ad is rendered into: its parts and its container. */
public interface AdView {
    ViewGroup getBannerContainer();

    Context getContext();

    void setNativeDate(AdWrapper<?> nativeAd);

    void setAdVisible(boolean visible);

    TextView getTitleView();

    void setCloseVisible(boolean visible);

    ImageView getIconView();

    <T extends ViewGroup> T getAdContainer();

    ImageView getImageView();

    int getLayoutId();

    View getAdView();

    TextView getDescriptionView();

    void setButtonVisible(boolean visible);

    TextView getButtonView();

    ImageView getBadgeView();

    View getProgressView();
}
