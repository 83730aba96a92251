package unnamed;

/**
 * One priority tier of a position's configured ad sources: its loaders load together and, when none of them has an
 * ad to show, the tier hands over to its parent (the next tier).
 */
public class ConfigNode extends AdShowController {
    public ConfigNode(AdContext request) {
        super(request);
    }
}
