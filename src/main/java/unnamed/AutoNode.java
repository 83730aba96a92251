package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * The tier of a position under the automatic strategy: its loaders are not built up front but picked from the
 * position's configuration when the tier first loads (ranked by eCPM and channel weights), then loaded.
 */
public class AutoNode extends ConfigNode {
    protected final AdContext request;
    protected final PositionConfigBean config;
    private boolean filled;

    public AutoNode(AdContext request, PositionConfigBean config) {
        super(request);
        this.request = request;
        this.config = config;
    }

    /** The list manager that picks this tier's loaders from the configuration. */
    protected AdListManager createListManager() {
        return new EcpmPositionStrategy(this, config, request, false);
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
