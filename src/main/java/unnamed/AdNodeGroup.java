package unnamed;

/** An ad chain that stands for a group of loaders: once its head is empty, the group is used up. */
public abstract class AdNodeGroup extends AdChain {
    public AdNodeGroup(AdLoadRequest request) {
        super(request);
    }
}
