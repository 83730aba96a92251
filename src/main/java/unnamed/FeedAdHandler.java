/*
 * Reuses KsInterstitialPresenter behaviour unchanged: it passes its six constructor arguments
 * straight to the parent and then replaces the inherited logTag.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class FeedAdHandler extends KsInterstitialPresenter {

    public FeedAdHandler(Context context,
                         AdRequest adRequest,
                         PositionConfigBean.PositionConfigItem positionConfig,
                         AdListener3 adListener,
                         AdContainer adContainer,
                         String adPosition) {
        super(context, adRequest, positionConfig, adListener, adContainer, adPosition);
        // Runs after super, so it overrides any tag the parent constructor set.
        this.logTag = StringCipher.decrypt("");
    }
}
