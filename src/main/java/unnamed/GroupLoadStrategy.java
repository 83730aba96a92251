package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * How a bid group ranks its loaders: a positive result puts the first ahead of the second, a negative one the
 * second ahead of the first (a missing loader ranks last).
 */
public abstract class GroupLoadStrategy {
    protected final AdBidGroup group;

    protected GroupLoadStrategy(AdBidGroup group) {
        this.group = group;
    }

    public int compare(AdLoader first, AdLoader second) {
        if (first == null || second == null) {
            return first != null ? 1 : second != null ? -1 : 0;
        }
        return compareLoaded(first, second);
    }

    /** Ranks two loaders, both present. */
    protected abstract int compareLoaded(AdLoader first, AdLoader second);
}
