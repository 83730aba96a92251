/*
 * Reuses the full-screen video adapter's loading and showing unchanged, passing every constructor
 * argument straight through, and only reports its source type as INTERACTION.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class InteractionAd extends FullScreenVideoAdapter {
    
    public InteractionAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config,
                         AdListener3 listener, AdContainer container, String appId) {
        super(context, request, config, listener, container, appId);
    }
    
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }
}
