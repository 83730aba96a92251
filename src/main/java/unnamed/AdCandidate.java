package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * One loader competing for a show: candidates sort by price, the highest first (the chooser takes the first of its
 * sorted set); equal prices keep both candidates.
 */
public class AdCandidate implements Comparable<AdCandidate> {
    public final AdLoader loader;

    public AdCandidate(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(AdCandidate other) {
        int byPrice = Double.compare(other.loader.getPrice(), loader.getPrice());
        if (byPrice != 0) {
            return byPrice;
        }
        return Integer.compare(System.identityHashCode(loader), System.identityHashCode(other.loader));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdCandidate && ((AdCandidate) o).loader == loader;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(loader);
    }
}
