package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Ranks a bid group's loaders by eCPM (the automatic strategy), the configured priority breaking ties. */
public class AutoGroupLoadStrategy extends GroupLoadStrategy {
    public AutoGroupLoadStrategy(AdBidGroup group) {
        super(group);
    }

    @Override
    protected int compareLoaded(AdLoader first, AdLoader second) {
        int byEcpm = Double.compare(first.getEcpm(), second.getEcpm());
        return byEcpm != 0 ? byEcpm : Integer.compare(first.getPriority(), second.getPriority());
    }
}
