package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/** Makes the loaders of the networks built into the SDK, by the item's ad type; null for other sources. */
public final class CoreLoaderFactory {
    private CoreLoaderFactory() {
    }

    public static AdLoader createLoader(Context context, AdSourceConfig source,
            PositionConfigBean.PositionConfigItem item, AdCallbackListener listener, AdContainer container,
            String adPositionId) {
        if (!(source instanceof AdRequest)) {
            return null;
        }
        AdListener3 callback = listener instanceof AdListener3 ? (AdListener3) listener : null;
        return AdLoaderFactory2.createAdLoader(context, (AdRequest) source, item, callback, container, adPositionId);
    }
}
