package unnamed;

/**
 * One priority tier of a position's ad sources in bidding mode: its loaders only load, and each result goes to the
 * observers (the bid group) that pick the ad to show.
 */
public class BiddingNode extends AdTimingWrapper {
    public BiddingNode(AdContext request) {
        super(request);
    }
}
