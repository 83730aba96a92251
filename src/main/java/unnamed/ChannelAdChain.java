package unnamed;

/** An ad chain that keeps the channel weights its loaders were priced with. */
public abstract class ChannelAdChain extends AdChain {
    public AdChannel.AdChannelItem channelItem;

    public ChannelAdChain(AdLoadRequest request) {
        super(request);
    }
}
