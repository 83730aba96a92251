package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * One entry handed to listeners of the ad pools: a cached loader, or the outcome of a load with the kind of event
 * and the position type it is for.
 */
public class AdLoaderItem {
    public final AdLoader loader;
    public final AdResult result;
    public final int eventType;
    public final int adPositionType;

    public AdLoaderItem(AdLoader loader) {
        this.loader = loader;
        this.result = null;
        this.eventType = 0;
        this.adPositionType = 0;
    }

    public AdLoaderItem(AdResult result, int eventType, int adPositionType) {
        this.loader = null;
        this.result = result;
        this.eventType = eventType;
        this.adPositionType = adPositionType;
    }
}
