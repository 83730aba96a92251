package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/** Loader of ad type 8 of its network; the network's SDK is not served, so it loads no ad. */
public class AdType8Loader extends AdLoader {
    public AdType8Loader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
            AdListener3 listener, AdContainer container, String scene) {
        super(context, request, item, listener, container, scene);
        adType = 8;
    }
}
