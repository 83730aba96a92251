package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The view of an ad the network renders itself (a draw video feed ad): the holder's container, with the layout and
 * the banner render the holder asks for.
 */
public class ContainerAdView extends SplashAdView {
    private int layoutResId;
    private BaseBannerRender renderConfig;

    public ContainerAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return layoutResId;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setRenderConfig(BaseBannerRender renderConfig) {
        this.renderConfig = renderConfig;
    }
}
