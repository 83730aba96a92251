package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/** Adds the loaders made for a position's fill to the chain's list of loaders, each once. */
public class AdFillTracker {
    private final List<AdLoader> loaders;

    public AdFillTracker(List<AdLoader> loaders) {
        this.loaders = loaders;
    }

    public void track(AdLoader loader) {
        if (loaders != null && loader != null && !loaders.contains(loader)) {
            loaders.add(loader);
        }
    }
}
