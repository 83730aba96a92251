package unnamed;

/** The bid group of a position loaded in bidding mode: only loaders that support bidding take part. */
public class VideoBidGroup extends AdBidGroup {
    public VideoBidGroup(AdContext request) {
        super(request);
        biddingEnabled = true;
    }
}
