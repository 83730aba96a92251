package unnamed;

import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public abstract class BaseBaiduAdLoader extends AdLoader {
    protected BaseBaiduAdLoader(Context context, AdSourceConfig source, PositionConfigBean.PositionConfigItem item,
            AdCallback listener, AdCallbackBridge container, String label) {
        super(context, source, item, listener, container, label);
    }
}
