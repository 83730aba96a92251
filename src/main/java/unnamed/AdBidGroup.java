package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * The bid group of a position: its loaders compete on price, ranked by its load strategy; the cascade of priority
 * tiers (its active ad) follows it.
 */
public abstract class AdBidGroup extends AdLoaderManager {
    private GroupLoadStrategy strategy;

    protected AdBidGroup(AdContext request) {
        super(request);
    }

    public void setStrategy(GroupLoadStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public int compareLoaders(AdLoader p1, AdLoader p2) {
        return strategy != null ? strategy.compare(p1, p2) : super.compareLoaders(p1, p2);
    }
}
