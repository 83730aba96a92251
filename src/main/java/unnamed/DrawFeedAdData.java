package unnamed;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A loaded Pangle (CSJ) draw (full-screen video feed) ad as the app shows it ({@link AdShowReporter}); its show and
 * click events go to the ad's listener.
 */
public class DrawFeedAdData extends AdShowReporter {
    public DrawFeedAdData(TTDrawFeedAd ad, AdListener3 listener, AdLoader loader) {
        super(ad, listener, null);
    }
}
