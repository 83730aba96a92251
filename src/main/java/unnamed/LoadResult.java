package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** A cached ad found for a position: the position, its eCPM and the loader holding it. */
public class LoadResult {
    public final int adPosId;
    public final double ecpm;
    public final AdLoader loader;

    public LoadResult(int adPosId, double ecpm, AdLoader loader) {
        this.adPosId = adPosId;
        this.ecpm = ecpm;
        this.loader = loader;
    }
}
