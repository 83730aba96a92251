package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderFactory {
    AdLoader createLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config, AdCallback callback, AdCallbackBridge bridge, String tag);

}
