package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** The bidding-mode tier of a position whose bid configuration is in force: the configured items by eCPM. */
public class BidConfigBiddingNode extends AutoBiddingNode {
    public BidConfigBiddingNode(AdContext request, PositionConfigBean config) {
        super(request, config);
    }

    @Override
    protected AdListManager createListManager() {
        return new AdPositionLoader(this, config, request, true);
    }
}
