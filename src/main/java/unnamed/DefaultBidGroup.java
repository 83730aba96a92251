package unnamed;

/** The bid group of a position loaded without bidding: its loaders load and the best loaded one is shown. */
public class DefaultBidGroup extends AdBidGroup {
    public DefaultBidGroup(AdContext request) {
        super(request);
    }
}
