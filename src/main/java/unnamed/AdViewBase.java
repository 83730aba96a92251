package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The base of a native ad's style: inflates the style's layout into the container and hands out its parts.
 * A style overrides the parts its layout has; a part it lacks is null.
 */
public abstract class AdViewBase {
    protected final Context context;
    protected final ViewGroup container;
    /** The style's inflated layout. */
    protected final View rootView;
    private BaseBannerRender bannerRender;

    public AdViewBase(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
    }

    public abstract int getLayoutId();

    public Context getContext() {
        return context;
    }

    public View getContainerView() {
        return rootView;
    }

    public ViewGroup getBannerContainer() {
        return null;
    }

    public TextView getTitleView() {
        return null;
    }

    public TextView getSubtitleView() {
        return null;
    }

    public TextView getDescriptionView() {
        return null;
    }

    public TextView getInfoView() {
        return null;
    }

    public TextView getDefaultButton() {
        return null;
    }

    public TextView getButtonView() {
        return null;
    }

    public TextView getDiscountTagView() {
        return null;
    }

    public ImageView getAdTagView() {
        return null;
    }

    public ImageView getIconView() {
        return null;
    }

    public ImageView getLogoView() {
        return null;
    }

    public ImageView getCoverView() {
        return null;
    }

    public View getCloseView() {
        return null;
    }

    public View getCloseButton() {
        return null;
    }

    public View getClickableView() {
        return rootView;
    }

    public View getActionView() {
        return null;
    }

    public ViewGroup getShakeContainer() {
        return null;
    }

    /** Sets up how the banner (image or video) part is drawn; a style with a banner sets its render here. */
    public void loadBanner() {
    }

    public void renderAd() {
        loadBanner();
    }

    public void bindAd() {
        renderAd();
    }

    public void setBannerRender(BaseBannerRender render) {
        this.bannerRender = render;
    }

    public void bindRender(BaseBannerRender render) {
        setBannerRender(render);
    }

    public BaseBannerRender getBannerRender() {
        return bannerRender;
    }

    /** Puts the ad's images or video into the banner part through the style's render. */
    public void bindItem(BaseAdAdapter<?> item) {
        if (bannerRender != null) {
            bannerRender.bindItem(item);
        }
    }
}
