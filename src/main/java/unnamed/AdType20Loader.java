package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/** Loader of ad type 20 of its network; the network's SDK is not served, so it loads no ad. */
public class AdType20Loader extends AdLoader {
    public AdType20Loader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
            AdListener3 listener, AdContainer container, String scene) {
        super(context, request, item, listener, container, scene);
        adType = 20;
    }
}
