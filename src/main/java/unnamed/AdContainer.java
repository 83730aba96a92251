package unnamed;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * The view group an ad is shown in (for the ad SDK fragments also the holder a loader shows its ad in), handed to {@link AdController} (withAdView / show). The ad controller shows
 * the group when an ad has loaded and hides or empties it when the ad fails or closes.
 */
public class AdContainer extends AdCallbackBridge {

    @Nullable
    private ViewGroup container;

    /** Builds the native ad view of a style number for an ad (the theme list's native ads). */
    public interface AdViewProvider {
        @Nullable
        AdView create(int style, android.content.Context context, ViewGroup group, BaseAdAdapter<?> ad);
    }

    @Nullable
    private AdViewProvider provider;

    public void setProvider(@Nullable AdViewProvider provider) {
        this.provider = provider;
    }

    @Nullable
    public AdViewProvider getProvider() {
        return provider;
    }

    @Nullable
    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(@Nullable ViewGroup container) {
        this.container = container;
    }

    @Nullable
    public ViewGroup getContainerView() {
        return container;
    }

    public void setContainerView(@Nullable ViewGroup container) {
        this.container = container;
    }

    public void setView(@Nullable ViewGroup container) {
        this.container = container;
    }

    public void attachTo(@Nullable ViewGroup container) {
        this.container = container;
    }

    public void attach(@Nullable ViewGroup container) {
        this.container = container;
    }

    public void bindTo(@Nullable ViewGroup container) {
        this.container = container;
    }

    /** The ad's view group, or null when none was given. */
    @Nullable
    public ViewGroup viewGroup() {
        return container;
    }

    private String token;

    /** The token of the request the container's ad belongs to (null until set). */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Nullable
    private String adId;

    /** The id of the ad position this holder shows (reported with the ad's show), or null when none was set. */
    @Nullable
    public String getAdId() {
        return adId;
    }

    public void setAdId(@Nullable String adId) {
        this.adId = adId;
    }

    @Nullable
    private BaseBannerRender renderConfig;
    private int layoutResId;

    /** How the banner (image or video) part of an ad shown here is drawn, or null for the network's own drawing. */
    @Nullable
    public BaseBannerRender getRenderConfig() {
        return renderConfig;
    }

    public void setRenderConfig(@Nullable BaseBannerRender renderConfig) {
        this.renderConfig = renderConfig;
    }

    /** The layout an ad shown here is drawn with (0: the ad's own). */
    public int getLayoutResId() {
        return layoutResId;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }


    /** The view group the ad is shown in (as {@link #getContainer}). */
    @Nullable
    public ViewGroup getHostContainer() {
        return container;
    }

    /** The ad's view group (as {@link #getContainer}). */
    @Nullable
    public ViewGroup getViewGroup() {
        return container;
    }

    /** The ad's view group (as {@link #getContainer}). */
    @Nullable
    public ViewGroup getView() {
        return container;
    }

    /** The ad's view group (as {@link #getContainer}). */
    @Nullable
    public ViewGroup getAdView() {
        return container;
    }
}
