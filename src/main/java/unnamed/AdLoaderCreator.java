package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/** Makes the loader of a position's ad source: the loader of its network and ad type (null when none fits). */
public final class AdLoaderCreator {
    private AdLoaderCreator() {
    }

    public static AdLoader create(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
            AdListener3 listener, AdContainer container, String scene) {
        return AdLoaderFactory2.createAdLoader(context, request, item, listener, container, scene);
    }
}
