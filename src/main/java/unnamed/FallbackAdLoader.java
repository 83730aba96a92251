package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * The loader of a position item whose platform no loader factory supports: it only carries the item's statistics,
 * so that the failure can be reported; it is never loaded.
 */
public class FallbackAdLoader extends AdLoader {
    public FallbackAdLoader(Context context, AdSourceConfig source, PositionConfigBean.PositionConfigItem item,
            AdCallbackListener listener, AdContainer container, String adPositionId) {
        super(context, source, item, listener, container, adPositionId);
    }
}
