package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/** Keeps the loaders built for a position's priority tiers and logs them, with its bid group, once built. */
public class AdLoadRecorder {
    private final String adPositionId;
    private final List<AdLoader> loaders = new ArrayList<>();

    public AdLoadRecorder(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public void record(AdLoader loader) {
        if (loader != null) {
            loaders.add(loader);
        }
    }

    /** Logs the recorded loaders of the position and the number of loaders in its bid group (when it has one). */
    public void report(AdBidGroup group, String adPositionId) {
        String position = adPositionId != null ? adPositionId : this.adPositionId;
        int groupSize = group != null ? group.countLoaders() : 0;
        AdLogger.debug(position, position + " " + groupSize + " " + loaders.size());
        for (AdLoader loader : loaders) {
            AdLogger.debug(position, loader.getDescription());
        }
    }
}
