package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** The tier of a position whose bid configuration is in force: its loaders are the configured items by eCPM. */
public class BidConfigNode extends AutoNode {
    public BidConfigNode(AdContext request, PositionConfigBean config) {
        super(request, config);
    }

    @Override
    protected AdListManager createListManager() {
        return new AdPositionLoader(this, config, request, false);
    }
}
