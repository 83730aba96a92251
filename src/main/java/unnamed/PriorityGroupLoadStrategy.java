package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Ranks a bid group's loaders by their configured priority. */
public class PriorityGroupLoadStrategy extends GroupLoadStrategy {
    public PriorityGroupLoadStrategy(AdBidGroup group) {
        super(group);
    }

    @Override
    protected int compareLoaded(AdLoader first, AdLoader second) {
        return Integer.compare(first.getPriority(), second.getPriority());
    }
}
