package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/** Makes loaders through the SDK's loader provider plug-in (it answers for its own network only). */
public final class PluginLoaderFactory {
    private static final AdLoaderFactory PROVIDER = new AdLoaderProvider();

    private PluginLoaderFactory() {
    }

    public static AdLoader createLoader(Context context, AdSourceConfig source,
            PositionConfigBean.PositionConfigItem item, AdCallbackListener listener, AdContainer container,
            String adPositionId) {
        if (!(source instanceof AdRequest)) {
            return null;
        }
        AdListener3 callback = listener instanceof AdListener3 ? (AdListener3) listener : null;
        return PROVIDER.createLoader(context, (AdRequest) source, item, callback, container, adPositionId);
    }
}
