package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ServiceLoader;

/**
 * Makes loaders through the loader factories that outside modules declare as services of {@link AdLoaderFactory}
 * (META-INF/services); the first that makes one wins, null when none does.
 */
public final class ExternalLoaderFactory {
    private ExternalLoaderFactory() {
    }

    public static AdLoader createLoader(Context context, AdSourceConfig source,
            PositionConfigBean.PositionConfigItem item, AdCallbackListener listener, AdContainer container,
            String adPositionId) {
        if (!(source instanceof AdRequest)) {
            return null;
        }
        AdListener3 callback = listener instanceof AdListener3 ? (AdListener3) listener : null;
        for (AdLoaderFactory factory : ServiceLoader.load(AdLoaderFactory.class)) {
            AdLoader loader = factory.createLoader(context, (AdRequest) source, item, callback, container,
                    adPositionId);
            if (loader != null) {
                return loader;
            }
        }
        return null;
    }
}
