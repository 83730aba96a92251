package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/** Loader of ad type 27 of its network; the network's SDK is not served, so it loads no ad. */
public class AdType27Loader extends AdLoader {
    public AdType27Loader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
            AdListener3 listener, AdContainer container, String scene) {
        super(context, request, item, listener, container, scene);
        adType = 27;
    }
}
