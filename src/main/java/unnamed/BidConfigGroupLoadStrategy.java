package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Ranks a bid group's loaders by their bid price (the bid configuration), the eCPM breaking ties. */
public class BidConfigGroupLoadStrategy extends GroupLoadStrategy {
    public BidConfigGroupLoadStrategy(AdBidGroup group) {
        super(group);
    }

    @Override
    protected int compareLoaded(AdLoader first, AdLoader second) {
        int byPrice = Double.compare(first.getBidPrice(), second.getBidPrice());
        return byPrice != 0 ? byPrice : Double.compare(first.getEcpm(), second.getEcpm());
    }
}
