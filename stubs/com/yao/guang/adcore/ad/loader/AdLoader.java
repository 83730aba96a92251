// Stand-in for AdLoader of the YaoGuang ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.yao.guang.adcore.ad.loader;

import android.content.Context;
import unnamed.AdCallback;
import unnamed.AdCallbackBridge;
import unnamed.AdSourceConfig;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

public abstract class AdLoader {
    protected AdLoader(Context context, AdSourceConfig source, PositionConfigBean.PositionConfigItem item,
            AdCallback listener, AdCallbackBridge container, String label) {
    }
}
