/*
 * A single-method contract that builds an AdLoader from a context, request, position config item,
 * listener, container and tag.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderFactory {
    AdLoader createLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config, AdListener3 callback, AdContainer bridge, String tag);

}
