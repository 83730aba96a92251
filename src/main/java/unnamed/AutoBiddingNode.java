package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * The bidding-mode tier of a position under the automatic strategy: its loaders are picked from the position's
 * configuration (ranked by eCPM and channel weights) when the tier first loads, then loaded for the bid group.
 */
public class AutoBiddingNode extends BiddingNode {
    protected final AdContext request;
    protected final PositionConfigBean config;
    private boolean filled;

    public AutoBiddingNode(AdContext request, PositionConfigBean config) {
        super(request);
        this.request = request;
        this.config = config;
    }

    /** The list manager that picks this tier's loaders from the configuration. */
    protected AdListManager createListManager() {
        return new EcpmPositionStrategy(this, config, request, true);
    }

    @Override
    public void doLoad() {
        if (filled || config == null) {
            super.doLoad();
            return;
        }
        filled = true;
        AdListManager manager = createListManager();
        manager.logEvent(logTag, logPrefix);
        manager.requestAds(picked -> super.doLoad());
    }
}
